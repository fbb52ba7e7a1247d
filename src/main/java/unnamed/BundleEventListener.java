/*
 * Records an outcome code per key in a bundle: 1 for success, 2 for failure, 3 for error. The
 * lifecycle and load callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;

public final class BundleEventListener implements ReportView

{
    public final Bundle extras;

    public BundleEventListener() {
        super();
        this.extras = new Bundle();
    }

    /**
     * The record methods are synchronized on this object, so concurrent puts into the bundle do
     * not interleave.
     */
    @Override
    public final synchronized void recordFailure(String key) {
        extras.putInt(key, 2);
    }

    @Override
    public final void onLoadStarted(String format) {
    }

    @Override
    public final synchronized void recordSuccess(String key) {
        extras.putInt(key, 1);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final synchronized void recordError(String key, String error) {
        // The error text is dropped and only code 3 is kept; a later record for the same key
        // overwrites it.
        extras.putInt(key, 3);
    }
}
