package unnamed;

import androidx.fragment.app.Fragment;

/** The crossfade panel of the multitrack editor, opened for the clip after the fade (its id). */
public class EditorFragment extends Fragment {
    public EditorFragment() {
    }
}
