package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A rectangle as JSON: x, y, width and height. */
public final class RectJson {
    private RectJson() {
    }

    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            ErrorLogger.log("Unable to build the rectangle JSON: " + e.getMessage());
        }
        return json;
    }
}
