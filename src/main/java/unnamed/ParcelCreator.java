package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator of several parcelable classes, chosen by kind: 9 reads AudioSettings in
 * the order its writeToParcel writes.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {

    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 9: {
                AudioSettings s = new AudioSettings(0);
                s.format = in.readInt() + 1;
                s.bitrate = in.readInt();
                s.speed = in.readFloat();
                s.pitch = in.readFloat();
                s.volume = in.readInt();
                s.fadeIn = in.readInt();
                s.fadeOut = in.readInt();
                s.noiseLevel = in.readInt();
                s.normalize = in.readInt() != 0;
                s.label = in.readString();
                return s;
            }
            default:
                throw new IllegalStateException("no parcel reader of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 9:
                return new AudioSettings[size];
            default:
                return new Object[size];
        }
    }
}
