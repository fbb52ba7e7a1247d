package unnamed;

import org.json.JSONObject;

/** JSON helpers of the effect settings. */
public final class EffectJson {

    private EffectJson() {
    }

    /** A deep copy; null gives an empty object. */
    public static JSONObject copy(JSONObject json) {
        return DrawableUtils.copyParams(json);
    }

    /** value within min..max; a value that is not a finite number gives the default. */
    public static double clamp(double value, double min, double max, double fallback) {
        return DrawableUtils.sanitize(value, min, max, fallback);
    }
}
