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

    /**
     * What a track changes from its defaults: volume (1), gain (2) and pan (3), each curve with
     * points (4, labelled by its parameter), each effect (5) and ducking (6).
     */
    public static java.util.List<AudioParameter> getParameters(AudioProject project, String layerId) {
        java.util.ArrayList<AudioParameter> list = new java.util.ArrayList<>();
        EditorState layer = project.findSubLayer(layerId);
        if (layer == null) return list;
        if (layer.scale != 1.0) list.add(new AudioParameter(1, ""));
        if (layer.minValue != 0.0) list.add(new AudioParameter(2, ""));
        if (layer.maxValue != 0.0) list.add(new AudioParameter(3, ""));
        for (FxParam type : curveTypesOf(project, layerId)) {
            list.add(new AudioParameter(4, type.paramName));
        }
        for (Effect effect : project.effectsOf(layerId)) {
            list.add(new AudioParameter(5, effect.name, null, effect, 0));
        }
        if (project.getDucking(layerId) != null) list.add(new AudioParameter(6, ""));
        return list;
    }

    /** The track's clips that differ from a plain clip: level, pan, speed, direction or a gain curve. */
    public static java.util.List<AudioClip> getClips(AudioProject project, String layerId) {
        java.util.ArrayList<AudioClip> clips = new java.util.ArrayList<>();
        EditorState layer = project.findSubLayer(layerId);
        if (layer == null) return clips;
        for (AudioClip clip : layer.items) {
            if (clip.linearGain != 1.0 || clip.gainDb != 0.0 || clip.pan != 0.0 || clip.speed != 1.0 || clip.reversed
                    || clip.silenced || !clip.effects.points.isEmpty()) {
                clips.add(clip);
            }
        }
        return clips;
    }

    /**
     * What a clip changes from a plain clip: volume (1), gain (2), pan (3), its gain curve (4),
     * muted (7), speed (10), reversed (11), fade-in (12) and fade-out (13).
     */
    public static java.util.List<AudioParameter> getClipParameters(AudioProject project, String clipId) {
        java.util.ArrayList<AudioParameter> list = new java.util.ArrayList<>();
        AudioClip clip = project.findAsset(clipId);
        if (clip == null) return list;
        if (clip.linearGain != 1.0) list.add(new AudioParameter(1, ""));
        if (clip.gainDb != 0.0) list.add(new AudioParameter(2, ""));
        if (clip.pan != 0.0) list.add(new AudioParameter(3, ""));
        if (!clip.effects.points.isEmpty()) list.add(new AudioParameter(4, FxParam.CLIP_CURVE.paramName));
        if (clip.silenced) list.add(new AudioParameter(7, ""));
        if (clip.speed != 1.0) list.add(new AudioParameter(10, ""));
        if (clip.reversed) list.add(new AudioParameter(11, ""));
        if (clip.fadeInLength > 0) list.add(new AudioParameter(12, ""));
        if (clip.fadeOutLength > 0) list.add(new AudioParameter(13, ""));
        return list;
    }

    /**
     * Resets a clip parameter that the reset in CallbackWrapper has no case of its own for, by its
     * ordinal (parameter type - 1): the gain curve (3) loses its points, the speed (9) goes back
     * to 1 and the direction (10) to forward.
     */
    public static void applyAction(AudioProject project, String clipId, int action) {
        switch (BandUtils.ordinal(action)) {
            case 3:
                project.testParam(clipId, FxParam.CLIP_CURVE, new EffectFilter());
                break;
            case 9:
                project.setSpeed(clipId, 1.0);
                break;
            case 10:
                new SelectAction(clipId, false, (byte) 3).apply(project);
                break;
            default:
                break;
        }
    }
}
