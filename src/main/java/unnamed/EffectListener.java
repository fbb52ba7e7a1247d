package unnamed;

/**
 * An open sheet of the multitrack editor that redraws from the project when the editor refreshes
 * its tool fragments (EditorRefreshTask mode 0).
 */
public interface EffectListener {
    void refresh();
}
