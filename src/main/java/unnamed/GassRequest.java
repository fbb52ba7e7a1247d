package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A request to the ad-signals service: a version and two strings (package and caller). */
public final class GassRequest implements Parcelable {
    public static final Creator<GassRequest> CREATOR = new Creator<GassRequest>() {
        @Override
        public GassRequest createFromParcel(Parcel in) {
            return new GassRequest(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public GassRequest[] newArray(int size) {
            return new GassRequest[size];
        }
    };

    public final int version;
    public final String packageName;
    public final String caller;

    public GassRequest(int version, String packageName, String caller) {
        this.version = version;
        this.packageName = packageName;
        this.caller = caller;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeString(packageName);
        out.writeString(caller);
    }
}
