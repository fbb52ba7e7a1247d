package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Helpers for the parcels of the binder proxies. */
public final class ParcelUtils {
    /** The class loader parcels' values are unmarshalled with. */
    public static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();

    /** Writes a value that may be null: 0 for null, else 1 followed by the value's fields. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        ParcelUtil.writeParcelable(parcel, value);
    }

    /** Writes the binder of an interface, or a null binder for a null interface. */
    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
