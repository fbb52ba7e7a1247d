package unnamed;

/** Options of a NativeAdTracker. */
public class TrackerOptions {
}
