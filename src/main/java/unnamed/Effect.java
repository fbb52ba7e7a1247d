package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One effect of a sub-layer's chain, stored in its "effects" array as an object with "id",
 * "type", "bypass" and the effect's own settings. Keys this build does not read stay in params and
 * are written back.
 */
public abstract class Effect {

    public String id = "";
    /** The stored "type" as read, or null for an effect made here. */
    public String type;
    /** The label the user gave, or "". */
    public String name = "";
    /** False when the effect is bypassed. */
    public boolean enabled = true;
    /** Stored keys the effect does not read itself. */
    public JSONObject params = new JSONObject();

    /** The stored "type" of this effect. */
    public String typeName() {
        return type != null ? type : DrawableUtils.typeNameOf(this);
    }

    public abstract Effect copy();

    /** Reads the effect's own settings; absent keys keep their current values. */
    public abstract void fromJson(JSONObject json);

    /** Writes the effect's own settings into json, for a project at sampleRate (0: unknown). */
    public abstract void toJson(JSONObject json, int sampleRate) throws JSONException;

    /** The whole stored object. */
    public JSONObject toJson() {
        JSONObject json = DrawableUtils.copyParams(params);
        try {
            json.put("id", id);
            json.put("type", typeName());
            if (!name.isEmpty()) json.put("name", name);
            json.put("bypass", !enabled);
            toJson(json, 0);
        } catch (JSONException e) {
            // Only a NaN or infinite number is refused, and the settings are sanitized first.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
