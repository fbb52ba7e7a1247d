package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An entry of a manager snapshot. Read by ParcelableTypeCreator kind 5. */
public final class SnapshotEntry implements Parcelable {
    public static final Parcelable.Creator<SnapshotEntry> CREATOR = new ParcelableTypeCreator((byte) 5);

    public SnapshotEntry(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
