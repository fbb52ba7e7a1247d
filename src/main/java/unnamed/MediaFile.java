package unnamed;

/**
 * A media file by its path.
 */
public final class MediaFile {
    public final String path;

    public MediaFile(String path) {
        this.path = path;
    }
}
