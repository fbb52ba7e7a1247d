package unnamed;

public final class MediaItem {
    public long id;
    public String artist;
    public String title;
    public String album;
    public Long playCount;
    public Long lastPlayed;
    public String path;
    public long createdAt;
    /** The folder holding the file (the audio picker groups by it). */
    public String folder;
    /** The length in ms, as the audio picker totals it. */
    public long durationMs;

    public MediaItem(long id, String artist, String title, String path, Long playCount, Long lastPlayed) {
        this.album = "";
        this.createdAt = -1L;
        this.id = id;
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.playCount = playCount;
        this.lastPlayed = lastPlayed;
    }

    public MediaItem() {}
}
