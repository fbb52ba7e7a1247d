package app.media.files;

import java.util.Comparator;

import model.AlbumItem;
import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;
import unnamed.FolderInfo;

/**
 * Orders folder rows (kind 0, AlbumItem) or video files (kinds 1 and 2, MediaWrapper) by the sort
 * code AppUtils.getSortOrder returns. Each code n is paired with n + 1, its reverse: folders 100
 * name A-Z, 102 newest first, 104 most files first; videos 106 name A-Z, 108 newest first,
 * 110 largest first, 112 location (path) A-Z.
 */
public final class FileSortComparator implements Comparator<Object> {
    public final int sortOrder;
    public final int kind;

    public FileSortComparator(int sortOrder, int kind) {
        this.sortOrder = sortOrder;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // An odd code is the reverse of the even code below it.
        boolean reverse = (sortOrder & 1) != 0;
        Object x = reverse ? b : a;
        Object y = reverse ? a : b;
        if (kind == 0) {
            FolderInfo fx = ((AlbumItem) x).folderInfo;
            FolderInfo fy = ((AlbumItem) y).folderInfo;
            switch (sortOrder & ~1) {
                case 102:
                    return Long.compare(fy.getLastModified(), fx.getLastModified());
                case 104:
                    return Integer.compare(fy.getCount(), fx.getCount());
                default:
                    return name(fx.getName()).compareToIgnoreCase(name(fy.getName()));
            }
        }
        MediaWrapper mx = (MediaWrapper) x;
        MediaWrapper my = (MediaWrapper) y;
        switch (sortOrder & ~1) {
            case 108:
                return Long.compare(my.lastModified, mx.lastModified);
            case 110:
                return Long.compare(my.size, mx.size);
            case 112:
                return name(mx.path).compareToIgnoreCase(name(my.path));
            default:
                return name(mx.fileName).compareToIgnoreCase(name(my.fileName));
        }
    }

    private static String name(String s) {
        return s == null ? "" : s;
    }
}
