/*
 * Carries a string and two floats across a Parcel, with CREATOR handing unparceling to the shared
 * ParcelableTypeCreator selected by byte 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMarker implements Parcelable {
    public static final Parcelable.Creator<ParcelableMarker> CREATOR = new ParcelableTypeCreator((byte) 3);
    public final String label;
    public final float weight;

    @Override
    public final int describeContents() {
        return 0;
    }

    public final float value;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeFloat(this.weight);
        parcel.writeFloat(this.value);
    }

    /**
     * Reads must stay in the same order writeToParcel writes them: label, then weight, then value.
     */
    public ParcelableMarker(Parcel parcel) {
        this.label = parcel.readString();
        this.weight = parcel.readFloat();
        this.value = parcel.readFloat();
    }
}
