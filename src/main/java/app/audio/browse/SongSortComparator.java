/*
 * Orders MediaItems by the field and direction that the fragment's SortViewModel holds at the time
 * of each comparison.
 */
package app.audio.browse;

import app.media.MediaItem;

import java.util.Comparator;

public final class SongSortComparator implements Comparator {
    public final AudioListFragment fragment;

    public SongSortComparator(AudioListFragment audioListFragment) {
        this.fragment = audioListFragment;
    }

    /**
     * Mode 1 compares titles ignoring case, mode 2 the kilobyte size and mode 3 the duration, the
     * last two as int differences. Descending swaps the operands. Example: ascending sizes 300 and
     * 120 give 180, so the 120 item comes first. Any other mode returns 0.
     */
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        MediaItem mediaItem = (MediaItem) obj;
        MediaItem mediaItem2 = (MediaItem) obj2;
        SortViewModel sortState = this.fragment.sortState;
        int i = sortState.sortMode;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return 0;
                }
                if (sortState.durationAscending) {
                    return mediaItem.duration.intValue() - mediaItem2.duration.intValue();
                }
                return mediaItem2.duration.intValue() - mediaItem.duration.intValue();
            }
            if (sortState.sizeAscending) {
                return mediaItem.size.intValue() - mediaItem2.size.intValue();
            }
            return mediaItem2.size.intValue() - mediaItem.size.intValue();
        }
        if (sortState.nameAscending) {
            return mediaItem.getTitle().compareToIgnoreCase(mediaItem2.getTitle());
        }
        return mediaItem2.getTitle().compareToIgnoreCase(mediaItem.getTitle());
    }
}
