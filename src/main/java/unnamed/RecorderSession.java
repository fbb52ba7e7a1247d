package unnamed;

/**
 * A take recorder's session as MultiTaskRunnable kind 0 sees it: its generation, whether it is
 * closed, the callback that hears of a new output, and the current output.
 */
public final class RecorderSession {
    public int generation;
    public boolean closed;
    public ResultCallback8 callback;
    public OutputHolder output;

    /** Tells the callback about the output just installed. */
    public void onOutputChanged() {
        ResultCallback8 cb = callback;
        if (cb != null) cb.onResult(output);
    }
}
