package unnamed;

import android.net.Uri;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Map;

/** A native ad image as a binder interface: its drawable (wrapped), URI, scale, size and extras. */
public interface NativeAdImageApi extends IInterface {
    IObjectWrapper getDrawableWrapper();

    Uri getUri();

    double getScale();

    int getWidth();

    int getHeight();

    Map getExtras();
}
