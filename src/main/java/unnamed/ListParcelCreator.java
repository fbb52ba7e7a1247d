package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * The Parcelable.Creator of several parcelables, chosen by kind: 8 ListParcelable, 20 ParcelableRecord and 21
 * IndexListParcel (read field by field, as their writeToParcel writes them), 25 SchemeData.
 */
@SuppressWarnings("rawtypes")
public final class ListParcelCreator implements Parcelable.Creator {
    private final byte kind;

    public ListParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long timestamp = 0L;
                byte[] payload = null;
                String tag = null;
                Bundle extras = null;
                int flags = 0;
                long expiry = 0L;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1: timestamp = SafeParcelReader.readLong(parcel, header); break;
                        case 2: payload = SafeParcelReader.createByteArray(parcel, header); break;
                        case 3: tag = SafeParcelReader.createString(parcel, header); break;
                        case 4: extras = SafeParcelReader.createBundle(parcel, header); break;
                        case 5: flags = SafeParcelReader.readInt(parcel, header); break;
                        case 6: expiry = SafeParcelReader.readLong(parcel, header); break;
                        case 7: label = SafeParcelReader.createString(parcel, header); break;
                        default: SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ParcelableRecord(timestamp, payload, tag, extras, flags, expiry, label);
            }
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<Integer> indices = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(header) == 1) {
                        indices = SafeParcelReader.createIntegerList(parcel, header);
                    } else {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new IndexListParcel(indices);
            }
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean enabled = false;
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2: enabled = SafeParcelReader.readBoolean(parcel, header); break;
                        case 3:
                            items = new ArrayList();
                            SafeParcelReader.readList(parcel, header, items, ListParcelable.class.getClassLoader());
                            break;
                        default: SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ListParcelable(items, enabled);
            }
            case 25:
                return new SchemeData(parcel);
            default:
                throw new IllegalStateException("no parcel reader of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 8:
                return new ListParcelable[size];
            case 20:
                return new ParcelableRecord[size];
            case 21:
                return new IndexListParcel[size];
            case 25:
                return new SchemeData[size];
            default:
                throw new IllegalStateException("no parcel reader of kind " + kind);
        }
    }
}
