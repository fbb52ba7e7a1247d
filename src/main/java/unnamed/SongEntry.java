package unnamed;

/** A song handed to the merge list: its media id, title, artist, path, duration and size in KB. */
public final class SongEntry {
    public final long id;
    public final String title;
    public final String artist;
    public final String path;
    public final Long duration;
    public final Long sizeKb;

    public SongEntry(long id, String title, String artist, String path, Long duration, Long sizeKb) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.duration = duration;
        this.sizeKb = sizeKb;
    }
}
