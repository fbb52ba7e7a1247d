/*
 * Keeps the list of media items chosen for merging inside a ViewModel.
 */
package app.merge.dialog;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class FileListViewModel extends ViewModel {
    public final ArrayList files = new ArrayList();
}
