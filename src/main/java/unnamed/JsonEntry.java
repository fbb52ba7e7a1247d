/*
 * Immutable pairing of a string key with a JSON object, both stored as given.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonEntry {
    public final String key;
    public final JSONObject json;

    public JsonEntry(JSONObject json, String key) {
        this.key = key;
        this.json = json;
    }
}
