package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The delay (echo) effect: interval, feedback, dry/wet mix, the echoes' low-pass cutoff and phase. */
public final class AudioSettings2 extends Effect {
    public double delayMs = 300.0;
    public double feedback = 0.35;
    public double mix = 0.3;
    public double cutoffHz = 6000.0;
    /** False when the echoes are phase-inverted. */
    public boolean normalPhase = true;

    @Override
    public String typeName() {
        return "delay";
    }

    @Override
    public Effect copy() {
        AudioSettings2 clone = new AudioSettings2();
        clone.id = id;
        clone.type = type;
        clone.name = name;
        clone.enabled = enabled;
        clone.params = DrawableUtils.copyParams(params);
        clone.delayMs = delayMs;
        clone.feedback = feedback;
        clone.mix = mix;
        clone.cutoffHz = cutoffHz;
        clone.normalPhase = normalPhase;
        return clone;
    }

    @Override
    public void fromJson(JSONObject json) {
        delayMs = json.optDouble("delayMs", delayMs);
        feedback = json.optDouble("feedback", feedback);
        mix = json.optDouble("mix", mix);
        cutoffHz = json.optDouble("cutoffHz", cutoffHz);
        normalPhase = !json.optBoolean("invert", !normalPhase);
    }

    @Override
    public void toJson(JSONObject json, int sampleRate) throws JSONException {
        json.put("delayMs", DrawableUtils.sanitize(delayMs, 1, 2000, 300));
        json.put("feedback", DrawableUtils.sanitize(feedback, 0, 0.9, 0.35));
        json.put("mix", DrawableUtils.sanitize(mix, 0, 1, 0.3));
        json.put("cutoffHz", DrawableUtils.sanitize(cutoffHz, 200, 20000, 6000));
        json.put("invert", !normalPhase);
    }
}
