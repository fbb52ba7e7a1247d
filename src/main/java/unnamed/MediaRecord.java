package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A media entry: id, name, Uri and a start and end. Read by ParcelableTypeCreator kind 24 in the order writeToParcel writes. */
public final class MediaRecord implements Parcelable {
    public static final Parcelable.Creator<MediaRecord> CREATOR = new ParcelableTypeCreator((byte) 24);
    public String id;
    public String name;
    public Uri uri;
    public long start;
    public long end;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(uri != null ? uri.toString() : null);
        out.writeLong(start);
        out.writeLong(end);
    }
}
