package unnamed;

/** What the video timeline reports while the user works on it (EditorBridge for EditorActivity). */
public interface TimelineListener {
    /** Moves the playhead to us; done is true when the gesture ends. */
    void seekTo(long us, boolean done);

    /** Trims the start (start true) or end of a clip to valueMs; commit when the drag ends. */
    void trimClip(String id, boolean start, long valueMs, boolean commit);

    /** Moves a clip to startMs; commit when the drag ends. */
    void adjustClip(long startMs, String id, boolean commit);
}
