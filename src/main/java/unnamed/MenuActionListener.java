package unnamed;

/** Told when a list menu action has been carried out. */
public interface MenuActionListener {
    default void onActionDone() {
    }
}
