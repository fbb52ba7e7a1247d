package unnamed;

/** The tracks a TrackFactory creates. */
public class SelectedTracks {
}
