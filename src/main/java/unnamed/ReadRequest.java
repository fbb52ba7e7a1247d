package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Asks the cache service for one entry by its key. */
public final class ReadRequest extends AbstractSafeParcelable {
    public final String key;

    public ReadRequest(String key) {
        this.key = key;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtil.beginObjectHeader(parcel, 20293);
        ParcelUtil.writeString(parcel, 1, key);
        ParcelUtil.finishObjectHeader(parcel, header);
    }
}
