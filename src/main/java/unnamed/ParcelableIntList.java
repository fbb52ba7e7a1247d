/*
 * Parcelable pairing an int code with a list, written as one header-framed block that holds field
 * 1 for the int and field 2 for the list.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableIntList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableIntList> CREATOR = new IntListCreator((byte) 6);
    public final int code;
    public List entries;

    public ParcelableIntList(List list, int i) {
        this.code = i;
        this.entries = list;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here is passed to endHeader, so every field written in between
        // belongs to this block.
        int start = ParcelUtil.beginHeader(out, 20293);
        // Field 1 is declared with size 4, the byte size of the int written next.
        ParcelUtil.writeHeader(out, 1, 4);
        out.writeInt(this.code);
        ParcelUtil.writeList(out, 2, this.entries);
        ParcelUtil.endHeader(out, start);
    }
}
