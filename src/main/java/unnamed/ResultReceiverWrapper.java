package unnamed;

import android.os.ResultReceiver;
import android.os.Parcel;
import android.os.Parcelable;

/** Carries a ResultReceiver. Read by ParcelableTypeCreator kind 22 in the order writeToParcel writes. */
public final class ResultReceiverWrapper implements Parcelable {
    public static final Parcelable.Creator<ResultReceiverWrapper> CREATOR = new ParcelableTypeCreator((byte) 22);
    public ResultReceiver t;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        t.writeToParcel(out, flags);
    }
}
