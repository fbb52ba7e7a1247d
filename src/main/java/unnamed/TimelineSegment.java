/*
 * Parcelable segment with a kind, a name, an optional label, optional start and end times in
 * milliseconds, two string lists and an array of marker times. writeToParcel and the Parcel
 * constructor must keep the same field order, because the parcel stores values by position with no
 * field names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TimelineSegment implements Parcelable {
    public static final Parcelable.Creator<TimelineSegment> CREATOR = new ParcelableTypeCreator((byte) 11);
    public final Long endMs;
    public final ArrayList labels;
    public final int kind;
    public final long[] markers;
    public final String name;
    public final String label;
    public final Long startMs;
    public final ArrayList tags;

    public TimelineSegment(Parcel in) {
        // kind travels as an ordinal. The int read here indexes the table from
        // BandUtils.values(6), mirroring BandUtils.ordinal in writeToParcel.
        this.kind = BandUtils.values(6)[in.readInt()];
        // String.valueOf turns a null name into the text "null", so name is never null after
        // reading.
        this.name = String.valueOf(in.readString());
        this.label = in.readString();
        // Each nullable Long is preceded by a presence byte. A 0 byte means null with no long
        // after it, and any other value means a long follows.
        this.startMs = in.readByte() != 0 ? Long.valueOf(in.readLong()) : null;
        this.endMs = in.readByte() != 0 ? Long.valueOf(in.readLong()) : null;
        this.tags = in.createStringArrayList();
        this.labels = in.createStringArrayList();
        this.markers = in.createLongArray();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(BandUtils.ordinal(this.kind));
        out.writeString(this.name);
        out.writeString(this.label);
        Long start = this.startMs;
        // For example, startMs 1500 writes byte 1 followed by the long 1500, while a null startMs
        // writes only byte 0.
        out.writeByte(start == null ? (byte) 0 : (byte) 1);
        if (start != null) {
            out.writeLong(start.longValue());
        }
        Long end = this.endMs;
        out.writeByte(end == null ? (byte) 0 : (byte) 1);
        if (end != null) {
            out.writeLong(end.longValue());
        }
        out.writeStringList(this.tags);
        out.writeStringList(this.labels);
        out.writeLongArray(this.markers);
    }

    public TimelineSegment(int kind, String id, String label, Long startMs, Long endMs, ArrayList tags, ArrayList labels, long[] markers) {
        this.kind = kind;
        this.name = id;
        this.label = label;
        this.startMs = startMs;
        this.endMs = endMs;
        this.tags = tags;
        this.labels = labels;
        this.markers = markers;
    }
}
