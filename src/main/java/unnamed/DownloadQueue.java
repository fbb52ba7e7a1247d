package unnamed;

/** A download queue: a holds its config, b runs new tasks and c tasks whose file exists. */
public final class DownloadQueue {
    public Object a;
    public Object b;
    public Object c;
}
