package unnamed;

import java.io.File;

/** Messages that name a file. */
public final class PathMessages {

    private PathMessages() {
    }

    /** {@code prefix} followed by the file's path, e.g. "cannot create /x/y". */
    public static String describe(File file, String prefix) {
        return prefix + file.getPath();
    }

    public static String prefixed(File file, String prefix) {
        return describe(file, prefix);
    }
}
