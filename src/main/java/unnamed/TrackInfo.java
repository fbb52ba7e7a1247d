/*
 * A video's duration (ms) and size as the media store or the metadata reader give them, as text.
 */
package unnamed;

public final class TrackInfo {
    public final String duration;
    public final String width;
    public final String height;

    public TrackInfo(String duration, String width, String height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }
}
