/*
 * Pairs a media track group with the chosen track indices. An empty index array is reported
 * through MediaLog, but the object is still built.
 */
package unnamed;

public final class TrackGroupInfo {
    public final MediaTrackGroup trackGroup;
    public final int[] tracks;

    public TrackGroupInfo(MediaTrackGroup group, int[] tracks) {
        if (tracks.length == 0) {
            Logger4.report("Empty tracks are not allowed", new IllegalArgumentException());
        }
        this.trackGroup = group;
        this.tracks = tracks;
    }
}
