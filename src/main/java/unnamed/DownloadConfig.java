package unnamed;

/** A download config: j resolves keys to files, h is the file type, f and g keep executors b and c as they are. */
public final class DownloadConfig {
    public DownloadFileResolver j;
    public byte h;
    public boolean f;
    public boolean g;
}
