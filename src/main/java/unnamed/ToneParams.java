package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The reverb: room size, damping, wet and dry levels (0..1), stereo width (0..100) and cutoff. */
public final class ToneParams extends Effect {
    public double roomSize = 0.25;
    public double damping = 0.5;
    public double wetLevel = 0.7;
    public double dryLevel = 0.5;
    public double width = 10.0;
    public double cutoff = 7000.0;

    @Override
    public String typeName() {
        return "reverb";
    }

    @Override
    public Effect copy() {
        ToneParams clone = new ToneParams();
        clone.id = id;
        clone.type = type;
        clone.name = name;
        clone.enabled = enabled;
        clone.params = DrawableUtils.copyParams(params);
        clone.roomSize = roomSize;
        clone.damping = damping;
        clone.wetLevel = wetLevel;
        clone.dryLevel = dryLevel;
        clone.width = width;
        clone.cutoff = cutoff;
        return clone;
    }

    @Override
    public void fromJson(JSONObject json) {
        roomSize = json.optDouble("roomSize", roomSize);
        damping = json.optDouble("damping", damping);
        wetLevel = json.optDouble("wetLevel", wetLevel);
        dryLevel = json.optDouble("dryLevel", dryLevel);
        width = json.optDouble("width", width);
        cutoff = json.optDouble("cutoffHz", cutoff);
    }

    @Override
    public void toJson(JSONObject json, int sampleRate) throws JSONException {
        json.put("roomSize", DrawableUtils.sanitize(roomSize, 0, 1, 0.25));
        json.put("damping", DrawableUtils.sanitize(damping, 0, 1, 0.5));
        json.put("wetLevel", DrawableUtils.sanitize(wetLevel, 0, 1, 0.7));
        json.put("dryLevel", DrawableUtils.sanitize(dryLevel, 0, 1, 0.5));
        json.put("width", DrawableUtils.sanitize(width, 0, 100, 10));
        json.put("cutoffHz", DrawableUtils.sanitize(cutoff, 200, 20000, 7000));
    }
}
