package unnamed;

/** The owner of a TrackedSets. */
public class StyleCache {
}
