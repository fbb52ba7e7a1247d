package base;

import androidx.fragment.app.Fragment;

/** Base of the list fragments: loadState.loaded tells whether the first load has arrived. */
public class BaseFragment extends Fragment {
    public static final class LoadState {
        public boolean loaded;
    }

    public final LoadState loadState = new LoadState();
}
