package unnamed;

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
}
