package unnamed;

import android.app.Activity;

import com.admob.ads.editor.PeakPyramid;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.ui.EditorSlider;

/** Helpers of the clip level sheet (GainSettingsFragment). */
public final class AssetChecker {
    /** Labels of the five fade curves, in the order of BandUtils.values(5). */
    public static final int[] curveLabelIds = Checks.gainCurveLabels;

    private AssetChecker() {
    }

    /** The dB slider moves in tenths and is labelled at both ends and in the middle. */
    public static void setupDbSlider(BaseAudioSheetFragment sheet, EditorSlider slider) {
        slider.setStepSize(0.1f);
        BaseAudioSheetFragment.addTickLabels(slider, sheet.formatSignedDb(slider.getValueFrom()), "0",
                sheet.formatSignedDb(slider.getValueTo()));
    }

    /** The clip's peaks (linear, per column), or null while they are not read. */
    public static float[] loadPeaks(BaseAudioSheetFragment sheet, AudioClip clip) {
        Activity host = sheet.getActivity();
        if (clip == null || !(host instanceof AudioTimelineEditorActivity)) {
            return null;
        }
        PeakPyramid.Reader reader = ((AudioTimelineEditorActivity) host).peakCache.getReader(clip);
        if (reader == null) {
            return null;
        }
        float[] levels = PeakLevels.fromPyramid(reader.pyramid(), clip);
        if (levels == null) {
            return null;
        }
        float[] peaks = new float[levels.length];
        for (int i = 0; i < levels.length; i++) {
            peaks[i] = levels[i] <= PeakLevels.FLOOR_DB ? 0f : (float) Math.pow(10.0, levels[i] / 20.0);
        }
        return peaks;
    }

    /** True while the clip's peaks are still being read, false when reading them failed. */
    public static boolean isMissing(BaseAudioSheetFragment sheet, AudioClip clip) {
        Activity host = sheet.getActivity();
        return clip != null && host instanceof AudioTimelineEditorActivity
                && !((AudioTimelineEditorActivity) host).peakCache.hasFailed(clip);
    }

    public static String formatGain(BaseAudioSheetFragment sheet, double gain) {
        return sheet.formatPercent(gain);
    }
}
