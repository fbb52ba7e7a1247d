package unnamed;

/**
 * Position updates of MediaVideoView's player.
 */
public final class TimeUpdateListener {
    public final MediaVideoView view;

    public TimeUpdateListener(MediaVideoView view) {
        this.view = view;
    }
}
