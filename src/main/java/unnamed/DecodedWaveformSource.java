package unnamed;

import android.widget.ImageButton;

import androidx.lifecycle.Observer;

import com.admob.ads.editor.PeakPyramid;

import editorkit.audioeditor.AudioTimelineEditorActivity;

/**
 * The trim sheet's links to its clip's audio, by kind: 0 reads the source's peaks for the range
 * slider (null until the peaks are built), 1 follows the playhead position, 2 follows whether the
 * preview plays (the preview button's state).
 */
public final class DecodedWaveformSource implements WaveformSource, Observer<Object> {
    public final TimelineEditor editor;
    public final byte kind;

    public DecodedWaveformSource(TimelineEditor editor, byte kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final float[] getPeaks(int count, long fromUs, long toUs) {
        AudioClip clip = editor.getCurrentClip();
        if (count <= 0 || toUs <= fromUs || clip == null || !(editor.getActivity() instanceof AudioTimelineEditorActivity)) {
            return null;
        }
        PeakPyramid.Reader reader = ((AudioTimelineEditorActivity) editor.getActivity()).peakCache.getReader(clip);
        if (reader == null) {
            return null;
        }
        PeakPyramid peaks = reader.pyramid();
        int rate = peaks.sampleRate();
        double fromFrame = fromUs * (double) rate / 1_000_000.0;
        double framesPerBar = (toUs - fromUs) * (double) rate / 1_000_000.0 / count;
        int level = Math.max(0, peaks.levelFor(framesPerBar));
        float[] out = new float[count];
        float[] span = new float[3];
        for (int i = 0; i < count; i++) {
            long from = (long) Math.floor(fromFrame + i * framesPerBar);
            long to = Math.max(from + 1, (long) Math.floor(fromFrame + (i + 1) * framesPerBar));
            float level0 = 0.0F;
            for (int ch = 0; ch < peaks.channels(); ch++) {
                if (peaks.span(level, ch, from, to, span)) {
                    level0 = Math.max(level0, Math.max(Math.abs(span[0]), Math.abs(span[1])));
                }
            }
            out[i] = Math.min(1.0F, level0);
        }
        return out;
    }

    @Override
    public final void onChanged(Object value) {
        WaveformTimelineView slider = editor.rangeSlider;
        if (slider == null) {
            return;
        }
        if (kind == 1) {
            AudioClip clip = editor.getCurrentClip();
            long timeUs = value instanceof Long ? (Long) value : -1L;
            // The playhead shows only while it lies on the clip, at the source time under it.
            if (clip == null || timeUs < clip.timelineStart || timeUs > clip.getEndTime()) {
                slider.setPlayhead(-1L);
            } else {
                slider.setPlayhead(Math.round(clip.toSourcePosition(timeUs)));
            }
            return;
        }
        ImageButton preview = editor.previewButton;
        if (preview != null) {
            preview.setActivated(Boolean.TRUE.equals(value));
        }
    }
}
