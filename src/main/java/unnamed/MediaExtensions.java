package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The file extensions (lower case, with the dot) the video lists accept and skip. */
public final class MediaExtensions {
    public static final Set<String> videoExtensions = new HashSet<>(Arrays.asList(
            ".mp4", ".mkv", ".webm", ".3gp", ".3g2", ".avi", ".mov", ".m4v", ".flv", ".ts", ".mts",
            ".m2ts", ".mpg", ".mpeg", ".wmv", ".vob", ".ogv", ".divx", ".f4v", ".asf"));
    /** Everything the lists show. */
    public static final Set<String> mediaExtensions = videoExtensions;
    /** Never listed, even where a media extension would match a longer name. */
    public static final Set<String> excludedExtensions = new HashSet<>(Arrays.asList(
            ".part", ".tmp", ".crdownload", ".download"));

    private MediaExtensions() {
    }
}
