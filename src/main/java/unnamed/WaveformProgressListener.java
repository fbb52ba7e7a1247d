/*
 * Adapts waveform analysis progress callbacks into a check, via
 * WaveformBarsLoader.isCurrentGeneration, against the bar count fixed at construction.
 */
package unnamed;

import com.admob.ads.cutter.FFmpegAudioAnalizer;
import com.admob.ads.cutter.WaveformBarsLoader;

public final class WaveformProgressListener
        implements FFmpegAudioAnalizer.ProgressListener {
    public final int barCount;

    public WaveformProgressListener(int barCount) {
        this.barCount = barCount;
    }

    @Override
    public boolean reportProgress(double progress) {
        return WaveformBarsLoader.isCurrentGeneration(progress, barCount);
    }
}
