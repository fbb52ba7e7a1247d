package unnamed;

import android.os.Parcel;

/** The ads SDK's adapter-initialization callback as a binder: calls arrive as transactions. */
public interface AdapterInitializationCallback {
    boolean dispatchTransaction(int code, Parcel data, Parcel reply);
}
