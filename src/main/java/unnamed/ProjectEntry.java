package unnamed;

import java.io.File;

/** A saved project as the projects list shows it: its store, id, title, times and cover. */
public class ProjectEntry {
    public final Option source;
    public final String uuid;
    public final String title;
    public final long modified;
    public final long durationMs;
    public final File cover;
    /** The source's media type, "audio" or "video". */
    public final String kind;

    public ProjectEntry(Option source, String uuid, String title, long modified, long durationMs, File cover) {
        this.source = source;
        this.uuid = uuid;
        this.title = title;
        this.modified = modified;
        this.durationMs = durationMs;
        this.cover = cover;
        this.kind = source.getMediaType();
    }
}
