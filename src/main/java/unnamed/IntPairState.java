package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Two ints and a flag. Read by ParcelableTypeCreator kind 16 in the order writeToParcel writes. */
public final class IntPairState implements Parcelable {
    public static final Parcelable.Creator<IntPairState> CREATOR = new ParcelableTypeCreator((byte) 16);
    public int first;
    public int second;
    public boolean flag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(first);
        out.writeInt(second);
        out.writeInt(flag ? 1 : 0);
    }
}
