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
