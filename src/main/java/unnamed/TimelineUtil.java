package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/** The audio editor's timeline state kept in a project's "ui" object. */
public final class TimelineUtil {

    private TimelineUtil() {
    }

    /** The curve selected for editing on the owner's lane, or null. */
    public static FxParam selectedParam(JSONObject ui, String ownerId) {
        JSONObject selected = ui.optJSONObject("selectedParam");
        return selected != null ? FxParam.parse(selected.optString(ownerId, null)) : null;
    }

    /** Selects a curve on the owner's lane; null clears the selection. */
    public static void setSelectedParam(JSONObject ui, String ownerId, FxParam param) {
        try {
            JSONObject selected = ui.optJSONObject("selectedParam");
            if (selected == null) {
                if (param == null) return;
                selected = new JSONObject();
                ui.put("selectedParam", selected);
            }
            if (param == null) selected.remove(ownerId);
            else selected.put(ownerId, param.key());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Height of a curve value in its segment: the curve's maximum margin below the top, its
     * minimum margin above the bottom, on a log scale for log curves (frequencies).
     */
    public static float valueToY(SegmentRef segment, double value, float margin) {
        Envelope envelope = segment.envelope;
        double min = envelope.minValue;
        double max = envelope.maxValue;
        double v = Math.max(min, Math.min(max, value));
        double fraction;
        if (envelope.logScale && min > 0.0) {
            fraction = Math.log(v / min) / Math.log(max / min);
        } else {
            fraction = max == min ? 0.0 : (v - min) / (max - min);
        }
        float top = segment.top() + margin;
        float bottom = segment.bottom() - margin;
        return (float) (bottom - fraction * (bottom - top));
    }

    /**
     * Range of a curve's values, as its Envelope is made: volume curves -60..12 dB, pan -1..1,
     * compressor threshold -60..0 and make-up 0..24 dB, band gains -24..24 dB, band frequencies
     * 20..20000 Hz on a log scale.
     */
    public static double minValue(FxParam type) {
        if (type.equals(FxParam.PAN_CURVE)) return -1.0;
        String name = type.paramName != null ? type.paramName : "";
        if (type.isEffectParam()) {
            if (name.endsWith("freqHz")) return 20.0;
            if (name.equals("makeupDb")) return 0.0;
            if (name.endsWith("gainDb")) return -24.0;
        }
        return -60.0;
    }

    public static double maxValue(FxParam type) {
        if (type.equals(FxParam.PAN_CURVE)) return 1.0;
        String name = type.paramName != null ? type.paramName : "";
        if (type.isEffectParam()) {
            if (name.endsWith("freqHz")) return 20000.0;
            if (name.equals("thresholdDb")) return 0.0;
            return 24.0;
        }
        return 12.0;
    }

    public static boolean isLogScale(FxParam type) {
        return type.isEffectParam() && type.paramName != null && type.paramName.endsWith("freqHz");
    }

    /** Log-scale values (frequencies) to a tenth of a hertz, others to hundredths. */
    public static double roundValue(FxParam type, double value) {
        return isLogScale(type) ? Math.round(value * 10.0) / 10.0 : Math.round(value * 100.0) / 100.0;
    }

    /** Where the value lies in the type's range, 0..1 (on the log axis for log curves, as valueToY). */
    public static float normalize(FxParam type, double value) {
        double min = minValue(type);
        double max = maxValue(type);
        if (Double.isInfinite(value) && value < 0) return 0.0F;
        double v = Math.max(min, Math.min(max, value));
        if (isLogScale(type) && min > 0.0) {
            return (float) (Math.log(v / min) / Math.log(max / min));
        }
        return max == min ? 0.0F : (float) ((v - min) / (max - min));
    }

    /** A curve value with its unit: dB (silence as -inf), pan as a signed fraction, Hz. */
    public static String formatValue(Resources res, FxParam type, double value, Locale locale) {
        if (type.equals(FxParam.PAN_CURVE)) {
            return String.format(locale, "%+.2f", value);
        }
        if (isLogScale(type)) {
            return String.format(locale, "%.1f Hz", value);
        }
        if (Double.isInfinite(value) && value < 0) {
            return "-inf dB";
        }
        return String.format(locale, "%.1f dB", value);
    }

    /** The label of an owner's curve: volume, pan, clip gain, or the effect's name and parameter. */
    public static String effectLabel(Resources res, AudioProject project, String ownerId, FxParam type) {
        if (type.equals(FxParam.VOLUME_CURVE)) return res.getString(R.string.p5d_curve_volume);
        if (type.equals(FxParam.PAN_CURVE)) return res.getString(R.string.p5d_curve_pan);
        if (type.equals(FxParam.CLIP_CURVE)) return res.getString(R.string.p5d_curve_clip);
        if (project != null) {
            for (Effect effect : project.effectsOf(ownerId)) {
                if (effect.id.equals(type.effectId)) {
                    String name = effect.name != null && !effect.name.isEmpty() ? effect.name : effect.typeName();
                    return name + " " + type.paramName;
                }
            }
        }
        return type.paramName;
    }

    /** The effects a clip carries in its metadata ("effects"), parsed fresh. */
    public static ArrayList<Effect> effectsOfClip(AudioProject project, String clipId) {
        AudioClip clip = project.findAsset(clipId);
        return DrawableUtils.effectsFrom(clip != null ? clip.metadata.optJSONArray("effects") : null);
    }

    /**
     * The curves of a track that hold points, in the order volume, pan, then the parameters of its
     * effects.
     */
    public static java.util.List<FxParam> curveTypesOf(AudioProject project, String layerId) {
        java.util.ArrayList<FxParam> all = new java.util.ArrayList<>();
        all.add(FxParam.VOLUME_CURVE);
        all.add(FxParam.PAN_CURVE);
        all.addAll(project.listParamRefs(layerId));
        java.util.ArrayList<FxParam> types = new java.util.ArrayList<>();
        for (FxParam type : all) {
            Envelope curve = project.paramRef(layerId, type);
            if (curve != null && !curve.points.isEmpty()) types.add(type);
        }
        return types;
    }
}
