package unnamed;

/** The caption tracks that the closed captions carried in a video's SEI messages are written to. */
public final class CaptionOutputs {
    public final SampleOutput[] outputs;

    public CaptionOutputs(SampleOutput[] outputs) {
        this.outputs = outputs;
    }
}
