package unnamed;

import android.content.Context;
import android.net.Uri;

public final class MediaUriUtils {
    private MediaUriUtils() {
    }

    /** Whether the uri is streamed from the network rather than read from the device. */
    public static boolean isNotLocalMedia(Context context, Uri uri) {
        String scheme = uri.getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("rtsp") || scheme.equalsIgnoreCase("rtmp"));
    }
}
