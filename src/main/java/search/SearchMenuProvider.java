/*
 * Builds the search screen's options menu. It inflates the menu, wires the search action view to a
 * query listener that reaches this provider's fragment, and opens the field expanded.
 */
package search;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.frg_srch.FragmentSearch;

public final class SearchMenuProvider implements MenuProvider {
    public final FragmentSearch fragment;

    public SearchMenuProvider(FragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.ac_v_search, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        // The menu resource must give this item an appcompat SearchView as its action view for
        // this cast and the calls below to work.
        SearchView searchView = (SearchView) searchItem.getActionView();

        // listener
        searchView.setOnQueryTextListener(
            new SearchQueryListener(this)
        );

        // auto expand
        searchView.setIconified(false);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // Returning false leaves item selections unhandled here.
        return false;
    }
}
