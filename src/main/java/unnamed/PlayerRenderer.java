package unnamed;

/** The player's audio renderer: its output clock and the index of the item it plays. */
public final class PlayerRenderer extends Renderer {
    public final AudioRendererConfig config;
    public final AudioOutput audioManager = new AudioOutput();
    public int currentIndex = -1;

    public PlayerRenderer(AudioRendererConfig config) {
        this.config = config;
    }

    /** Drops an index that no longer points at an item. */
    public void handleInvalidIndex(int index) {
        if (index < 0) {
            currentIndex = -1;
        }
    }

    /** The audio output the renderer writes to. */
    public static final class AudioOutput {
        public final Ticker ticker = new Ticker();
    }
}
