package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A view state holding one int. Read by ParcelableTypeCreator kind 25: the view state, then the fields in the order writeToParcel writes. */
public final class IntParcelState extends View.BaseSavedState {
    public static final Parcelable.Creator<IntParcelState> CREATOR = new ParcelableTypeCreator((byte) 25);
    public int value;

    public IntParcelState(Parcel source) {
        super(source);
    }

    public IntParcelState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(value);
    }
}
