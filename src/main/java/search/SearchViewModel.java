/*
 * Holds the search screen's shared state: the full scanned list, the current matches, the last
 * query, and a flag for a query waiting on the load.
 */
package search;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

public class SearchViewModel extends ViewModel {
    public final ArrayList<MediaWrapper> results = new ArrayList<>();
    public final ArrayList<MediaWrapper> filtered = new ArrayList<>();

    public final int sortMode = -1;
    public String query;
    public boolean pendingQuery = false;
}
