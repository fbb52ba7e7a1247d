package unnamed;

import java.io.File;

/** What the drafts list shows of a saved video draft. */
public final class DraftInfo {
    public final String id;
    public final String title;
    public final long durationSeconds;
    public final long lastModified;
    /** The cover image, or null when the draft has none. */
    public final File coverPath;

    public DraftInfo(String id, String title, long durationSeconds, long lastModified, File coverPath) {
        this.id = id;
        this.title = title;
        this.durationSeconds = durationSeconds;
        this.lastModified = lastModified;
        this.coverPath = coverPath;
    }
}
