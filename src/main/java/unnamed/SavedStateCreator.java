package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of the saved view states, by kind: 0 SavedStateBase (only its empty state can be
 * read back, as AbsSavedState does), 5 IntSavedState (the video timeline's scroll).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final byte kind;

    public SavedStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (kind) {
            case 5: {
                IntSavedState state = new IntSavedState(in);
                state.value = in.readInt();
                return state;
            }
            default:
                if (in.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY_STATE;
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 5 ? new IntSavedState[size] : new SavedStateBase[size];
    }
}
