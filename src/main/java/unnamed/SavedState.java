package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A scrolling view's state: its row scroll. Read by ParcelableTypeCreator kind 4: the view state, then the fields in the order writeToParcel writes. */
public final class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableTypeCreator((byte) 4);
    public int rowScroll;

    public SavedState(Parcel source) {
        super(source);
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(rowScroll);
    }
}
