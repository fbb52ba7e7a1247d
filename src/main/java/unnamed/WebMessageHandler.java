package unnamed;

import org.json.JSONObject;

/** Handles a web page's message {"method": ..., "data": {...}}: the data object and the method name. */
public interface WebMessageHandler {
    void handle(JSONObject data, String method);
}
