package unnamed;

/** Receives the measured level of a clean-up preview's gain range, then starts the preview. */
public final class GainMeasuredCallback implements AudioSampleConsumer {
    public final AudioEditorViewModel viewModel;
    public final CompletionCallback completion;
    public final String clipId;
    public final PreviewRequest request;
    public final String key;
    public final Runnable start;

    public GainMeasuredCallback(AudioEditorViewModel viewModel, CompletionCallback completion, String clipId,
            PreviewRequest request, String key, Runnable start) {
        this.viewModel = viewModel;
        this.completion = completion;
        this.clipId = clipId;
        this.request = request;
        this.key = key;
        this.start = start;
    }

    @Override
    public final void consume(double[] values) {
        if (values == null || values.length == 0) {
            completion.accept(Boolean.FALSE);
            return;
        }
        request.gainMeasured = values[0];
        start.run();
    }
}
