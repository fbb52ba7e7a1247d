package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The effects panel of the multitrack editor, opened for a track (its id) or, with an empty id,
 * for the master bus.
 */
public class PresetFragment extends Fragment {
    public PresetFragment() {
    }
}
