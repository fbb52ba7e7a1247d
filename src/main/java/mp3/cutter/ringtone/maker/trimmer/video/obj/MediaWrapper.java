/*
 * Holds a media file's path, name, file URI, modification time and size, and carries them either
 * as Serializable or through a Parcel. The path constructor reads the name, time and size from the
 * file system at construction. The Parcel constructor restores the fields in the same order that
 * writeToParcel writes them.
 */
package mp3.cutter.ringtone.maker.trimmer.video.obj;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

public class MediaWrapper implements Serializable, Parcelable {

    public Uri uri;

    public String name;

    public String path;

    public long lastModified = 0L;

    public long size = 0L;


    public MediaWrapper(String path) {
        // A null path throws NullPointerException with this message. A missing file yields 0 for
        // both time and size, as java.io.File reports.
        final File file = new File(Objects.requireNonNull(path, "uri was null"));
        uri = Uri.fromFile(file);
        this.name = file.getName();
        this.path = path;
        this.lastModified = file.lastModified();
        this.size = file.length();
    }

    public Long getLastModified() {
        return lastModified;
    }

    public Long getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        // uri must be non-null here; the Parcel constructor parses this string back with
        // Uri.parse.
        dest.writeString(uri.toString());
        dest.writeLong(lastModified);
        dest.writeLong(size);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public MediaWrapper createFromParcel(Parcel in) {
            return new MediaWrapper(in);
        }

        public MediaWrapper[] newArray(int size) {
            return new MediaWrapper[size];
        }
    };

    /**
     * Reads follow the write order name, path, uri, lastModified, size. Changing the order on one
     * side alone misaligns every field after it.
     */
    public MediaWrapper(Parcel in) {
        name = in.readString();
        path = in.readString();
        uri = Uri.parse(in.readString());
        lastModified = in.readLong();
        size = in.readLong();
    }
}
