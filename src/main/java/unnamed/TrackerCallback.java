package unnamed;

/** Callback a NativeAdTracker calls. */
public class TrackerCallback {
}
