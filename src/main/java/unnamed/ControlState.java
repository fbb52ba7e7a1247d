package unnamed;

/** The state of a player's controls; Dependencies passes it on with the render target. */
public interface ControlState {
}
