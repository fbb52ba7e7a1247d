/*
 * The base of the file list tabs: options.lazyLoad defers the first load until the tab is shown,
 * viewState.loaded tells whether a list has arrived.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class BaseListFragment extends Fragment {

    public static final class Options {
        public boolean lazyLoad;
    }

    public static final class ViewState {
        public boolean loaded;
    }

    public final Options options = new Options();
    public final ViewState viewState = new ViewState();

    public Activity getHostActivity() {
        return getActivity();
    }
}
