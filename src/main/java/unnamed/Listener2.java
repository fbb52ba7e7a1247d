package unnamed;

/** Receives a renderer's events on the handler the renderer was built with. */
public interface Listener2 {
}
