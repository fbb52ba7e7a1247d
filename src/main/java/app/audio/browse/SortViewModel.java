/*
 * Holds the audio list's sort mode, one direction flag per mode (all ascending by default) and the
 * three lists shared with the adapter, across view recreation.
 */
package app.audio.browse;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class SortViewModel extends ViewModel {
    public int sortMode = 1;
    public boolean nameAscending = true;
    public boolean durationAscending = true;
    public boolean sizeAscending = true;
    public final ArrayList albumList = new ArrayList<>();
    public final ArrayList songList = new ArrayList<>();
    public final ArrayList genreList = new ArrayList<>();
}
