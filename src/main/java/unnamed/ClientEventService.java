package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/** The remote service that client callbacks register with and sessions are released to. */
public interface ClientEventService {
    boolean registerCallback(IObjectWrapper clientCallback, ThreeStringParcel callbackInfo);

    void releaseSession(IObjectWrapper session);

    boolean isAllowed(IObjectWrapper clientCallback, String packageName, String packagePassed);
}
