package unnamed;

/** Told the outcome of a cache read. */
public interface StreamCallback {
    void onSuccess(CacheResult result);

    void onFailure(Exception failure);
}
