package unnamed;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes and reads the framed parcel format the binder stand-ins and parcelables use: a field
 * header of id and size (ids above 0xffff-size use a long form), objects framed by id 20293 with
 * their size filled in at the end; plus the binder and optional-parcelable helpers.
 */
public class ParcelUtil {

    public ParcelUtil() {
    }

    /** Listener hooks for the subclasses that serve as animation and batch listeners. */
    public void onAnimationEnd() {
    }

    public void onStart() {
    }

    public void onItemCompleted() {
    }

    /** A fixed-size field header: the id in the low half, the size in the high half. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xffff) {
            parcel.writeInt(0xffff0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Opens a field whose size is filled in by the matching finish; returns where its data starts. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObject(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    public static int beginHeader(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    /** Writes the size of the field opened at start. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void endObject(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void endHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    /** A string field; a null string writes nothing. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    /** A parcelable field; a null value writes nothing. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    public static void writeList(Parcel parcel, int id, List list) {
        if (list == null) return;
        int start = beginObjectHeader(parcel, id);
        parcel.writeList(list);
        finishObjectHeader(parcel, start);
    }

    public static void writeIntegerList(Parcel parcel, int id, List<Integer> list) {
        if (list == null) return;
        int start = beginObjectHeader(parcel, id);
        parcel.writeInt(list.size());
        for (Integer value : list) parcel.writeInt(value);
        finishObjectHeader(parcel, start);
    }

    /** An optional parcelable: a flag int, then the value. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static Object createParcelable(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    /** Fails when a transaction left data unread. */
    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    /** An interface or binder (or null) as a strong binder. */
    public static void writeStrongInterface(Parcel parcel, Object value) {
        writeStrongBinder(parcel, value);
    }

    public static void writeStrongBinder(Parcel parcel, Object value) {
        IBinder binder = value instanceof IInterface ? ((IInterface) value).asBinder()
                : value instanceof IBinder ? (IBinder) value : null;
        parcel.writeStrongBinder(binder);
    }

    /** Spreads a hash code's bits (for open-addressing tables). */
    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
