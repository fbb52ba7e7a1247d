/*
 * Holds the browser's state for FileBrowserFragment so that it outlives the fragment's views.
 */
package app.filebrowser;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;

public class FileBrowserViewModel extends ViewModel {
    public File currentDir;
    public File[] rootDirs;
    public ArrayList mediaDirs;
    /**
     * Stores adapter positions as Integer objects; it is shared directly with the adapter.
     */
    public final ArrayList selectedPositions = new ArrayList<>();
    public ActionMode actionMode;
    public boolean canGoUp = true;
    public boolean needsTitleRefresh = false;
}
