package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The de-esser: the sibilance frequency, threshold, largest gain reduction and automatic mode. */
public final class EffectParams extends Effect {
    public double frequency = 6000.0;
    public double threshold = -24.0;
    public double maxReduction = 8.0;
    public boolean auto = true;

    @Override
    public String typeName() {
        return "deesser";
    }

    @Override
    public Effect copy() {
        EffectParams clone = new EffectParams();
        clone.id = id;
        clone.type = type;
        clone.name = name;
        clone.enabled = enabled;
        clone.params = DrawableUtils.copyParams(params);
        clone.frequency = frequency;
        clone.threshold = threshold;
        clone.maxReduction = maxReduction;
        clone.auto = auto;
        return clone;
    }

    @Override
    public void fromJson(JSONObject json) {
        frequency = json.optDouble("frequencyHz", frequency);
        threshold = json.optDouble("thresholdDb", threshold);
        maxReduction = json.optDouble("maxReductionDb", maxReduction);
        auto = json.optBoolean("auto", auto);
    }

    @Override
    public void toJson(JSONObject json, int sampleRate) throws JSONException {
        json.put("frequencyHz", DrawableUtils.sanitize(frequency, 2000, 16000, 6000));
        json.put("thresholdDb", DrawableUtils.sanitize(threshold, -60, 0, -24));
        json.put("maxReductionDb", DrawableUtils.sanitize(maxReduction, 0, 24, 8));
        json.put("auto", auto);
    }
}
