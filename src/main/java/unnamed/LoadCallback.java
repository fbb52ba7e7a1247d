package unnamed;

/**
 * Told once that a consent form has loaded.
 */
public interface LoadCallback {
    void onLoaded(ConsentForm form);
}
