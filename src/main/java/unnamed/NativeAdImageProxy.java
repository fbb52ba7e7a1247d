package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Map;

/** Client side of a remote NativeAdImageApi: codes 1 to 6 ask for the drawable wrapper, URI, scale, width, height and extras. */
public final class NativeAdImageProxy extends BaseProxy implements NativeAdImageApi {

    public NativeAdImageProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdImage", (byte) 0);
    }

    @Override
    public IObjectWrapper getDrawableWrapper() {
        Parcel reply = transactForReply(obtainParcel(), 1);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public Uri getUri() {
        Parcel reply = transactForReply(obtainParcel(), 2);
        Uri uri = (Uri) ParcelUtil.readParcelable(reply, Uri.CREATOR);
        reply.recycle();
        return uri;
    }

    @Override
    public double getScale() {
        Parcel reply = transactForReply(obtainParcel(), 3);
        double scale = reply.readDouble();
        reply.recycle();
        return scale;
    }

    @Override
    public int getWidth() {
        Parcel reply = transactForReply(obtainParcel(), 4);
        int width = reply.readInt();
        reply.recycle();
        return width;
    }

    @Override
    public int getHeight() {
        Parcel reply = transactForReply(obtainParcel(), 5);
        int height = reply.readInt();
        reply.recycle();
        return height;
    }

    @Override
    public Map getExtras() {
        Parcel reply = transactForReply(obtainParcel(), 6);
        Map extras = reply.readHashMap(ParcelUtils.CLASS_LOADER);
        reply.recycle();
        return extras;
    }
}
