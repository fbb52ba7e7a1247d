/*
 * Supplies the audio list's options menu. It connects the search field to the fragment's filter
 * and turns the name, size and duration items into sort choices. Those choices reorder the
 * adapter's current items without a reload.
 */
package app.audio.browse;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;

import mp3.cutter.ringtone.maker.trimmer.R;

public final class SearchMenuProvider implements MenuProvider {
    public final AudioListFragment fragment;

    public SearchMenuProvider(AudioListFragment audioListFragment) {
        this.fragment = audioListFragment;
    }

    /**
     * Any failure while inflating the menu or finding its search view is rethrown unchecked.
     */
    @Override // androidx.core.view.MenuProvider
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        AudioListFragment fragment = this.fragment;
        try {
            inflater.inflate(R.menu.menu_audio_editor, menu);
            SearchView actionView = (SearchView) menu.findItem(R.id.action_search_filter).getActionView();
            actionView.setOnQueryTextListener(fragment);
            actionView.setQueryHint(fragment.getString(R.string.search));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override // androidx.core.view.MenuProvider
    public final void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    /**
     * Each sort item sets its mode and flips only that mode's direction. From the defaults, the
     * first Name pick turns nameAscending false and sorts titles Z to A, ignoring case; the next
     * pick turns it back to A to Z. applySort sorts and saves, then the adapter redraws, and false
     * is returned in every case.
     */
    @Override // androidx.core.view.MenuProvider
    public final boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        AudioListFragment fragment = this.fragment;
        if (itemId == R.id.action_name) {
            SortViewModel sortState = fragment.sortState;
            sortState.sortMode = 1;
            sortState.nameAscending = !sortState.nameAscending;
            AudioListFragment.applySort(fragment, fragment.adapter.items);
            fragment.adapter.notifyDataSetChanged();
            return false;
        }
        if (item.getItemId() == R.id.action_size) {
            SortViewModel sortState = fragment.sortState;
            sortState.sortMode = 2;
            sortState.sizeAscending = !sortState.sizeAscending;
            AudioListFragment.applySort(fragment, fragment.adapter.items);
            fragment.adapter.notifyDataSetChanged();
            return false;
        }
        // Items other than the three sort entries return false with nothing changed.
        if (item.getItemId() != R.id.action_duration) {
            return false;
        }
        SortViewModel sortState = fragment.sortState;
        sortState.sortMode = 3;
        sortState.durationAscending = !sortState.durationAscending;
        AudioListFragment.applySort(fragment, fragment.adapter.items);
        fragment.adapter.notifyDataSetChanged();
        return false;
    }

    @Override // androidx.core.view.MenuProvider
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }
}
