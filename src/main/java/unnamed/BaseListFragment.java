/*
 * The base of the file list tabs: options.lazyLoad defers the first load until the tab is shown,
 * viewState.loaded tells whether a list has arrived. Like the activities' base, each list is
 * registered with the event bus while it exists, so its "filedel"/"fileren" subscriber reloads it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        Analytics.getInstance().unregister(this);
        super.onDestroy();
    }

    public Activity getHostActivity() {
        return getActivity();
    }
}
