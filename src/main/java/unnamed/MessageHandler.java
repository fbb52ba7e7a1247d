package unnamed;

import java.util.Map;

/** Handles a message sent by an ad's web view: the target it came from and its parameters. */
public interface MessageHandler {
    void handle(Object target, Map params);
}
