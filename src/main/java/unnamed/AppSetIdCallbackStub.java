/*
 * Receives a binder callback that carries an app set ID result and passes it to a Callback.
 * Transaction 1 holds an optional Status followed by an optional parcelable with an id and a text.
 * On success the parcelable becomes an ErrorInfo for onSuccess. On failure the status becomes an
 * exception on the callback's task. The stub registers itself under the IAppSetIdCallback
 * descriptor when it is constructed, so incoming calls pass the interface token check.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class AppSetIdCallbackStub extends Binder implements IInterface {
    public final Callback callback;

    public AppSetIdCallbackStub(Callback callback) {
        this.callback = callback;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 go to Binder's own handling first. Ordinary codes must carry the
        // matching interface token, or enforceInterface throws before any payload is read.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (code == 1) {
            Parcelable.Creator<Status> creator = Status.CREATOR;
            int value = Ids.value;
            int readInt = data.readInt();
            ErrorInfo info = null;
            // Each optional parcelable is preceded by an int flag, and zero means the object is
            // absent. The flags and objects must be read in exactly this order: Status first, then
            // TextIdParcelable.
            Status status = readInt == 0 ? null : creator.createFromParcel(data);
            Parcelable.Creator<TextIdParcelable> infoCreator = TextIdParcelable.CREATOR;
            TextIdParcelable textIdParcelable = data.readInt() == 0 ? null : infoCreator.createFromParcel(data);
            if (textIdParcelable != null) {
                info = new ErrorInfo(textIdParcelable.id, textIdParcelable.text);
            }
            int statusCode = status == null ? 0 : status.t;
            Callback callback = this.callback;
            // A status code of zero or below counts as success. For example, code 0 calls
            // onSuccess with the possibly null info, while code 8 ends in setException.
            if (statusCode <= 0) {
                callback.onSuccess(info);
                return true;
            }
            // A status carrying a resolution becomes a resolvable failure
            ApiException exception = status.v != null ? new ResolvableApiException(status) : new ApiException(status);
            callback.task.setException(exception);
            return true;
        }
        // Any transaction code other than 1 is reported as unhandled.
        return false;
    }
}
