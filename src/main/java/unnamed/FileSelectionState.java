/*
 * Keeps file-selection state in a ViewModel so that it survives configuration changes: the
 * selected items, the active action mode, the output files, the pending files and two flags.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;

public class FileSelectionState extends ViewModel {
    public final ArrayList items = new ArrayList<>();
    public ActionMode callback;
    public File outputFile;
    public File[] outputFiles;
    public ArrayList pendingFiles;
    public boolean enabled = true;
    public boolean cancelled = false;
}
