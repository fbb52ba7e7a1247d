package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** The views bound to a native ad, each under its asset name. */
public final class AdViewState {
    /** Asset name to view; a view is held weakly so that a gone layout is not kept. */
    public static final class Registry {
        private final Map<String, WeakReference<View>> views = new HashMap<>();

        public void removeView(String name) {
            views.remove(name);
        }
    }

    public final Registry registry = new Registry();
}
