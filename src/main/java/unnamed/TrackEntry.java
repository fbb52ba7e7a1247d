/*
 * Pairs a track index with its track info and renders the row text from both using Locale.US, so
 * the index is formatted the same whatever the device locale.
 */
package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceTrackInfo;

import java.util.Locale;

public final class TrackEntry {
    public final int trackIndex;

    public final IntrfceTrackInfo trackInfo;

    public TrackEntry(int i, IntrfceTrackInfo intrfceTrackInfo) {
        this.trackIndex = i;
        this.trackInfo = intrfceTrackInfo;
        Locale locale = Locale.US;
        intrfceTrackInfo.getInfoInline();
    }

    /** The row the audio-track dialog shows, such as "# 2: 2, eng". */
    @Override
    public String toString() {
        return String.format(Locale.US, "# %d: %s", trackIndex, trackInfo.getInfoInline());
    }
}
