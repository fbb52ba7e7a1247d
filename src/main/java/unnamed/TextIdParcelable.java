/*
 * Parcelable with a string and an int, written in the safe-parcel layout as field 1 and field 2.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextIdParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TextIdParcelable> CREATOR = new ParcelCreator((byte) 18);

    public final int id;
    public final String text;

    public TextIdParcelable(String text, int id) {
        this.text = text;
        this.id = id;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPos = ParcelUtil.beginObject(dest, 20293);
        // The text goes first as field 1.
        ParcelUtil.writeString(dest, 1, text);
        // Field 2 has a four-byte header and then the raw int id.
        ParcelUtil.writeHeader(dest, 2, 4);
        dest.writeInt(id);
        ParcelUtil.endObject(dest, headerPos);
    }
}
