/*
 * View saved state that carries one extra int after the superclass state, written by
 * writeToParcel. Instances are created from a parcel by CREATOR, a SavedStateCreator built with
 * kind 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class IntSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<IntSavedState> CREATOR = new SavedStateCreator((byte) 5);
    public int value;

    @Override // android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.value);
    }

    /**
     * Only the superclass part is read here, so value keeps its default of 0 unless it is assigned
     * after construction.
     */
    public IntSavedState(Parcel parcel) {
        super(parcel);
    }

    public IntSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
