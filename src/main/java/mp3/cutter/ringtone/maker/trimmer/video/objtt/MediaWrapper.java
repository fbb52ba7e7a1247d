/*
 * Describes one media file by path: the constructor reads the name, a file URI, the last-modified
 * time and the size from java.io.File, and writeToParcel writes fileName, path, the URI string,
 * lastModified and size in that order, which any reader must follow. A null path throws
 * NullPointerException.
 */
package mp3.cutter.ringtone.maker.trimmer.video.objtt;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.permission.ParcelCreator;

import java.io.File;
import java.io.Serializable;

public class MediaWrapper implements Serializable, Parcelable {

    public static final Creator CREATOR = new ParcelCreator(1);
    public Uri uri;
    public long lastModified = 0;
    public long size = 0;
    public String fileName;
    public String path;

    public MediaWrapper(String path) {
        if (path == null) throw new NullPointerException("uri was null");
        File file = new File(path);
        this.uri = Uri.fromFile(file);
        this.fileName = file.getName();
        this.path = path;
        // File returns 0 for both values when the file is missing, so a bad path yields size and
        // time 0 rather than an error.
        this.lastModified = file.lastModified();
        this.size = file.length();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.fileName);
        parcel.writeString(this.path);
        parcel.writeString(this.uri.toString());
        parcel.writeLong(this.lastModified);
        parcel.writeLong(this.size);
    }

    public MediaWrapper() {
    }
}
