/*
 * The app's event bus: one shared greenrobot EventBus that screens and services register with and
 * post to.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class Analytics extends EventBus {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** Posts a named event, such as "filedel" or "fileren", to the subscribed screens. */
    public void logEvent(String event) {
        post(event);
    }
}
