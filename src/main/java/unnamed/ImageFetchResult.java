package unnamed;

/** What an image fetch ended with, passed to the fetch listener when the fetch is invalidated. */
public final class ImageFetchResult {
}
