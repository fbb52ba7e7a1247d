/*
 * Saved view state that adds an index and a checked flag to the superclass state. The parcel
 * constructor must read the two ints in the order writeToParcel writes them: index, then the flag
 * as 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedState2 extends AbsSavedState {
    public int index;
    public boolean isChecked;
    public static final Creator<SavedState2> CREATOR = new SavedState2Creator((byte) 11);

    public SavedState2(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        index = parcel.readInt();
        isChecked = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(index);
        out.writeInt(isChecked ? 1 : 0);
    }

    /**
     * Wraps the superstate; index starts at 0 and isChecked at false until the caller sets them.
     */
    public SavedState2(Parcelable parcelable) {
        super(parcelable);
    }
}
