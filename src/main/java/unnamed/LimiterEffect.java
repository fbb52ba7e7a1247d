/*
 * A limiter effect with a ceiling in dBTP and a release time in milliseconds, which is written to
 * and read from JSON and can be copied.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class LimiterEffect extends Effect {
    public double ceilingDbtp = -1.0;
    public double releaseMs   = 50.0;

    @Override 
    public String typeName() { 
        return "limiter"; 
    }

    @Override 
    public void toJson(JSONObject obj, int sr) throws JSONException {
        // Output values are limited to -20 to 0 dBTP and 10 to 1000 ms, with -1 and 50 as
        // fallbacks, matching the field defaults.
        obj.put("ceilingDbtp", DrawableUtils.clampOrDefault(ceilingDbtp, -20, 0,   -1));
        obj.put("releaseMs",   DrawableUtils.clampOrDefault(releaseMs, 10, 1000, 50));
    }

    @Override 
    public void fromJson(JSONObject obj) {
        // Missing keys keep the current values, so a partial object changes only the fields it
        // contains.
        ceilingDbtp = obj.optDouble("ceilingDbtp", ceilingDbtp);
        releaseMs   = obj.optDouble("releaseMs",   releaseMs);
    }

    @Override 
    public Effect copy() {
        LimiterEffect effect = new LimiterEffect();
        effect.id = id;
        effect.type = type;
        effect.name = name;
        effect.enabled = enabled;
        // params is copied through copyMap, so the copy gets its own map rather than the original
        // reference.
        effect.params = DrawableUtils.copyMap(params);
        effect.ceilingDbtp = ceilingDbtp;
        effect.releaseMs   = releaseMs;
        return effect;
    }
}
