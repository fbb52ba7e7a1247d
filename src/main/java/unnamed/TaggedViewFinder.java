/*
 * Searches a view hierarchy depth-first, pruning at any view that is not a key in trackedViews.
 * Children are searched before the view's own tag list is inspected, and the first non-null result
 * a child returns ends the search.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TaggedViewFinder {
    public static final ArrayList sharedEntries = new ArrayList();
    public WeakHashMap trackedViews;
    public SparseArray pendingViews;
    public WeakReference parentRef;

    public final View findTaggedDescendant(View view) {
        // A null map or an untracked view ends the search at once, so untracked subtrees are never
        // descended.
        if (this.trackedViews == null || !this.trackedViews.containsKey(view)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                View result = findTaggedDescendant(vg.getChildAt(i));
                if (result != null) return result;
            }
        }
        // view tag holding the list of registered listeners; a view with any listener is the one found
        ArrayList tag = (ArrayList) view.getTag(2131297370);
        if (tag != null && !tag.isEmpty()) {
            return view;
        }
        return null;
    }
}
