package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdError;

/** An ad error as it crosses the binder: code, message, domain and the error that caused it. */
public final class EventSink implements Parcelable {
    public final int errorCode;
    public final String message;
    public final String domain;
    public final EventSink cause;

    public EventSink(int errorCode, String message, String domain, EventSink cause) {
        this.errorCode = errorCode;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    public AdError toError() {
        return new AdError(errorCode, message, domain);
    }

    /** Why the request failed, as its message tells it. */
    public String getReason() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(errorCode);
        out.writeString(message);
        out.writeString(domain);
        out.writeParcelable(cause, flags);
    }

    public static final Creator<EventSink> CREATOR = new Creator<EventSink>() {
        @Override
        public EventSink createFromParcel(Parcel in) {
            return new EventSink(in.readInt(), in.readString(), in.readString(), in.readParcelable(EventSink.class.getClassLoader()));
        }

        @Override
        public EventSink[] newArray(int size) {
            return new EventSink[size];
        }
    };
}
