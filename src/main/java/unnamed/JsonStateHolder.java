/*
 * Contract for objects whose state can be read as a JSONObject through current and set back
 * through restore.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonStateHolder {
    JSONObject current();

    void restore(JSONObject state);
}
