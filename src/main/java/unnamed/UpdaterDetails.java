package unnamed;

/** Describes the app updater that the updater components are built for. */
public final class UpdaterDetails {
}
