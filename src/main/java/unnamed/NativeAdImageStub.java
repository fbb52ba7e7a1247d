/*
 * Serves a native ad image's drawable, URI, scale, size and extras over a binder interface. Local
 * callers use the getters directly. Remote calls arrive in dispatchTransaction, which picks a
 * value by transaction code and writes it to the reply after a no-exception marker. asInterface
 * turns a binder back into the interface, returning the same-process object when the binder has
 * one and a proxy otherwise.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdImageStub extends StubBase implements NativeAdImageApi {

    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;
    public final Map extras;

    public NativeAdImageStub(Drawable drawable, Uri uri, double d, int i, int i2, HashMap hashMap) {
        // This descriptor must match the one asInterface queries, or local lookup would not find
        // this object.
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.drawable = drawable;
        this.uri = uri;
        this.scale = d;
        this.width = i;
        this.height = i2;
        this.extras = hashMap;
    }

    /**
     * A null binder yields null.
     */
    public static NativeAdImageApi asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        return queryLocalInterface instanceof NativeAdImageApi ? (NativeAdImageApi) queryLocalInterface : new NativeAdImageProxy(iBinder);
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final Map getExtras() {
        return this.extras;
    }

    @Override
    public final IObjectWrapper getDrawableWrapper() {
        // Each call wraps the drawable in a new holder, so every caller gets its own wrapper.
        return ObjectWrapper.wrap(this.drawable);
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Codes 1 to 6 return the drawable wrapper, URI, scale, width, height and extras in that
        // order, and any other code returns false as not handled. The request parcel is never read
        // because none of these calls take arguments.
        if (i == 1) {
            IObjectWrapper drawableWrapper = getDrawableWrapper();
            parcel2.writeNoException();
            ParcelUtil.writeStrongBinder(parcel2, drawableWrapper);
        } else if (i == 2) {
            Uri uri = this.uri;
            parcel2.writeNoException();
            ParcelUtil.writeParcelable(parcel2, uri);
        } else if (i == 3) {
            double d = this.scale;
            parcel2.writeNoException();
            parcel2.writeDouble(d);
        } else if (i == 4) {
            int i3 = this.width;
            parcel2.writeNoException();
            parcel2.writeInt(i3);
        } else if (i == 5) {
            int i4 = this.height;
            parcel2.writeNoException();
            parcel2.writeInt(i4);
        } else {
            if (i != 6) {
                return false;
            }
            Map map = this.extras;
            parcel2.writeNoException();
            parcel2.writeMap(map);
        }
        return true;
    }
}
