package unnamed;

import androidx.fragment.app.Fragment;

/** Base of the app's list and sheet fragments: an androidx Fragment. */
public class BaseFragment2 extends Fragment {
}
