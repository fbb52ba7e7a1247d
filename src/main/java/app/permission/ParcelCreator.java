/*
 * One Parcelable.Creator serves three types, chosen by the type given at construction. 0 delegates
 * to AppSettingsDialog's creator, 1 rebuilds a MediaWrapper field by field, and any other value
 * builds an AspectRatio from the parcel. newArray switches on the same selector, so arrays always
 * match the created type.
 */
package app.permission;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.yalantis.ucrop.model.AspectRatio;

import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

import pub.devrel.easypermissions.AppSettingsDialog;

public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch(this.type) {
            case 0:
                return AppSettingsDialog.CREATOR.createFromParcel(parcel);
            case 1:
                MediaWrapper wrapper = new MediaWrapper();
                wrapper.lastModified = 0L;
                wrapper.size = 0L;
                // Reads must follow the order in which the fields were written: file name, path,
                // URI string, then modification time and size.
                wrapper.fileName = parcel.readString();
                wrapper.path = parcel.readString();
                wrapper.uri = Uri.parse(parcel.readString());
                wrapper.lastModified = parcel.readLong();
                wrapper.size = parcel.readLong();
                return wrapper;
            default:
                return new AspectRatio(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch(this.type) {
            case 0:
                return new AppSettingsDialog[size];
            case 1:
                return new MediaWrapper[size];
            default:
                return new AspectRatio[size];
        }
    }
}
