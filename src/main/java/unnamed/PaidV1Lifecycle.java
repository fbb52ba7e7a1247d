/*
 * Lazily creates one shared LifecycleBase instance, bound to fixed "paidv1" preference keys.
 */
package unnamed;

import android.content.Context;

public final class PaidV1Lifecycle extends LifecycleBase {

    public static PaidV1Lifecycle instance;

    public PaidV1Lifecycle(Context context, String prefKey, String creationTimeKey, String implName) {
        super(context, prefKey, creationTimeKey, implName);
    }

    public static final PaidV1Lifecycle getInstance(Context context) {
        // The class lock means the instance is created once; later calls ignore their context and
        // return the first instance.
        synchronized (PaidV1Lifecycle.class) {
            if (instance == null) {
                instance = new PaidV1Lifecycle(context, "paidv1_id", "paidv1_creation_time", "PaidV1LifecycleImpl");
            }
            return instance;
        }
    }
}
