package unnamed;

/** Clears a component's ready flag. */
public interface Callback2 {
    void resetFlag();
}
