package unnamed;

import java.util.Comparator;

/**
 * Orders folder rows (kind 0) or video files (kinds 1 and 2) by a sort mode: 0 name A-Z, 1 name
 * Z-A, 2 newest first, 3 oldest first, 4 largest first, 5 smallest first.
 */
public final class FileComparator implements Comparator<Object> {
    public final int sortMode;
    public final byte kind;

    public FileComparator(int sortMode, byte kind) {
        this.sortMode = sortMode;
        this.kind = kind;
    }

    private String name(Object o) {
        return kind == 0 ? ((FolderItem) o).getInfo().getName() : ((MediaItem2) o).title;
    }

    private long time(Object o) {
        return kind == 0 ? ((FolderItem) o).getInfo().getLastModified() : ((MediaItem2) o).dateAdded;
    }

    private long size(Object o) {
        return kind == 0 ? ((FolderItem) o).getInfo().getSize() : ((MediaItem2) o).sizeBytes;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (sortMode) {
            case 1:
                return name(b).compareToIgnoreCase(name(a));
            case 2:
                return Long.compare(time(b), time(a));
            case 3:
                return Long.compare(time(a), time(b));
            case 4:
                return Long.compare(size(b), size(a));
            case 5:
                return Long.compare(size(a), size(b));
            default:
                return name(a).compareToIgnoreCase(name(b));
        }
    }
}
