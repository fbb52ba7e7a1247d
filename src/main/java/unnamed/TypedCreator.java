package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** The Parcelable.Creator chosen by kind: 26 reads an EventRecord as its writeToParcel writes it. */
@SuppressWarnings("rawtypes")
public final class TypedCreator implements Parcelable.Creator {
    private final byte kind;

    public TypedCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 26) {
            throw new IllegalStateException("no parcel reader of kind " + kind);
        }
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        EventParams params = null;
        String origin = null;
        long startTime = 0L;
        long endTime = 0L;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: name = SafeParcelReader.createString(parcel, header); break;
                case 3: params = SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR); break;
                case 4: origin = SafeParcelReader.createString(parcel, header); break;
                case 5: startTime = SafeParcelReader.readLong(parcel, header); break;
                case 6: endTime = SafeParcelReader.readLong(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventRecord(name, params, origin, startTime, endTime);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind != 26) {
            throw new IllegalStateException("no parcel reader of kind " + kind);
        }
        return new EventRecord[size];
    }
}
