package unnamed;

import java.util.Map;

/** Handles one event sent by an ad's page: the sender and the event's parameters. */
public interface EventHandler {
    void handleEvent(Object sender, Map params);
}
