package unnamed;

/** The holder that keeps a fragment manager's retained state; the flag tells whether that state is saved automatically. */
public final class FlagHolder extends CloseableHolder {
    public final boolean stateAutomaticallySaved;

    public FlagHolder(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
