/*
 * Holds one media entry's id, path, artist, title, optional boxed size and duration, a label and a
 * rank.
 */
package app.media;

public final class MediaItem {
    public long id;
    public String path;
    public String artist;
    public String title;
    public Long size;
    public Long duration;
    public String label;
    public long rank;

    /**
     * Starts label as an empty string and rank at -1; the no-argument constructor leaves every
     * field at its Java default.
     */
    public MediaItem(long id, String title, String artist, String path, Long size, Long duration) {
        this.label = "";
        this.rank = -1;
        this.id = id;
        this.path = path;
        this.artist = artist;
        this.title = title;
        this.size = size;
        this.duration = duration;
    }

    /**
     * A null title comes back as an empty string.
     */
    public final String getTitle() {
        String str = this.title;
        return str != null ? str : "";
    }

    public MediaItem() {}
}
