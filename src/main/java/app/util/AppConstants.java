/*
 * Holds string keys and resolves the app's Merged and Trimmed output folders under MP3cutter,
 * leaving path choice and directory creation to CommonUtils.getStorageDir. The keys are assigned
 * in the static block, so they are not compile-time constants, and reading one runs that whole
 * block first.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

public abstract class AppConstants {
    public static final String KEY_MODE;
    public static final String KEY_AUDIO_SORT;
    public static final String KEY_AUDIO_SORT_ASCENDING;
    public static final String KEY_PATH_VALUE;
    public static final String KEY_ARTIST;
    public static final String KEY_RECORD_FILE;

    static {
        // Each no-argument new Handler() binds to the current thread's Looper and throws if the
        // thread has none. This class must therefore first load on a thread with a Looper, such as
        // the main thread.
        Color.parseColor("#30FFFFFF");
        Color.parseColor("#42A5F5");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (options.inPreferredConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        new Handler();
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        if (options2.inPreferredConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        new Handler();
        BitmapFactory.Options options3 = new BitmapFactory.Options();
        options3.inPreferredConfig = Bitmap.Config.RGB_565;
        options3.inPreferredConfig = Bitmap.Config.RGB_565;
        if (options3.inPreferredConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        new Handler();
        Environment.getExternalStorageDirectory().getPath();
        Color.parseColor("#FFFFFF");
        KEY_MODE = "mode";
        KEY_AUDIO_SORT = "audio_sort";
        KEY_AUDIO_SORT_ASCENDING = "audiosort_ascending";
        KEY_PATH_VALUE = "path_value";
        KEY_ARTIST = "artist";
        KEY_RECORD_FILE = "rcrdfle3";
    }

    public static File getMergedDir() {
        // Code 112 picks the public Music folder on API 30 and above, while older versions use the
        // storage root. getStorageDir returns an empty string when it cannot create the folder,
        // and this File then has an empty path.
        File file = new File(CommonUtils.getStorageDir(112, "MP3cutter/Merged"));
        // The result of mkdirs is ignored, so the returned File is handed back whether or not the
        // directory exists.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getTrimmedDir() {
        // Same steps as getMergedDir, but for the Trimmed subfolder.
        File file = new File(CommonUtils.getStorageDir(112, "MP3cutter/Trimmed"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
