/*
 * Android IInterface with a single callback that receives an EventSink.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback10 extends IInterface {
    void onResult(EventSink eventSink);
}
