/*
 * Client-side Binder proxy. Each method packs its arguments into a parcel from obtainData, sends
 * it with a fixed transaction code through transactForReply, reads an int or a Bundle from the
 * reply and recycles the reply. registerCallback differs: it sends a one-way call with no reply.
 * The write order in each method is the wire format and must match what the remote side reads.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class RemoteServiceProxy4 extends BaseProxy implements RemoteInterface {
    public RemoteServiceProxy4(IBinder binder, String interfaceName, byte stubVersion) {
        super(binder, interfaceName, stubVersion);
    }

    @Override
    public final int queryStatus(int code, String packageName, String query) throws RemoteException {
        // Writes int, string, string for transaction 1 and returns the single int in the reply.
        Parcel data = obtainData();
        data.writeInt(code);
        data.writeString(packageName);
        data.writeString(query);
        Parcel reply = transactForReply(data, 1);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final int sendBundleStatus(int code, String packageName, String query, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(code);
        data.writeString(packageName);
        data.writeString(query);
        int flag = ParcelUtils2.FLAG_HAS_VALUE;
        // The 1 before a Bundle is a presence marker; bundle itself must be non-null, or
        // writeToParcel throws NullPointerException.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // Sent as transaction 10, with the caller's code as the first int.
        Parcel reply = transactForReply(data, 10);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle fetchBundle(String query, Bundle extras, String packageName) throws RemoteException {
        Parcel data = obtainData();
        // Sends a constant 9 as its leading int rather than a caller-supplied code, and writes
        // packageName after query.
        data.writeInt(9);
        data.writeString(query);
        data.writeString(packageName);
        int flag = ParcelUtils2.FLAG_HAS_VALUE;
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        // Transaction 902; the result Bundle is decoded with ParcelUtils2.readParcelable before
        // the reply is recycled.
        Parcel reply = transactForReply(data, 902);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle)ParcelUtils2.readParcelable(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle queryBundle(String packageName, String query, String extra) throws RemoteException {
        Parcel data = obtainData();
        // The leading constant 3 and the trailing null string are part of this transaction's
        // layout (code 3).
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(query);
        data.writeString(extra);
        data.writeString(null);
        Parcel reply = transactForReply(data, 3);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle)ParcelUtils2.readParcelable(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle requestBundle(int code, String packageName, String query, String extra, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(code);
        data.writeString(packageName);
        data.writeString(query);
        data.writeString(extra);
        // The same trailing null string as queryBundle comes before the marked Bundle; sent as
        // transaction 8.
        data.writeString(null);
        int flag = ParcelUtils2.FLAG_HAS_VALUE;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transactForReply(data, 8);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle)ParcelUtils2.readParcelable(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getBundle(String packageName, String query, String extra) throws RemoteException {
        Parcel data = obtainData();
        // Same leading 3 and strings as queryBundle but without the trailing null, and sent as
        // transaction 4, so the two are not interchangeable.
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(query);
        data.writeString(extra);
        Parcel reply = transactForReply(data, 4);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle)ParcelUtils2.readParcelable(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getBundleWithExtras(int code, String packageName, String query, String extra, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(code);
        data.writeString(packageName);
        data.writeString(query);
        data.writeString(extra);
        int flag = ParcelUtils2.FLAG_HAS_VALUE;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // Like requestBundle without the trailing null string, on transaction 11.
        Parcel reply = transactForReply(data, 11);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle)ParcelUtils2.readParcelable(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle exchangeBundles(int code, String packageName, String query, Bundle b1, Bundle b2) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(code);
        data.writeString(packageName);
        data.writeString(query);
        int flag = ParcelUtils2.FLAG_HAS_VALUE;
        data.writeInt(1);
        b1.writeToParcel(data, 0);
        // Each Bundle carries its own presence marker, and both must be non-null; sent as
        // transaction 901.
        data.writeInt(1);
        b2.writeToParcel(data, 0);
        Parcel reply = transactForReply(data, 901);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = (Bundle)ParcelUtils2.readParcelable(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void registerCallback(String packageName, Bundle info, ClientCallback callback) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(25);
        data.writeString(packageName);
        int flag = ParcelUtils2.FLAG_HAS_VALUE;
        data.writeInt(1);
        info.writeToParcel(data, 0);
        // The callback goes in as a binder reference, so the remote side can call back into this
        // process.
        data.writeStrongBinder(callback);
        // Flag 1 is Binder's one-way flag, so transaction 2101 does not wait for the remote side;
        // the finally block recycles data even if transact throws.
        try {
            // one-way call, no reply parcel
            this.remote.transact(2101, data, null, 1);
        }
        finally {
            data.recycle();
        }
    }
}
