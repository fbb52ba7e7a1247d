/*
 * A list screen with a search field in its options menu (MenuActionHandler kind 1): the query
 * goes to the screen, and the hint is one of its strings.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

public abstract class EditFragment extends Fragment implements SearchView.OnQueryTextListener {

    public String getStringRes(int resId) {
        return getString(resId);
    }
}
