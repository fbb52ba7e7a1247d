package unnamed;

/** A row of the video folder list. */
public final class FolderItem {
    private final FolderInfo info;

    public FolderItem(FolderInfo info) {
        this.info = info;
    }

    public FolderInfo getInfo() {
        return info;
    }

    public FolderInfo a() {
        return info;
    }

    public FolderInfo getDocument() {
        return info;
    }
}
