package unnamed;

/** A source file as a selection export takes it: its path, length in seconds and sample rate. */
public final class SourceClip {
    public final String path;
    public final double durationSeconds;
    public final int sampleRate;

    public SourceClip(String path, double durationSeconds, int sampleRate) {
        this.path = path;
        this.durationSeconds = durationSeconds;
        this.sampleRate = sampleRate;
    }
}
