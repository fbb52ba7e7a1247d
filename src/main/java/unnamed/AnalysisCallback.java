package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Ends one clip's loudness request of the loudness sheet: the measured value (null on failure)
 * is cached under the request key, the request leaves the in-flight table, and every callback
 * that joined it gets the value.
 */
public final class AnalysisCallback implements AudioSampleConsumer {
    public final AudioEditorViewModel viewModel;
    public final String key;
    public final String signature;
    public final String clipId;
    public final ArrayList callbacks;

    public AnalysisCallback(AudioEditorViewModel viewModel, String key, String signature, String clipId, ArrayList callbacks) {
        this.viewModel = viewModel;
        this.key = key;
        this.signature = signature;
        this.clipId = clipId;
        this.callbacks = callbacks;
    }

    @Override
    public final void consume(double[] values) {
        Double level = values != null && values.length > 0 && !Double.isNaN(values[0]) ? values[0] : null;
        if (level != null) {
            viewModel.recentCache.put(key, level);
        }
        List waiting = (List) viewModel.latencyCache.remove(key);
        if (waiting == null) {
            waiting = callbacks;
        }
        for (Object callback : waiting) {
            ((Consumer<Double>) callback).accept(level);
        }
    }
}
