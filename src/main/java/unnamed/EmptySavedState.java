package unnamed;

/** The saved state of a view whose parent saved nothing (SavedStateBase.EMPTY_STATE). */
public final class EmptySavedState extends SavedStateBase {
}
