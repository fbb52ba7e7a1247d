package unnamed;

/** A row of a file list whose menu was opened: the list's state and the row's position. */
public final class FileActionState {
    public final ActionModeState state;
    public final int position;

    public FileActionState(ActionModeState state, int position) {
        this.state = state;
        this.position = position;
    }
}
