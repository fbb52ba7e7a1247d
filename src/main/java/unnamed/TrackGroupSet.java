package unnamed;

/** The track groups a TrackFactory picks from. */
public class TrackGroupSet {
}
