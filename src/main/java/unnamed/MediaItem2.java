package unnamed;

import android.net.Uri;

import java.io.File;

/** A video file of the lists: id is its path. */
public final class MediaItem2 {
    public final String id;
    public final String path;
    public final String title;
    public final Uri uri;
    public final long sizeBytes;
    public final long dateAdded;

    public MediaItem2(String path) {
        File file = new File(path);
        this.id = path;
        this.path = path;
        this.title = file.getName();
        this.uri = Uri.fromFile(file);
        this.sizeBytes = file.length();
        this.dateAdded = file.lastModified();
    }
}
