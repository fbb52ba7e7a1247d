package unnamed;

/**
 * An import waiting for the user's confirmation (the file differs from the project's source).
 */
public final class PendingImport {
    public final String key;
    public final AudioFile file;

    public PendingImport(String key, AudioFile file) {
        this.key = key;
        this.file = file;
    }
}
