package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdError;

/** An ad error as it crosses the binder: its code, message and domain. */
public final class AdEvent implements Parcelable {
    public static final Creator<AdEvent> CREATOR = new Creator<AdEvent>() {
        @Override
        public AdEvent createFromParcel(Parcel in) {
            return new AdEvent(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public AdEvent[] newArray(int size) {
            return new AdEvent[size];
        }
    };

    public final int code;
    public final String message;
    public final String domain;

    public AdEvent(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** The error as the public AdError. */
    public AdError getDetails() {
        return new AdError(code, message, domain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
        out.writeString(domain);
    }
}
