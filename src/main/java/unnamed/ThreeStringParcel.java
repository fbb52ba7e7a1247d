/*
 * Writes three strings into a Parcel as fields 1, 2 and 3, between a header that is opened first
 * and closed last; the shared creator builds instances back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeStringParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ThreeStringParcel> CREATOR = new ParcelCreator((byte) 23);

    public final String first;
    public final String second;
    public final String third;

    public ThreeStringParcel(String str, String str2, String str3) {
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position must reach finishHeader after all fields are written, so the
        // header can be completed.
        int headerStart = ParcelUtil.beginHeader(parcel, 20293);
        ParcelUtil.writeString(parcel, 1, this.first);
        ParcelUtil.writeString(parcel, 2, this.second);
        ParcelUtil.writeString(parcel, 3, this.third);
        ParcelUtil.finishHeader(parcel, headerStart);
    }
}
