package unnamed;

/**
 * Told when a list action started from a selection has finished, so the selection mode can end
 * (EditorBridge2 kind 2 finishes the song list's action mode).
 */
public interface ActionCallback2 {
    default void complete() {
    }
}
