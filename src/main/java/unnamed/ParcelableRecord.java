/*
 * Parcelable record of a timestamp, payload, tag, extras, flags, expiry and label. writeToParcel
 * writes these as numbered fields 1 to 7 inside one object header, and the creator built with kind
 * 20 reads them back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ListParcelCreator((byte) 20);
    public final int flags;
    public final Bundle extras;
    public final long timestamp;
    public final String tag;
    public final long expiry;
    public byte[] payload;
    public String label;

    public ParcelableRecord(long j, byte[] bArr, String tag, Bundle bundle, int flags, long j2, String label) {
        this.timestamp = j;
        this.payload = bArr;
        this.tag = tag;
        this.extras = bundle;
        this.flags = flags;
        this.expiry = j2;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is passed to finishObjectHeader at the end, which closes the
        // object around every field written between the two calls.
        int header = ParcelUtil.beginObjectHeader(parcel, 20293);
        // Fixed-size fields get an explicit header giving their size in bytes: 8 for each long and
        // 4 for the int. The variable-size writers take only the field number.
        ParcelUtil.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.timestamp);
        SafeParcelWriter.writeByteArray(parcel, 2, this.payload, false);
        ParcelUtil.writeString(parcel, 3, this.tag);
        SafeParcelWriter.writeBundle(parcel, 4, this.extras, false);
        ParcelUtil.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.flags);
        ParcelUtil.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.expiry);
        ParcelUtil.writeString(parcel, 7, this.label);
        ParcelUtil.finishObjectHeader(parcel, header);
    }
}
