package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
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

    /** The effects of a stored chain; null gives an empty list. */
    public static List<Effect> parse(JSONArray array) {
        return array != null ? DrawableUtils.effectsFrom(array) : new ArrayList<>();
    }

    /** A chain of effects as stored for a project at sampleRate. */
    public static JSONArray toJson(ArrayList effects, int sampleRate) throws JSONException {
        ArrayList<Object> jsons = new ArrayList<>();
        for (Object effect : effects) jsons.add(((Effect) effect).toJson());
        return DrawableUtils.effectsTo(jsons, sampleRate);
    }
}
