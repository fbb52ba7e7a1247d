package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * The Parcelable.Creator of parcelables read field by field, chosen by kind: 6 ParcelableIntList
 * (field 1 the int code, field 2 the list, as its writeToParcel writes them).
 */
@SuppressWarnings("rawtypes")
public final class IntListCreator implements Parcelable.Creator {
    private final byte kind;

    public IntListCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    entries = new ArrayList();
                    SafeParcelReader.readList(parcel, header, entries, IntListCreator.class.getClassLoader());
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableIntList(entries, code);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableIntList[size];
    }
}
