package unnamed;

/** Loads at a playback speed: f is the speed, and b reloads for a changed speed. */
public final class SpeedLoader {
    public float f = 1.0f;
    public Runnable onReload;

    public void b(boolean immediately) {
        if (onReload != null) {
            onReload.run();
        }
    }
}
