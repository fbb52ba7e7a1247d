package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The equalizer: a list of filter bands, each with a type, frequency, gain and Q, whose gain and
 * frequency can follow automation curves ("bands.<i>.gainDb", "bands.<i>.freqHz").
 */
public final class CurveEffectParam extends Effect {

    /** Band types 1..6, as stored (the order of BandNode.type). */
    static final String[] BAND_TYPES = {"peaking", "lowShelf", "highShelf", "highPass", "lowPass", "notch"};

    public final ArrayList<BandNode> bands = new ArrayList<>();

    @Override
    public String typeName() {
        return "eq";
    }

    @Override
    public Effect copy() {
        CurveEffectParam clone = new CurveEffectParam();
        clone.id = id;
        clone.type = type;
        clone.name = name;
        clone.enabled = enabled;
        clone.params = DrawableUtils.copyParams(params);
        for (BandNode b : bands) clone.bands.add(b.copy());
        return clone;
    }

    @Override
    public void fromJson(JSONObject json) {
        JSONArray list = json.optJSONArray("bands");
        if (list == null) return;
        bands.clear();
        JSONObject auto = json.optJSONObject("automation");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null) continue;
            BandNode b = new BandNode(1000, 0, 1, 1);
            String type = o.optString("type", BAND_TYPES[0]);
            for (int t = 0; t < BAND_TYPES.length; t++) {
                if (BAND_TYPES[t].equals(type)) b.type = t + 1;
            }
            b.frequency = o.optDouble("freqHz", b.frequency);
            b.gain = o.optDouble("gainDb", b.gain);
            b.q = o.optDouble("q", b.q);
            b.slope = o.optInt("slope", b.slope);
            b.disabled = !o.optBoolean("enabled", true);
            if (auto != null) {
                b.gainCurve.readJson(auto.optJSONArray("bands." + bands.size() + ".gainDb"));
                b.freqCurve.readJson(auto.optJSONArray("bands." + bands.size() + ".freqHz"));
            }
            bands.add(b);
        }
    }

    @Override
    public void toJson(JSONObject json, int sampleRate) throws JSONException {
        JSONArray list = new JSONArray();
        double top = sampleRate > 0 ? sampleRate * 0.49 : 20000;
        for (int i = 0; i < bands.size(); i++) {
            BandNode b = bands.get(i);
            JSONObject o = new JSONObject();
            o.put("type", BAND_TYPES[b.type - 1]);
            o.put("freqHz", DrawableUtils.sanitize(b.frequency, 10, top, 1000));
            if (BandUtils.hasGain(b.type)) o.put("gainDb", DrawableUtils.sanitize(b.gain, -24, 24, 0));
            o.put("q", DrawableUtils.sanitize(b.q, 0.1, 18, 1));
            if (b.type == 4 || b.type == 5) o.put("slope", b.slope);
            if (b.disabled) o.put("enabled", false);
            list.put(o);
            DrawableUtils.putEnvelope(json, "bands." + i + ".gainDb", b.gainCurve);
            DrawableUtils.putEnvelope(json, "bands." + i + ".freqHz", b.freqCurve);
        }
        json.put("bands", list);
    }
}
