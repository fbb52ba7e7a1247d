package app.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One fetched remote config: its parameter values, the rollouts' metadata and the template
 * version it came with.
 */
public final class ConfigSnapshot {
    public final JSONObject values;
    public final JSONArray rolloutsMetadata;
    public final long timestamp;

    public ConfigSnapshot(JSONObject values, JSONArray rolloutsMetadata, long timestamp) {
        this.values = values;
        this.rolloutsMetadata = rolloutsMetadata;
        this.timestamp = timestamp;
    }
}
