/*
 * Static wrappers over SurfaceControl.Transaction and OnBackInvokedDispatcher calls; they take
 * untyped callbacks and cast them to OnBackInvokedCallback.
 */
package unnamed;

import android.view.SurfaceControl;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class WindowCompatHelper {
    public static OnBackInvokedCallback toBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static void setDataSpace(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        // Applies one fixed data space constant to the given surface within the transaction.
        transaction.setDataSpace(surfaceControl, 163971072);
    }

    public static void setPosition(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl, float x, float y) {
        transaction.setPosition(surfaceControl, x, y);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, Object callback) {
        // Registers with a fixed priority of 1000000; a callback that is not an
        // OnBackInvokedCallback fails the cast with ClassCastException.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, toBackCallback(callback));
    }
}
