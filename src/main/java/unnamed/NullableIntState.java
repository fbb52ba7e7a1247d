package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A view state holding an int that may be absent. Read by ParcelableTypeCreator kind 17: the view state, then the fields in the order writeToParcel writes. */
public final class NullableIntState extends View.BaseSavedState {
    public static final Parcelable.Creator<NullableIntState> CREATOR = new ParcelableTypeCreator((byte) 17);
    public Integer value;

    public NullableIntState(Parcel source) {
        super(source);
    }

    public NullableIntState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(value);
    }
}
