package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

/** Binds to Google Play services' ad-signals service (needs at least minVersion). */
public final class GassServiceClient extends RemoteServiceClient {
    public final int minVersion;

    public GassServiceClient(int minVersion, ServiceConnectionCallbacks callbacks, ServiceConnectionFailureListener failureListener,
                             Context context, Looper looper) {
        super(context, looper, callbacks, failureListener,
                new Intent("com.google.android.gms.gass.START").setPackage("com.google.android.gms"));
        this.minVersion = minVersion;
    }

    @Override
    protected Object createService(IBinder binder) {
        return new GassService(binder);
    }
}
