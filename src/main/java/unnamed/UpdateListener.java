package unnamed;

/**
 * Told when a config update can not be fetched.
 */
public interface UpdateListener {
    void onError();
}
