package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a parcelled SavedState2 (kind 11), with the class loader of its superstate when given. */
public final class SavedState2Creator implements Parcelable.ClassLoaderCreator<SavedState2> {
    public final byte kind;

    public SavedState2Creator(byte kind) {
        this.kind = kind;
    }

    @Override
    public SavedState2 createFromParcel(Parcel in, ClassLoader loader) {
        return new SavedState2(in, loader);
    }

    @Override
    public SavedState2 createFromParcel(Parcel in) {
        return new SavedState2(in, null);
    }

    @Override
    public SavedState2[] newArray(int size) {
        return new SavedState2[size];
    }
}
