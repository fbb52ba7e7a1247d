package unnamed;

import org.json.JSONObject;

/**
 * Handles one named action sent by a consent or ad page; true when the name was one it knows.
 */
public interface AdActionHandler {
    boolean handleAction(JSONObject args, String actionName);
}
