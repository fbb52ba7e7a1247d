package unnamed;

/** A loudness normalization request: the level, in dB, the measured clips are brought to. */
public final class ProcessingRequest {
    public final double targetLevel;

    public ProcessingRequest(double targetLevel) {
        this.targetLevel = targetLevel;
    }
}
