/*
 * Filters the audio list by a case-insensitive substring of the title, label or artist.
 * performFiltering builds the matching list from the adapter's filteredItems snapshot.
 * publishResults then replaces the adapter's items with that list and refreshes the rows. Filter
 * runs the first step on a worker thread and the second on the UI thread.
 */
package audio.list;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Objects;

import app.media.MediaItem;

//Class that permit to filter the audio list
public final class AudioFilter extends Filter {

    public final AudioAdapter adapter;


    public AudioFilter(AudioAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        Objects.toString(constraint);
        AudioAdapter adapter = this.adapter;
        // The first run copies items into the snapshot, so later, narrower searches still start
        // from the full list.
        if (adapter.filteredItems.isEmpty()) {
            adapter.filteredItems.addAll(adapter.items);
        }
        FilterResults results = new FilterResults();
        ArrayList<MediaItem> filterList = new ArrayList<>();

        if (constraint != null && constraint.length() > 0) {
            //Filter list by title, album and artist
            for (int i = 0; i < adapter.filteredItems.size(); ++i) {
                // Checks the title, then the label, then the artist, and adds an item once, at its
                // first match; for example, "rock" matches the title "Rocket".
                String title = adapter.filteredItems.get(i).getTitle();
                String album = adapter.filteredItems.get(i).label;
                String artist = adapter.filteredItems.get(i).artist;
                //Compare constraints with title, album and artist and add to the new filter list if one matches
                if (title != null && title.toUpperCase().contains(constraint.toString().toUpperCase())) {
                    filterList.add(adapter.filteredItems.get(i));
                } else if (album != null && album.toUpperCase().contains(constraint.toString().toUpperCase())) {
                    filterList.add(adapter.filteredItems.get(i));
                } else if (artist != null && artist.toUpperCase().contains(constraint.toString().toUpperCase())) {
                    filterList.add(adapter.filteredItems.get(i));
                }
            }
            results.count = filterList.size();
            results.values = filterList;
        } else {
            results.count = adapter.filteredItems.size();
            // A null or empty constraint restores the whole snapshot.
            results.values = adapter.filteredItems;
        }
        return results;
    }


    @Override
    @SuppressWarnings("unchecked")
    public void publishResults(CharSequence constraint, FilterResults results) {
        AudioAdapter adapter = this.adapter;
        // items is cleared before the copy so it holds only the results; a failed cast leaves it
        // empty.
        adapter.items.clear();
        try {
            adapter.items.addAll((ArrayList<MediaItem>) results.values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
