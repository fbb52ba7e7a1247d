package unnamed;

import androidx.fragment.app.Fragment;

/** The crossfade panel of the multitrack editor, opened for the clip after the fade (its id). */
public class EditorFragment extends Fragment {
    /** The panel's controls; view.refresh() redraws them from the clip's current values. */
    public Controls controls;

    /** The panel's controls: the refresher of its view. */
    public static final class Controls {
        public DeferredRefresher view;
    }

    public EditorFragment() {
    }

    /**
     * A chip of the panel was chosen: the controls are redrawn from the clip, which holds the
     * chosen value.
     */
    public final void applyChipSelection() {
        if (controls != null && controls.view != null) {
            controls.view.refresh();
        }
    }
}
