package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A state kept in a manager snapshot. Read by ParcelableTypeCreator kind 6. */
public final class SnapshotState implements Parcelable {
    public static final Parcelable.Creator<SnapshotState> CREATOR = new ParcelableTypeCreator((byte) 6);

    public SnapshotState(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
