package unnamed;

/** Listener a NativeAdTracker reports to. */
public class NativeAdListener {
}
