package unnamed;

/** One of the player's renderers (DelegatingListener.buildRenderers returns the video and audio ones). */
public abstract class Renderer {
}
