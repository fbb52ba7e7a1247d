/*
 * Binder-style callback that signals completion and delivers an EventSink result.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback7 extends IInterface {
    void onFinished();
    void onResult(EventSink event);
}
