package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A processor's settings, serialized by {@link #toJson()}.
 */
public final class ProcessorSettings {

    public boolean bypass;

    /** When set, the output carries {@code "listen": "removed"}. */
    public boolean listenRemoved;

    public double amountDb = 12.0;
    public double sensitivityDb = 6.0;

    public double smoothingMs = 100.0;

    /** A captured baseline profile; {@code null} when there is none. */
    public JSONObject profile;
    /** Range the profile was learned from; only written when it is valid. */
    public long learnedFromUs = -1L;
    public long learnedToUs = -1L;

    /** Values copied into the output before the known keys are written. */
    public JSONObject extras = new JSONObject();

    /**
     * These settings as one flat object, with {@link #extras} folded in and the
     * numeric values passed through {@link EffectJson#clamp}.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject out = EffectJson.copy(extras);
        out.put("bypass", bypass);
        out.put("amountDb", EffectJson.clamp(amountDb, 0.0, 48.0, 12.0));
        out.put("sensitivityDb", EffectJson.clamp(sensitivityDb, -12.0, 24.0, 6.0));
        out.put("smoothingMs", EffectJson.clamp(smoothingMs, 0.0, 500.0, 100.0));
        if (listenRemoved) {
            out.put("listen", "removed");
        }
        if (profile != null) {
            out.put("profile", EffectJson.copy(profile));
            if (learnedFromUs >= 0 && learnedToUs > learnedFromUs) {
                out.put("learnedFromUs", learnedFromUs);
                out.put("learnedToUs", learnedToUs);
            }
        }
        return out;
    }
}
