package app.dispatch;

import app.handler.Event;
import x2.DispatchedCallback;

/**
 * Receives what DispatchTask hands on when run: a callback (kind 10) or an event (kind 11).
 */
public interface Dispatched {
    void handle(DispatchedCallback callback);

    void handleEvent(Event event);
}
