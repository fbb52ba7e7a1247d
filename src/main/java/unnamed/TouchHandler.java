/*
 * Interface for an object that consumes MotionEvents, can be cleared, and reports its
 * configuration and state as JSON.
 */
package unnamed;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface TouchHandler {
    void clear();

    JSONObject getConfig();

    JSONObject getState();

    void onTouch(MotionEvent motionEvent);
}
