package unnamed;

/** A ping kept for a later attempt: its type, when it was buffered, a tag and the URL. */
public final class BufferedPing {
    public final int type;
    public final long timeMs;
    public final String tag;
    public final String url;

    public BufferedPing(int type, long timeMs, String tag, String url) {
        this.type = type;
        this.timeMs = timeMs;
        this.tag = tag;
        this.url = url;
    }
}
