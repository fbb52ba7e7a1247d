package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reading and writing the stored effect chains and their settings. */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** How many effects of a chain are switched on. */
    public static int countEnabled(ArrayList<Effect> effects) {
        int count = 0;
        for (Effect effect : effects) {
            if (effect.enabled) count++;
        }
        return count;
    }

    /** The stored type of an effect class. */
    public static String typeNameOf(Effect effect) {
        if (effect instanceof CompressorSettings2) return "compressor";
        if (effect instanceof LimiterEffect) return "limiter";
        if (effect instanceof CurveEffectParam) return "eq";
        if (effect instanceof AudioSettings2) return "delay";
        if (effect instanceof EffectParams) return "deesser";
        if (effect instanceof ToneParams) return "reverb";
        return "unknown";
    }

    /** A new effect of the stored type; a type this build has no class for keeps all its keys. */
    static Effect newEffect(String type) {
        switch (type) {
            case "compressor":
                return new CompressorSettings2();
            case "limiter":
                return new LimiterEffect();
            case "eq":
                return new CurveEffectParam();
            case "delay":
                return new AudioSettings2();
            case "deesser":
                return new EffectParams();
            case "reverb":
                return new ToneParams();
            default:
                return new Effect() {
                    @Override
                    public Effect copy() {
                        Effect clone = newEffect(this.type);
                        clone.id = this.id;
                        clone.type = this.type;
                        clone.name = this.name;
                        clone.enabled = this.enabled;
                        clone.params = copyParams(this.params);
                        return clone;
                    }

                    @Override
                    public void fromJson(JSONObject json) {
                    }

                    @Override
                    public void toJson(JSONObject json, int sampleRate) {
                    }
                };
        }
    }

    /** The effects of a stored chain; entries that are not objects are skipped. */
    public static ArrayList<Effect> effectsFrom(JSONArray array) {
        ArrayList<Effect> effects = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            String type = o.optString("type", "");
            Effect effect = newEffect(type);
            effect.type = type;
            effect.id = o.optString("id", "");
            effect.name = o.optString("name", "");
            effect.enabled = !o.optBoolean("bypass", false);
            effect.fromJson(o);
            effect.params = otherKeys(o, "id", "type", "name", "bypass");
            effects.add(effect);
        }
        return effects;
    }

    /**
     * The chain to store for a project at sampleRate: each effect object as written, read back
     * into its class and written again for that rate.
     */
    public static JSONArray effectsTo(List<Object> jsons, int sampleRate) throws JSONException {
        JSONArray out = new JSONArray();
        for (Object o : jsons) {
            JSONObject json = (JSONObject) o;
            Effect effect = newEffect(json.optString("type", ""));
            effect.fromJson(json);
            JSONObject written = copyParams(json);
            effect.toJson(written, sampleRate);
            out.put(written);
        }
        return out;
    }

    /** A stored noise profile, copied. */
    public static JSONObject profileFrom(JSONObject json) {
        return copyParams(json);
    }

    /** A copy of json without the given keys. */
    public static JSONObject otherKeys(JSONObject json, String... known) {
        JSONObject out = copyParams(json);
        for (String key : known) out.remove(key);
        return out;
    }

    /** A deep copy of a JSON object. */
    public static JSONObject copyParams(JSONObject json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject copyMap(JSONObject json) {
        return copyParams(json);
    }

    /** value within min..max; a value that is not a finite number gives the default. */
    public static double sanitize(double value, double min, double max, double fallback) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return fallback;
        return Math.max(min, Math.min(max, value));
    }

    public static double clampOrDefault(double value, int min, int max, int fallback) {
        return sanitize(value, min, max, fallback);
    }

    /** Stores an automation curve under "automation"/key; an empty curve is left out. */
    public static void putEnvelope(JSONObject json, String key, Envelope envelope) throws JSONException {
        if (envelope.points.isEmpty()) return;
        JSONObject automation = json.optJSONObject("automation");
        if (automation == null) {
            automation = new JSONObject();
            json.put("automation", automation);
        }
        automation.put(key, envelope.toJson());
    }
}
