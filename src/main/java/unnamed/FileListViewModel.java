/*
 * The state of a file list tab across configuration changes: the listed items and the selected
 * rows, the selection mode in progress, and the flags of its first loads.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class FileListViewModel extends ViewModel {
    public final ArrayList itemList = new ArrayList();
    public final ArrayList itemState = new ArrayList();
    public final ArrayList files = new ArrayList();
    public final ArrayList baseDir = new ArrayList();
    public final ArrayList mimeTypes = new ArrayList();
    public ActionMode selectionMode;
    public boolean loaded;
    /** The full listing has run once. */
    public boolean initialListLoaded;
    /** The progress bar is still to be shown by the first load. */
    public boolean progressPending = true;
    public boolean emptyListPending = true;
    public boolean savedListPending = true;
}
