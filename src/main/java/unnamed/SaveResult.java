package unnamed;

/** The end of one cutter save: the output path, whether it was written, and the failure if any. */
public final class SaveResult {
    public final String path;
    public final boolean saved;
    public final boolean completed;
    public final Exception error;

    public SaveResult(String path, boolean saved, boolean completed, Exception error) {
        this.path = path;
        this.saved = saved;
        this.completed = completed;
        this.error = error;
    }
}
