/*
 * Parcelable holding a boolean and a list, written in the safe-parcel layout with field 2 for the
 * flag and field 3 for the list.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ListParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ListParcelable> CREATOR = new ListParcelCreator((byte) 8);
    public final boolean enabled;
    public final List items;

    public ListParcelable(List items, boolean enabled) {
        this.enabled = enabled;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPos = ParcelUtil.beginObject(dest, 20293);
        // Field 2 gets a four-byte header, so the boolean is written as an int, 1 or 0.
        ParcelUtil.writeHeader(dest, 2, 4);
        dest.writeInt(enabled ? 1 : 0);
        // The list is written as field 3 inside the object that endObject closes.
        ParcelUtil.writeList(dest, 3, items);
        ParcelUtil.endObject(dest, headerPos);
    }
}
