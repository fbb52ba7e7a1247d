package unnamed;

/** A folder that holds media files: how many, how big together, the newest, and whether recent. */
public final class FolderInfo {
    private final String path;
    private int count;
    private boolean recent;
    private boolean recentKnown;
    private long lastModified;
    private long size;

    public FolderInfo(String path, int count, boolean recent, long lastModified, long size) {
        this.path = path;
        this.count = count;
        this.recent = recent;
        this.recentKnown = recent;
        this.lastModified = lastModified;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    /** The folder's path. */
    public String g() {
        return path;
    }

    /** The number of media files. */
    public int d() {
        return count;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /** True once a file has made the folder recent; later files no longer change it. */
    public boolean isRecentKnown() {
        return recentKnown;
    }

    public boolean isRecent() {
        return recent;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
        if (recent) recentKnown = true;
    }

    public void incrementCount() {
        count++;
    }

    public long getSize() {
        return size;
    }

    public void addSize(long bytes) {
        size += bytes;
    }
}
