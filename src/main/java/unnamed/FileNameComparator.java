package unnamed;

import java.util.Comparator;

/** Orders video files by name, ignoring case. */
public final class FileNameComparator implements Comparator<Object> {
    public static final FileNameComparator INSTANCE = new FileNameComparator((byte) 15);
    public final byte kind;

    public FileNameComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((MediaItem2) a).title.compareToIgnoreCase(((MediaItem2) b).title);
    }
}
