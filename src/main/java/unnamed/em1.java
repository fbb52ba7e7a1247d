package unnamed;

/** Ends an action mode. */
public interface em1 {
    void finishActionMode();
}
