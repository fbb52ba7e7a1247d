package unnamed;

/** A background scan of media files that can be cancelled. */
public abstract class FileScanTask extends AsyncTaskBase {
}
