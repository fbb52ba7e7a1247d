package unnamed;

/** Asked to load again, e.g. when a view model's state is refreshed. */
public interface ReleaseHook {
    void onLoadRequested();
}
