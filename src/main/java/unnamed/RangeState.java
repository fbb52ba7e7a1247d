package unnamed;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A range control's state: bounds, values, step and focus. Read by ParcelableTypeCreator kind 8: the view state, then the fields in the order writeToParcel writes. */
public final class RangeState extends View.BaseSavedState {
    public static final Parcelable.Creator<RangeState> CREATOR = new ParcelableTypeCreator((byte) 8);
    public float minValue;
    public float maxValue;
    public ArrayList values;
    public float step;
    public boolean focused;

    public RangeState(Parcel source) {
        super(source);
    }

    public RangeState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(minValue);
        out.writeFloat(maxValue);
        out.writeList(values);
        out.writeFloat(step);
        out.writeBooleanArray(new boolean[]{focused});
    }
}
