/*
 * Supplies the options menu for several fragments, and the type byte picks which one. onCreateMenu
 * inflates a menu for each type and, for types 1 to 3, sets up a search view. onMenuItemSelected
 * handles items only for type 0, type 3 and types above 3. Each of these branches casts owner to
 * its fragment class, so a mismatched type and owner fail with a ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoSearch;

public final class MenuActionHandler implements MenuProvider {

    public final Fragment owner;
    /**
     * 0 is a FileListFragment, 1 an EditFragment, 3 a SortableListFragment, and any value other
     * than 0 to 3 a SpectrumListFragment. Type 2 is never cast.
     */
    public final byte type;

    public MenuActionHandler(final Fragment owner, final byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemSelected(final MenuItem menuItem) {
        final int type = this.type;
        final Fragment owner = this.owner;
        final boolean b = true;
        if (type == 0) {
            final FileListFragment owner2 = (FileListFragment)owner;
            if (menuItem.getItemId() == 2131296354) {
                final Intent intent = new Intent(owner2.requireContext(), ActivityVideoSearch.class);
                // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION.
                intent.setFlags(65536);
                owner2.startActivity(intent);
            }
            else if (menuItem.getItemId() == 2131296341) {
                // The new sort order is saved first and the list reloaded after, so the reload
                // reads the new order.
                app.media.util.AppUtils.saveSortOrder(owner2.getActivity(), 100, 4);
                owner2.loadFiles();
            }
            else if (menuItem.getItemId() == 2131296321) {
                app.media.util.AppUtils.saveSortOrder(owner2.getActivity(), 104, 4);
                owner2.loadFiles();
            }
            else if (menuItem.getItemId() == 2131296323) {
                app.media.util.AppUtils.saveSortOrder(owner2.getActivity(), 102, 4);
                owner2.loadFiles();
            }
            else {
                // Returning false for an unknown item tells the menu host that this provider did
                // not consume the click.
                return false;
            }
            return b;
        }
        // Types 1 and 2 only build a search menu and consume no item clicks.
        if (type == 1) {
            return false;
        }
        if (type == 2) {
            return false;
        }
        // Any type other than 0 to 3 lands here, not only one value.
        if (type != 3) {
            final SpectrumListFragment owner3 = (SpectrumListFragment)owner;
            if (menuItem.getItemId() == 2131296341) {
                app.media.util.AppUtils.saveSortOrder(owner3.getActivity(), 106, 5);
                // Reloading the same folderPath re-reads the current folder under the new order.
                owner3.loadFolder(owner3.folderPath);
            }
            else if (menuItem.getItemId() == 2131296323) {
                app.media.util.AppUtils.saveSortOrder(owner3.getActivity(), 108, 5);
                owner3.loadFolder(owner3.folderPath);
            }
            else if (menuItem.getItemId() == 2131296362) {
                app.media.util.AppUtils.saveSortOrder(owner3.getActivity(), 110, 5);
                owner3.loadFolder(owner3.folderPath);
            }
            else if (menuItem.getItemId() == 2131296333) {
                app.media.util.AppUtils.saveSortOrder(owner3.getActivity(), 112, 5);
                owner3.loadFolder(owner3.folderPath);
            }
            else {
                return false;
            }
            return b;
        }
        final SortableListFragment owner4 = (SortableListFragment)owner;
        if (menuItem.getItemId() == 2131296341) {
            // Each item sets its mode and flips only that mode's own reversed flag. Picking "mode
            // 1" twice in a row reverses it, while modes 2 and 3 keep their direction.
            // applySortState runs before refreshList so the list is rebuilt with the new state.
            owner4.sortState.sortMode = 1;
            owner4.sortState.modeOneReversed = !owner4.sortState.modeOneReversed;
            owner4.applySortState();
            owner4.refreshList();
        }
        else if (menuItem.getItemId() == 2131296362) {
            owner4.sortState.sortMode = 2;
            owner4.sortState.modeTwoReversed = !owner4.sortState.modeTwoReversed;
            owner4.applySortState();
            owner4.refreshList();
        }
        else if (menuItem.getItemId() == 2131296327) {
            owner4.sortState.sortMode = 3;
            owner4.sortState.modeThreeReversed = !owner4.sortState.modeThreeReversed;
            owner4.applySortState();
            owner4.refreshList();
        }
        else {
            return false;
        }
        return b;
    }

    @Override
    public final void onCreateMenu(final Menu menu, final MenuInflater menuInflater) {
        final int type = this.type;
        final Fragment owner = this.owner;
        if (type == 0) {
            menuInflater.inflate(2131623958, menu);
        }
        else if (type == 1) {
            final EditFragment editFragment = (EditFragment)owner;
            menuInflater.inflate(2131623943, menu);
            // If finding or setting up the search view throws, the error is only printed, and the
            // inflated menu stays without a query listener.
            try {
                final SearchView searchView = (SearchView)menu.findItem(2131296355).getActionView();
                // The fragment itself receives the query text events.
                searchView.setOnQueryTextListener(editFragment);
                searchView.setQueryHint(editFragment.getStringRes(2131887492));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (type == 2) {
            menuInflater.inflate(2131623936, menu);
            // This branch has no try block, so an exception here propagates out of onCreateMenu.
            final SearchView searchView2 = (SearchView)menu.findItem(2131297258).getActionView();
            searchView2.setOnQueryTextListener(new EditorBridge2(this, (byte)10));
            // setIconified(false) shows the search field already expanded rather than as an icon.
            searchView2.setIconified(false);
        }
        else if (type != 3) {
            menuInflater.inflate(2131623959, menu);
        }
        else {
            final SortableListFragment obj = (SortableListFragment)owner;
            try {
                // Inflation sits inside the try here, so an inflation failure is also just logged.
                menuInflater.inflate(2131623942, menu);
                final SearchView searchView3 = (SearchView)menu.findItem(2131296355).getActionView();
                searchView3.setOnQueryTextListener(obj);
                searchView3.setQueryHint(obj.getStringRes(2131887492));
            }
            catch (Exception e) {
                Log2.logError(e);
            }
        }
    }
}
