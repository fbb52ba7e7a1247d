package unnamed;

/** Told when a list action started from a selection has finished, so the selection mode can end. */
public interface ActionCallback2 {
    default void complete() {
    }
}
