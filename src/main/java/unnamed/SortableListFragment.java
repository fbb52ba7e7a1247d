/*
 * A list screen with a search field and three sort orders in its options menu
 * (MenuActionHandler kind 3): choosing an order again reverses it.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

public abstract class SortableListFragment extends Fragment implements SearchView.OnQueryTextListener {

    public static final class SortState {
        public int sortMode;
        public boolean modeOneReversed;
        public boolean modeTwoReversed;
        public boolean modeThreeReversed;
    }

    public final SortState sortState = new SortState();

    public abstract void applySortState();

    public abstract void refreshList();

    public String getStringRes(int resId) {
        return getString(resId);
    }
}
