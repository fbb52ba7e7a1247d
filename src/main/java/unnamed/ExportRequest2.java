/*
 * Builds export requests for a span of audio, either from a project with an optional time range or
 * from a clip selection that is turned into a one-asset JSON project. Both factories clamp times
 * into the source duration. If nothing is left to export, they log a warning and return null.
 * applyTo later merges the request's cut range, and when possible its preferred sample rate, into
 * an AudioExportSpec.
 */
package unnamed;

import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.AudioExportSpec;

import java.util.Locale;

public final class ExportRequest2
{

    /**
     * Must stay in ascending order: the rate search in fromSelection returns the first entry not
     * below the clip's rate and relies on the four-entry length.
     */
    public static final int[] SUPPORTED_SAMPLE_RATES = {44100, 48000, 88200, 96000};

    public Boolean hasMarkers;
    public final String path;
    public final long durationUs;
    /**
     * Null means no cut. The factories set both bounds to null or both to values, never only one.
     */
    public final Long cutFromUs;
    public final Long cutToUs;
    public final int sampleRate;
    /**
     * Zero means no preference, and applyTo ignores anything that is not positive.
     * fromProjectRange always passes zero, so only selection requests can push a rate.
     */
    public final int preferredRate;

    public ExportRequest2(String path, long durationUs, Long cutFromUs, Long cutToUs, int sampleRate, int preferredRate) {
        this.path = path;
        this.durationUs = durationUs;
        this.cutFromUs = cutFromUs;
        this.cutToUs = cutToUs;
        this.sampleRate = sampleRate;
        this.preferredRate = preferredRate;
    }

    /**
     * Example: duration 10_000_000 with range 2_000_000 to 50_000_000 clamps to 2_000_000 to
     * 10_000_000, giving a length of 8_000_000. If either bound is null, the whole project is
     * used.
     */
    public static ExportRequest2 fromProjectRange(String path, long durationUs, int sampleRate, Long rangeStartUs, Long rangeEndUs) {
        if (durationUs <= 0L) {
            Logger3.warn("the project is empty");
            return null;
        }
        Long cutFrom;
        Long cutTo;
        long lengthUs;
        if (rangeStartUs != null && rangeEndUs != null) {
            // End is clamped to at least start, so a reversed range yields length zero and the
            // method returns null instead of a negative span.
            long start = Math.max(0L, Math.min(rangeStartUs.longValue(), durationUs));
            cutFrom = start;
            long end = Math.max(start, Math.min(rangeEndUs.longValue(), durationUs));
            cutTo = end;
            lengthUs = end - start;
            // A range covering the whole project needs no cut
            if (start == 0L && end == durationUs) {
                cutFrom = null;
                cutTo = null;
            }
        } else {
            lengthUs = durationUs;
            cutFrom = null;
            cutTo = null;
        }
        // A range such as 4_000_000 to 1_000_000 reaches here with length 0.
        if (lengthUs <= 0L) {
            Logger3.warn("the range leaves nothing to export");
            return null;
        }
        return new ExportRequest2(path, durationUs, cutFrom, cutTo, sampleRate, 0);
    }

    /**
     * Example: durationSeconds 3.5 gives 3_500_000 µs. Seconds 1.0 to 5.0 clamp to 1_000_000 to
     * 3_500_000, a length of 2_500_000 that becomes the asset's durationUs and the request's
     * durationUs.
     */
    public static ExportRequest2 fromSelection(SourceClip clip, double startSec, double endSec, CutterSettings settings) {
        long clipDurationUs = Math.round(clip.durationSeconds * 1E06);
        long startUs = Math.max(0L, Math.min(Math.round(startSec * 1E06), clipDurationUs));
        long endUs = Math.max(startUs, Math.min(Math.round(1E06 * endSec), clipDurationUs));
        StringBuilder assets = new StringBuilder();
        // Percent is scaled to a fraction and later written with four decimals, so 80 becomes
        // 0.8000.
        double volume = settings.qualityPercent / 100.0;
        long lengthUs = endUs - startUs;
        if (lengthUs > 0L) {
            if (assets.length() > 0) {
                assets.append(',');
            }
            assets.append("{\"id\":\"");
            assets.append("selection");
            assets.append("\",\"type\":3,\"srcPath\":");
            String clipPath = clip.path;
            // Write the path as a JSON string literal
            assets.append('"');
            for (int i = 0; i < clipPath.length(); i++) {
                char ch = clipPath.charAt(i);
                if (ch != '"' && ch != '\\') {
                    if (ch < ' ') {
                        assets.append(String.format(Locale.ROOT, "\\u%04x", Integer.valueOf(ch)));
                    } else {
                        assets.append(ch);
                    }
                } else {
                    assets.append('\\');
                    assets.append(ch);
                }
            }
            assets.append('"');
            assets.append(",\"beginUs\":");
            // The asset starts at time 0 on the new timeline. cutFromUs marks where in the clip
            // the selection begins, and actualDurationUs is the full clip length.
            assets.append(0L);
            StringBuilders.appendBetween(assets, ",\"durationUs\":", lengthUs, ",\"cutFromUs\":");
            assets.append(startUs);
            StringBuilders.appendBetween(assets, ",\"actualDurationUs\":", clipDurationUs, ",\"volumeData\":{\"volume\":");
            assets.append(String.format(Locale.ROOT, "%.4f", Double.valueOf(volume)));
            assets.append("}}");
        }
        if (lengthUs > 0L) {
            int clipRate = clip.sampleRate;
            // Smallest supported rate not below the clip's rate, else the highest one
            int rate;
            int i = 0;
            while (true) {
                // Examples: clip rate 44100 gives 44100, 50000 gives 88200, and 192000 is above
                // every entry so it falls back to 96000.
                if (i >= 4) {
                    rate = SUPPORTED_SAMPLE_RATES[3];
                    break;
                }
                rate = SUPPORTED_SAMPLE_RATES[i];
                if (rate >= clipRate) {
                    break;
                }
                i++;
            }
            String project = "{\"version\":2,\"audio\":{\"sampleRate\":" + rate
                    + "},\"layers\":[{\"id\":\"main\",\"type\":0,\"subLayers\":[{\"id\":\"track\",\"assets\":["
                    + assets + "]}]}]}";
            // Here the path field holds the generated JSON project text rather than a file path.
            // The cut fields are null because the asset itself carries the offset, and the clip's
            // own rate becomes the preferred rate.
            return new ExportRequest2(project, lengthUs, null, null, rate, clip.sampleRate);
        }
        Logger3.warn("the selection leaves nothing to export");
        return null;
    }

    /**
     * The cut range is always copied. A sample rate is added only when the spec has none, this
     * request has a positive preferred rate, and the capabilities accept that rate for the spec's
     * format. A null format or null capabilities leaves the rate unset.
     */
    public final AudioExportSpec applyTo(AudioCapabilities capabilities, AudioExportSpec spec) {
        AudioExportSpec.Builder builder = spec.toBuilder().range(cutFromUs, cutToUs);
        AudioExportSpec.Format format = spec.format();
        if (spec.sampleRate() == null) {
            int rate = this.preferredRate;
            if (rate > 0 && format != null && capabilities != null && capabilities.takesRate(format, rate)) {
                builder.sampleRate(rate);
            }
        }
        return builder.build();
    }
}
