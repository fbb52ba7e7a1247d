package unnamed;

import android.os.IBinder;

/** The ad-signals service's binder interface; transaction 1 takes a GassRequest and answers a GassResponse. */
public final class GassService extends BaseBinderProxy {
    public GassService(IBinder remote) {
        super(remote, "com.google.android.gms.gass.internal.IGassService", (byte) 0);
    }
}
