/*
 * File name helpers.
 */
package unnamed;

public final class FileUtils2 {
    private FileUtils2() {
    }

    /** The last segment of a path, e.g. "/sdcard/Music/a.mp3" gives "a.mp3"; null gives "". */
    public static String getDisplayName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
