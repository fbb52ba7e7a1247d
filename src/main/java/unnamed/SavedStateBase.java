/*
 * Parcelable base that holds a parent state. EMPTY_STATE stands for no parent state and is swapped
 * with null in opposite directions by the constructors.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
    public static final Parcelable.Creator<SavedStateBase> CREATOR = new SavedStateCreator((byte) 0);
    public final Parcelable superState;

    @Override
    public final int describeContents() {
        return 0;
    }

    public SavedStateBase(Parcelable parcelable) {
        if (parcelable != null) {
            // Passing EMPTY_STATE stores null. Passing null goes to Log2.fail, and throw null then
            // raises NullPointerException if that call returns.
            this.superState = parcelable == EMPTY_STATE ? null : parcelable;
        } else {
            Log2.fail("superState must not be null");
            throw null;
        }
    }

    public SavedStateBase() {
        this.superState = null;
    }

    public SavedStateBase(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // A null read from the parcel is stored as EMPTY_STATE, so superState is never null after
        // unparceling.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }
}
