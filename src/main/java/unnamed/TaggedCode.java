package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A tag with a request code. Read by ParcelableTypeCreator kind 12 in the order writeToParcel writes. */
public final class TaggedCode implements Parcelable {
    public static final Parcelable.Creator<TaggedCode> CREATOR = new ParcelableTypeCreator((byte) 12);
    public String tag;
    public int code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(tag);
        out.writeInt(code);
    }
}
