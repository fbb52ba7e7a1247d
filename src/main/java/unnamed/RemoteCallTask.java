/*
 * Base for a remote call: subclasses report availability and required features, run against an
 * ApiClientHolder, and complete, fail or take exceptions.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteCallTask {
    public final byte type;

    public RemoteCallTask(int type) {
        // Only the low 8 bits are kept, so 300 is stored as 44.
        this.type = (byte) type;
    }

    /**
     * Message is "SimpleName: localized message", e.g. "DeadObjectException: null" when the
     * exception has no message.
     */
    public static Status toStatus(RemoteException remoteException) {
        return new Status(19, new StringBuilder(remoteException.getClass().getSimpleName()).append(": ").append(remoteException.getLocalizedMessage()).toString(), null, null);
    }

    public abstract boolean isAvailable(ApiClientHolder mService);

    public abstract ApiFeature[] getFeatures(ApiClientHolder mService);

    public abstract void setFailure(Status status);

    public abstract void onException(Exception exception);

    public abstract void execute(ApiClientHolder mService) throws DeadObjectException;

    public abstract void complete(ResultTracker invalid, boolean cancel);
}
