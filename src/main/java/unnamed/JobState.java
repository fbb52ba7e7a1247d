package unnamed;

/**
 * State of the audio editor's range render: its name and range, whether it runs, and the error
 * it ended with.
 */
public final class JobState {
    public final String name;
    public final long startUs;
    public final long endUs;
    public final boolean running;
    public final Throwable error;

    public JobState(String name, long startUs, long endUs, boolean running, Throwable error) {
        this.name = name;
        this.startUs = startUs;
        this.endUs = endUs;
        this.running = running;
        this.error = error;
    }
}
