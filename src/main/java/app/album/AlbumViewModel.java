/*
 * Holds the album list, the selected positions and the open selection mode so they outlive the
 * fragment's view. AlbumFragment hands items and selectedItems to its adapter and restarts the
 * mode when actionMode is set.
 */
package app.album;

import android.util.SparseBooleanArray;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import model.AlbumItem;

public class AlbumViewModel extends ViewModel {

    public final ArrayList<AlbumItem> items;
    public ActionMode actionMode;
    public final SparseBooleanArray selectedItems;
    public boolean showPlaceholder = true;
    public boolean hasSavedItems = true;

    public AlbumViewModel() {
        this.selectedItems = new SparseBooleanArray();
        this.items = new ArrayList<>();
    }
}
