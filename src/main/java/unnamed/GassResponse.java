package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The ad-signals service's answer: either a parsed SignalPayload or its serialized bytes. */
public final class GassResponse implements Parcelable {
    public static final Creator<GassResponse> CREATOR = new Creator<GassResponse>() {
        @Override
        public GassResponse createFromParcel(Parcel in) {
            return new GassResponse(in.readInt(), in.createByteArray());
        }

        @Override
        public GassResponse[] newArray(int size) {
            return new GassResponse[size];
        }
    };

    public final int version;
    public SignalPayload message;
    public byte[] payload;

    public GassResponse(int version, byte[] payload) {
        this.version = version;
        this.payload = payload;
    }

    /** Fails when neither the message nor its bytes are there. */
    public void validate() {
        if (message == null && payload == null) {
            throw new IllegalStateException("Invalid internal representation - full");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeByteArray(message != null ? message.toByteArray() : payload);
    }
}
