/*
 * Holds, in final fields, a JSON payload with its label, type and enabled flag; from the
 * HeaderSource only the id is kept, read at construction.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonPayloadHolder {
    public final String sourceId;
    public final JSONObject payload;
    public final String label;
    public final String type;
    public final boolean enabled;

    public JsonPayloadHolder(String str, HeaderSource headerSource, String str2, JSONObject jSONObject, boolean z) {
        this.sourceId = headerSource.id;
        this.payload = jSONObject;
        this.label = str;
        this.type = str2;
        this.enabled = z;
    }
}
