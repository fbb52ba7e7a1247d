/*
 * Keeps a callback only through a weak reference, with a mutable priority and an active flag that
 * starts false.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackHolder {
    public final WeakReference<CallbackTarget> callbackRef;
    public boolean isActive;
    public int priority;

    public WeakCallbackHolder(int priority, CallbackTarget callback) {
        this.callbackRef = new WeakReference<>(callback);
        this.priority = priority;
    }
}
