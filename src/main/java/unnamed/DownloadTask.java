package unnamed;

/** A download task; B is its key. */
public abstract class DownloadTask implements Runnable {
    public String B;
}
