/*
 * Compressor effect settings with JSON load and save and a deep copy. fromJson keeps the current
 * value for most missing keys and accepts "inf" for ratio and "auto" for makeup. toJson writes
 * those same strings back and passes every number through DrawableUtils.sanitize with bounds and
 * the field's default. Threshold and makeup each also carry an automation Envelope, which copy and
 * both JSON methods handle as well.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompressorSettings2 extends Effect {

    public double thresholdDb = -18.0d;

    public double ratio = 4.0d;

    public double kneeDb = 6.0d;

    public double attackMs = 10.0d;

    public double releaseMs = 100.0d;

    public double makeupGain;

    public boolean autoMakeup;

    public double lookaheadMs;

    public boolean rmsDetector;

    /**
     * Built with -60 and 0, the same bounds toJson uses for thresholdDb; makeupAutomation likewise
     * matches makeupDb's 0 to 24.
     */
    public final Envelope thresholdAutomation = new Envelope(false, -60.0d, 0.0d, false);

    public final Envelope makeupAutomation = new Envelope(false, 0.0d, 24.0d, false);

    @Override
    public final Effect copy() {
        CompressorSettings2 clone = new CompressorSettings2();
        clone.id = this.id;
        clone.type = this.type;
        clone.name = this.name;
        clone.enabled = this.enabled;
        clone.params = DrawableUtils.copyParams(this.params);
        clone.thresholdDb = this.thresholdDb;
        clone.ratio = this.ratio;
        clone.kneeDb = this.kneeDb;
        clone.attackMs = this.attackMs;
        clone.releaseMs = this.releaseMs;
        clone.makeupGain = this.makeupGain;
        clone.autoMakeup = this.autoMakeup;
        clone.lookaheadMs = this.lookaheadMs;
        clone.rmsDetector = this.rmsDetector;
        // The envelope fields are final, so the clone's own envelopes receive this one's contents
        // through replaceWith.
        clone.thresholdAutomation.replaceWith(this.thresholdAutomation);
        clone.makeupAutomation.replaceWith(this.makeupAutomation);
        return clone;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.thresholdDb = json.optDouble("thresholdDb", this.thresholdDb);
        // "inf" becomes positive infinity; otherwise optDouble keeps the current ratio when the
        // key is missing or not numeric.
        this.ratio = "inf".equals(json.opt("ratio")) ? (double) (1.0f / 0.0d) : json.optDouble("ratio", this.ratio);
        this.kneeDb = json.optDouble("kneeDb", this.kneeDb);
        this.attackMs = json.optDouble("attackMs", this.attackMs);
        this.releaseMs = json.optDouble("releaseMs", this.releaseMs);
        // Any makeupDb other than "auto", a missing one included, turns automatic makeup off, and
        // a missing number then resets makeupGain to 0 rather than keeping it.
        this.autoMakeup = "auto".equals(json.opt("makeupDb"));
        this.makeupGain = this.autoMakeup ? 0.0d : json.optDouble("makeupDb", 0.0d);
        this.lookaheadMs = json.optDouble("lookaheadMs", this.lookaheadMs);
        // Only "rms" selects the RMS detector; a missing or different value means peak.
        this.rmsDetector = "rms".equals(json.optString("detector", "peak"));
        JSONObject auto = json.optJSONObject("automation");
        // Without an "automation" object both envelopes keep their current points.
        if (auto != null) {
            this.thresholdAutomation.readJson(auto.optJSONArray("thresholdDb"));
            this.makeupAutomation.readJson(auto.optJSONArray("makeupDb"));
        }
    }

    @Override
    public final void toJson(JSONObject json, int indent) throws JSONException {
        json.put("thresholdDb", DrawableUtils.sanitize(this.thresholdDb, -60.0d, 0.0d, -18.0d));
        // Infinity is written as "inf" and skips sanitize, so it reads back through fromJson;
        // finite ratios use 1 to 20 with 4 as default.
        if (this.ratio == ((double) (1.0f / 0.0d))) {
            json.put("ratio", "inf");
        } else {
            json.put("ratio", DrawableUtils.sanitize(this.ratio, 1.0d, 20.0d, 4.0d));
        }
        json.put("kneeDb", DrawableUtils.sanitize(this.kneeDb, 0.0d, 24.0d, 6.0d));
        json.put("attackMs", DrawableUtils.sanitize(this.attackMs, 0.1d, 200.0d, 10.0d));
        json.put("releaseMs", DrawableUtils.sanitize(this.releaseMs, 5.0d, 2000.0d, 100.0d));
        // In auto mode the makeupGain number is not written at all.
        if (this.autoMakeup) {
            json.put("makeupDb", "auto");
        } else {
            json.put("makeupDb", DrawableUtils.sanitize(this.makeupGain, 0.0d, 24.0d, 0.0d));
        }
        json.put("lookaheadMs", DrawableUtils.sanitize(this.lookaheadMs, 0.0d, 10.0d, 0.0d));
        json.put("detector", this.rmsDetector ? "rms" : "peak");
        DrawableUtils.putEnvelope(json, "thresholdDb", this.thresholdAutomation);
        DrawableUtils.putEnvelope(json, "makeupDb", this.makeupAutomation);
    }
}
