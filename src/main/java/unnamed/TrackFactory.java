package unnamed;

/**
 * Creates tracks for a set of track groups.
 */
public interface TrackFactory {
  /**
   * Creates tracks for the given groups and selected track indexes.
   */
  SelectedTracks createTrack(int index, TrackGroupSet trackGroup, int[] trackGroups);
}
