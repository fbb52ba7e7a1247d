package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * Storage helpers of the image loader, and the decoder of the app's hidden strings.
 */
public final class AnimationUtils2 {
    private AnimationUtils2() {
    }

    /**
     * The app's cache directory: the external one (Android/data/<package>/cache) when preferExternal
     * is set, the storage is mounted and the app may write it, otherwise the internal one; if
     * neither is available, /data/data/<package>/cache/.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = null;
        String state;
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            state = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(state)
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null) {
            dir = new File("/data/data/" + context.getPackageName() + "/cache/");
        }
        return dir;
    }

    /**
     * Decodes one of the strings the app keeps hidden. Not provided here: the project does not
     * decode the app's hidden strings.
     */
    public static String decode(String text) {
        throw new UnsupportedOperationException("decoding hidden strings is not supported");
    }
}
