package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A restored state. Read by ParcelableTypeCreator kind 14. */
public final class RestoredState implements Parcelable {
    public static final Parcelable.Creator<RestoredState> CREATOR = new ParcelableTypeCreator((byte) 14);

    public RestoredState(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
