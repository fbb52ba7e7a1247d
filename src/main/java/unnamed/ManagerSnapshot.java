package unnamed;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

/** A manager's saved keys, entries, states and tagged codes. Read by ParcelableTypeCreator kind 13 in the order writeToParcel writes. */
public final class ManagerSnapshot implements Parcelable {
    public static final Parcelable.Creator<ManagerSnapshot> CREATOR = new ParcelableTypeCreator((byte) 13);
    public ArrayList<String> activeKeys;
    public ArrayList<String> addedKeys;
    public SnapshotEntry[] entries;
    public int entryIndex;
    public String primaryKey;
    public ArrayList<String> stateKeys;
    public ArrayList<SnapshotState> states;
    public ArrayList<TaggedCode> taggedCodes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(activeKeys);
        out.writeStringList(addedKeys);
        out.writeTypedArray(entries, flags);
        out.writeInt(entryIndex);
        out.writeString(primaryKey);
        out.writeStringList(stateKeys);
        out.writeTypedList(states);
        out.writeTypedList(taggedCodes);
    }
}
