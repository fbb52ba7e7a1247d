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

    /**
     * Reads the SEI messages in data and writes the CEA-608/708 caption bytes of each (ATSC "GA94"
     * or DirecTV user data, country code 181, type 3) to every output at timeUs.
     */
    public static void process(long timeUs, LimitedByteReader data, SampleOutput[] outputs) {
        while (data.B() > 1) {
            int payloadType = readSeiValue(data);
            int payloadSize = readSeiValue(data);
            int nextPayload = data.b + payloadSize;
            if (payloadSize == -1 || payloadSize > data.B()) {
                nextPayload = data.c;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = data.I();
                int providerCode = data.J();
                int userIdentifier = 0;
                if (providerCode == 49) {
                    userIdentifier = data.J() << 16 | data.J();
                }
                int userDataTypeCode = data.I();
                if (providerCode == 47) {
                    data.E(1);
                }
                boolean caption = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    caption &= userIdentifier == 0x47413934;
                }
                if (caption) {
                    consumeCaptionData(timeUs, data, outputs);
                }
            }
            data.D(nextPayload);
        }
    }

    private static void consumeCaptionData(long timeUs, LimitedByteReader data, SampleOutput[] outputs) {
        int flags = data.I();
        if ((flags & 0x40) == 0) {
            return;
        }
        int count = flags & 0x1F;
        data.E(1);
        int length = count * 3;
        int start = data.b;
        for (SampleOutput output : outputs) {
            data.D(start);
            output.sampleData(data, length);
            output.sampleMetadata(timeUs, 1, length, 0);
        }
    }

    /** An SEI size or type: a run of 255 bytes, each adding 255, ended by a smaller byte; -1 at the end. */
    private static int readSeiValue(LimitedByteReader data) {
        int value = 0;
        int b;
        do {
            if (data.B() == 0) {
                return -1;
            }
            b = data.I();
            value += b;
        } while (b == 255);
        return value;
    }
}
