/*
 * Base of the app's list and panel fragments.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class BaseFragment3 extends Fragment {
}
