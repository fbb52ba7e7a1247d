package unnamed;

/** Tracks the state of the app updater for the updater components. */
public final class UpdaterStateTracker {
}
