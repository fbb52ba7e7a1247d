/*
 * Reacts to search text changes. Queries of two or more characters run at once, or are stored as
 * pending if the media list has not loaded yet.
 */
package search;

import androidx.appcompat.widget.SearchView;

import mp3.cutter.ringtone.maker.trimmer.video.frg_srch.FragmentSearch;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchMenuProvider provider;

    public SearchQueryListener(SearchMenuProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView apply its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Empty and one-character text is ignored; typing a does nothing, ab searches, and
        // clearing the field leaves the filtered list as it was.
        if (query != null && query.length() > 1) {
            FragmentSearch fragment = this.provider.fragment;
            if (fragment.loadState.loaded) {
                fragment.search(query);
            } else {
                // Media not loaded yet: remember the query for later
                SearchViewModel viewModel = fragment.viewModel;
                viewModel.query = query;
                viewModel.pendingQuery = true;
            }
        }

        return true;
    }
}
