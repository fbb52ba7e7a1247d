package unnamed;

/** The bound service that fetches images. */
public final class ImageFetchService {
}
