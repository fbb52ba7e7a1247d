package unnamed;

/** Told when an image fetch is invalidated. */
public interface ImageFetchListener {
    void H(ImageFetchResult result);
}
