/*
 * Saved view state that adds one checked flag after the inherited superstate, written to the
 * parcel as a single byte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckableSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new ParcelableTypeCreator((byte) 1);
    public boolean checked;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the superclass data, so any reader must read the superstate first and then
        // this byte.
        out.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public CheckableSavedState(Parcel source) {
        super(source);
    }

    public CheckableSavedState(Parcelable superState) {
        super(superState);
    }
}
