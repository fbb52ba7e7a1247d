/*
 * Binder interface whose one method receives an EventSink as its result.
 */
package unnamed;

import android.os.IInterface;

/**
 * Extends `android.os.IInterface`.
 */
public interface ResultListener extends IInterface {
    void onResult(EventSink eventSink) ;
}
