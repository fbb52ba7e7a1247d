package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands one consent action to its handlers in order, stopping at the first that knows it; args
 * that are not a JSON object reach them as an empty object.
 */
public final class ConsentActionTask implements Runnable {
    public final String actionName;
    public final String args;
    public final AdActionHandler[] handlers;
    public final byte kind;

    public ConsentActionTask(String actionName, String args, AdActionHandler[] handlers, byte kind) {
        this.actionName = actionName;
        this.args = args;
        this.handlers = handlers;
        this.kind = kind;
    }

    @Override
    public void run() {
        JSONObject json;
        try {
            json = args == null ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        if (actionName == null) {
            return;
        }
        for (AdActionHandler handler : handlers) {
            if (handler != null && handler.handleAction(json, actionName)) {
                return;
            }
        }
    }
}
