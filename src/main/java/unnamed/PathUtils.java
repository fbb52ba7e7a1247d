package unnamed;

import android.net.Uri;

import java.io.File;

/** What the cutter is asked to open: a path or content Uri with its title and artist, or a new recording. */
public final class PathUtils {
    public final Object path;
    public final Object title;
    public final Object artist;
    public final boolean isNew;

    public PathUtils(Object path, Object title, Object artist, boolean isNew) {
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.isNew = isNew;
    }

    /** The file name of a path or Uri without its extension: "/a/Song.mp3" gives "Song". */
    public static String fileNameFromUrl(String url) {
        String name = displayNameOf(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The last segment of a path or Uri: "/a/Song.mp3" gives "Song.mp3"; null gives "". */
    public static String displayNameOf(String url) {
        if (url == null) return "";
        Uri uri = Uri.parse(url);
        String last = "content".equals(uri.getScheme()) ? uri.getLastPathSegment() : new File(url).getName();
        return last != null ? last : "";
    }
}
