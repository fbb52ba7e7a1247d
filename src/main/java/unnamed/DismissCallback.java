package unnamed;

import java.util.ArrayList;

/**
 * Hears the projects list's "deleted" message bar go: the projects it names are then deleted,
 * unless its undo action has taken them off the fragment's pending list first.
 */
public class DismissCallback extends MessageBarCallback {
    public final ProjectListFragment fragment;
    public final ArrayList items;

    public DismissCallback(ProjectListFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onViewRecycled(Item bar, int event) {
        if (fragment.snackbar == bar) {
            fragment.snackbar = null;
        }
        onDismissed();
    }

    public void onDismissed() {
        for (Object entry : items) {
            fragment.deleteProject((ProjectEntry) entry);
        }
    }
}
