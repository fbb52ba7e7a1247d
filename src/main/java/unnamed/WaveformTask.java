/*
 * A mode byte plus six general-purpose slots whose meaning depends on the mode; run dispatches on
 * the byte. The zero-crossing constructor also fills the source fields and puts the sample rate in
 * width. The other constructor leaves those fields at their defaults. Mode 2 reads and searches on
 * whatever thread runs the task and posts only the result to the main handler.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.admob.ads.cutter.WaveformBarsLoader;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;

import java.util.function.LongConsumer;

import editorkit.videoeditor.EditorActivity;

// Mode 0 fits a view into its container keeping the aspect ratio; mode 2 (the audio editor's
// constructor) finds the zero crossing nearest a clip position; other modes load waveform bars.
public final class WaveformTask implements Runnable {
    public final byte mode;
    public final Context context;
    public final Object target;
    /**
     * In mode 2 this carries the sample rate; in mode 0 it and height give the content size whose
     * aspect is kept.
     */
    public final int width;
    public final int height;
    public final Object listener;

    public WaveformTask(Context context, Object target, int width, int height, Object listener, byte mode) {
        this.mode = mode;
        this.context = context;
        this.target = target;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public long positionUs;
    public String sourcePath;
    public double sourcePositionUs;
    public ContentResolver resolver;
    public boolean reversed;

    /**
     * The audio editor's zero-crossing search: sampleRate samples per second of the source at
     * sourcePath, the clip position on the timeline and the matching source position; the consumer
     * gets the snapped timeline position on the view model's main handler.
     */
    public WaveformTask(AudioEditorViewModel viewModel, long positionUs, int sampleRate, String sourcePath, double sourcePositionUs,
            ContentResolver resolver, boolean reversed, LongConsumer consumer) {
        this.mode = 2;
        this.context = viewModel.appContext;
        this.target = viewModel;
        this.width = sampleRate;
        this.height = 0;
        this.listener = consumer;
        this.positionUs = positionUs;
        this.sourcePath = sourcePath;
        this.sourcePositionUs = sourcePositionUs;
        this.resolver = resolver;
        this.reversed = reversed;
    }

    /**
     * Reads 10 ms of samples each side of the source position and returns the timeline position of
     * the nearest sign change; the position itself when there is none or the read fails.
     */
    public final long findZeroCrossing() {
        int rate = width;
        // The source position becomes a sample index: 1,000,000 µs at 44100 Hz gives 44100.
        long center = Math.round(sourcePositionUs * rate / 1000000.0);
        // The half-window is rate/100 samples, that is 10 ms, and at least 1 for rates below 100.
        int half = Math.max(1, rate / 100);
        // Near the file start the window is cut at sample 0: 5,000 µs at 44100 Hz gives center 221
        // (220.5 rounds up), start 0 and count 662.
        long start = Math.max(0L, center - half);
        int count = (int) (center - start) + half;
        float[] low = new float[count];
        float[] high = new float[count];
        int read;
        try {
            // read may be below count near the end of the source, and the scan below uses only the
            // first read entries.
            read = EditorEngine.readPeakSpan(resolver, sourcePath, rate, start, low, high, count);
        } catch (EditorException | RuntimeException e) {
            return positionUs;
        }
        int middle = (int) (center - start);
        int best = -1;
        for (int i = 1; i < read; i++) {
            // Each entry is the midpoint of its low and high values. A crossing is recorded at the
            // second sample of a pair with opposite signs; a zero first sample counts with either
            // sign, but a zero second sample does not.
            float a = (low[i - 1] + high[i - 1]) / 2.0F;
            float b = (low[i] + high[i]) / 2.0F;
            if ((a <= 0.0F && b > 0.0F) || (a >= 0.0F && b < 0.0F)) {
                // The strict comparison keeps the earlier index when two crossings lie equally far
                // from the middle.
                if (best < 0 || Math.abs(i - middle) < Math.abs(best - middle)) {
                    best = i;
                }
            }
        }
        if (best < 0) {
            return positionUs;
        }
        // The offset in samples becomes microseconds: 22 samples past center at 44100 Hz gives 499
        // µs (498.9 rounded).
        long deltaUs = Math.round((start + best - center) * 1000000.0 / rate);
        // When reversed, the timeline runs against the source, so the offset is subtracted.
        return positionUs + (reversed ? -deltaUs : deltaUs);
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Object listener = this.listener;
        int height = this.height;
        int width = this.width;
        Object target = this.target;
        Context context = this.context;
        switch (mode) {
            case 2: {
                AudioEditorViewModel viewModel = (AudioEditorViewModel) target;
                long snapped = findZeroCrossing();
                // snapped is computed before posting, so only the consumer call runs on the main
                // handler.
                viewModel.mainHandler.post(() -> ((LongConsumer) listener).accept(snapped));
                return;
            }
            case 0: {
                EditorActivity editorActivity = (EditorActivity) context;
                View view = (View) target;
                View view2 = (View) listener;
                EditorTool[] editorTools = EditorActivity.mainTools;
                // This is the space inside the container's padding. If either side is zero or
                // negative, as before layout, nothing is resized.
                int width2 = (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
                int height2 = (view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom();
                if (width2 > 0 && height2 > 0) {
                    // The smaller ratio fits both sides: a 1080×1500 space with 1920×1080 content
                    // gives 0.5625 and a 1080×608 view (607.5 rounded).
                    double min = Math.min(width2 / (double) width, height2 / (double) height);
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    // Each side is kept at least 1 pixel even for a tiny scale.
                    layoutParams.width = Math.max(1, (int) Math.round(width * min));
                    layoutParams.height = Math.max(1, (int) Math.round(height * min));
                    view2.setLayoutParams(layoutParams);
                    // The gesture overlay gets the same size, so it matches the fitted view.
                    ViewGroup.LayoutParams layoutParams2 = editorActivity.overlayGesture.getLayoutParams();
                    layoutParams2.width = layoutParams.width;
                    layoutParams2.height = layoutParams.height;
                    editorActivity.overlayGesture.setLayoutParams(layoutParams2);
                    return;
                }
                return;
            }
            default: {
                // Here target is a path string, and width and height go to the loader unchanged;
                // loading and posting happen inside loadAndPost.
                WaveformBarsLoader.loadAndPost(context, (String) target, width, height, (WaveformBarsLoader.Listener) listener);
                return;
            }
        }
    }
}
