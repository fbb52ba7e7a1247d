/*
 * Immutable value object that keeps an ad's config source, raw JSON body, ad unit id and response
 * recorder together, so they can be passed around as one unit.
 */
package unnamed;

import org.json.JSONObject;

public final class AdResponse {
    public final AdConfigSource config;
    public final JSONObject json;
    public final String adUnitId;
    public final SessionRecorder responseInfo;

    public AdResponse(AdConfigSource config, JSONObject json, String adUnitId, SessionRecorder responseInfo) {
        this.config = config;
        this.json = json;
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }
}
