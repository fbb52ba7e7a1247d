package unnamed;

/** Ends an action mode. */
public interface ActionModeEnder {
    void finishActionMode();
}
