package unnamed;

import java.util.Comparator;

/**
 * Orders folder rows (kind 0) or video files (kinds 1 and 2) by the sort code AppUtils.getSortOrder
 * holds: folders 100 name A-Z, 102 newest first, 104 most files first; videos 106 name A-Z, 108
 * newest first, 110 largest first, 112 path A-Z; each odd code n + 1 is the reverse of n.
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
        // An odd code is the reverse of the even code below it (AppUtils.saveSortOrder flips them).
        boolean reverse = (sortMode & 1) != 0;
        Object x = reverse ? b : a;
        Object y = reverse ? a : b;
        switch (sortMode & ~1) {
            case 102:
            case 108:
                return Long.compare(time(y), time(x));
            case 104:
                return kind == 0 ? Integer.compare(((FolderItem) y).getInfo().getCount(), ((FolderItem) x).getInfo().getCount())
                        : Long.compare(size(y), size(x));
            case 110:
                return Long.compare(size(y), size(x));
            case 112:
                return ((MediaItem2) x).path.compareToIgnoreCase(((MediaItem2) y).path);
            default:
                return name(x).compareToIgnoreCase(name(y));
        }
    }
}
