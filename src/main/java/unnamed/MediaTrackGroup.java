package unnamed;

/** A group of media tracks, as TrackGroupInfo holds it. */
public class MediaTrackGroup {
}
