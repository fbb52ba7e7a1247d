/*
 * Provides static helpers for an image loader and for media files. Class initialisation builds the
 * shared default display options (disk and memory caching, four threads, RGB_565 decoding, results
 * posted on the main looper) and records the external storage root. buildLoaderConfig hands those
 * options to a LoaderConfigBuilder and fills every component the builder leaves empty, and
 * isLocalFile compares paths against the stored root. The remaining methods are independent
 * formatting, file, type-check and UI helpers; most catch their own exceptions and return an empty
 * or false value instead.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// Image loader setup and general media/file helpers
public abstract class ImageUtils {
    // Default Bitmap settings
    public static final ActionCodes defaultOptions;

    // External storage root path
    public static final String storageRoot;

    static {
        Color.parseColor("#50CCCCCC");
        Color.parseColor("#42A5F5");
        ActionCodes options = null;
        String root = null;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        if (bitmapConfig != null) {
            bitmapOptions.inPreferredConfig = bitmapConfig;
            new Handler(Looper.getMainLooper());

            // Load the default config for the loader
            ActionCodes builder = new ActionCodes();
            // Disk and memory caching, four threads and RGB_565 decoding (16 bits per pixel, no
            // alpha channel) become the defaults that every user of defaultOptions inherits.
            builder.cacheOnDisk = true;
            builder.cacheInMemory = true;
            builder.threadCount = 4;
            Bitmap.Config builderConfig = Bitmap.Config.RGB_565;
            if (builderConfig != null) {
                builder.decodingOptions.inPreferredConfig = builderConfig;
            } else {
                ErrorHelper.fail("bitmapConfig can't be null");
            }
            // Callbacks are bound to the main thread's looper, so anything delivered through this
            // handler runs on the UI thread.
            builder.handler = new Handler(Looper.getMainLooper());
            // The finished builder is passed to the ActionCodes(builder) constructor; this new
            // instance, not the builder, becomes defaultOptions.
            options = new ActionCodes(builder);

            final BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
            Bitmap.Config decodingConfig = Bitmap.Config.RGB_565;
            if (decodingConfig != null) {
                decodingOptions.inPreferredConfig = decodingConfig;
                new Handler(Looper.getMainLooper());

                // Read once at class initialisation, so isLocalFile never sees a later change to
                // the storage location.
                String sdCard = Environment.getExternalStorageDirectory().getPath();
                root = sdCard;

                Color.parseColor("#FFFFFF");
            } else {
                ErrorHelper.fail("bitmapConfig can't be null");
            }
        } else {
            ErrorHelper.fail("bitmapConfig can't be null");
        }
        // Both finals are assigned here, after all branches, because a static final must be
        // assigned exactly once; the locals carry the values out of the nested branches.
        defaultOptions = options;
        storageRoot = root;
    }

    // Whether the path (optionally a file:// URI) lies under the external storage root
    public static boolean isLocalFile(String str) {
        // Null input gives false instead of throwing.
        if (str == null) return false;
        if (str.startsWith("file://")) str = str.substring(7);
        if (!str.startsWith("/")) return false;
        // A plain prefix test: with a root of "/storage/emulated/0", the path
        // "/storage/emulated/0/DCIM/x.jpg" returns true.
        if (str.startsWith(storageRoot)) return true;
        return false;
    }

    // Returns an empty string if the conversion throws
    public static String decodeSafely(String url) {
        // Any exception from AnimationUtils2.decode is printed and turned into an empty string, so
        // an empty result may mean either empty input or a failed decode.
        try {
            return AnimationUtils2.decode(url);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    // Converts dp to pixels using the system display density
    public static int dpToPx(int dp) {
        if (dp == 0) return 0;
        // The cast truncates: 10 dp at density 2.625 is 26.25 and returns 26. The zero check above
        // returns the same value the formula would give.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // Formats a duration in ms as HH:mm:ss.SSS, dropping a zero hour part
    public static String formatDuration(long duration) {
        try {
            // The duration is treated as an instant after the epoch and formatted in UTC so no
            // time-zone offset shifts the hours; HH wraps at 24, so 90000000 ms (25 h) prints as
            // 01:00:00.000.
            Date date = new Date(duration);
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            String text = df.format(date);
            // A zero hour is dropped only from strings longer than seven characters: 65250 ms
            // formats to "00:01:05.250" and returns "01:05.250".
            return text.length() > 7 && text.startsWith("00:") ? text.substring(3, text.length()) : text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Formats a size given in KB as KB, MB or GB
    public static String formatSize(double sizeKb) {
        // 1.048576E06 KB is 1024 × 1024 KB, the one-gigabyte threshold: 2097152 KB returns "2.00
        // GB".
        if (sizeKb >= 1.048576E06) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            return String.format(Locale.US, "%2.02f GB", Double.valueOf(sizeKb / 1024.0 / 1024.0));
        }
        // From 1024 KB upwards the result is in megabytes: 1536 KB returns "1.50 MB".
        if (sizeKb >= 1024.0) {
            return String.format(Locale.US, "%2.02f MB", Double.valueOf(sizeKb / 1024.0));
        }
        // Below 1024 KB the value is rounded to whole kilobytes, so 500.6 returns "501 KB".
        return String.format(Locale.US, "%.0f KB", Double.valueOf(sizeKb));
    }

    /**
     * Sets fixed sizes, five threads and the class-wide defaultOptions first, then creates each
     * component that is still null in turn, and passes the filled builder to the LoaderConfig
     * constructor.
     */
    public static LoaderConfig buildLoaderConfig(final Context context) {
        LoaderConfigBuilder builder = new LoaderConfigBuilder(context);
        builder.diskCacheSize = 500;
        builder.memoryCacheEnabled = true;
        builder.maxWidth = 480;
        builder.maxHeight = 320;
        builder.thumbnailWidth = 480;
        builder.thumbnailHeight = 320;
        builder.defaultOptions = defaultOptions;
        builder.threadPoolSize = 5;
        // An executor that is already present is kept and flagged as custom; otherwise a pool of
        // threadPoolSize (5) threads is created. The delivery executor below follows the same
        // rule.
        if (builder.taskExecutor == null) {
            builder.taskExecutor = TextUtils2.newThreadPool(builder.threadPoolSize);
        } else {
            builder.customTaskExecutor = true;
        }
        if (builder.taskDeliveryExecutor == null) {
            builder.taskDeliveryExecutor = TextUtils2.newThreadPool(builder.threadPoolSize);
        } else {
            builder.customTaskDeliveryExecutor = true;
        }
        if (builder.diskCache == null) {
            // The file-name generator has to exist before either disk cache is constructed,
            // because both constructors receive it.
            if (builder.nameGenerator == null) {
                builder.nameGenerator = new NoOpListener((byte) 10);
            }
            DiskCache diskCache = null;
            File internalCacheDir = AnimationUtils2.getCacheDirectory(builder.context, false);
            // The "uil-images" subfolder is used when it exists or can be made; if mkdir fails,
            // the cache root itself is used.
            File individualCacheDir = new File(internalCacheDir, "uil-images");
            if (individualCacheDir.exists() || individualCacheDir.mkdir()) {
                internalCacheDir = individualCacheDir;
            }
            File externalCacheDir;
            // diskCacheSize is 500 here, so an LruDiskCache is always attempted; if its
            // constructor throws IOException, diskCache stays null and the fallback below applies.
            if (builder.diskCacheSize > 0) {
                externalCacheDir = AnimationUtils2.getCacheDirectory(builder.context, true);
                File individualCacheDir2 = new File(externalCacheDir, "uil-images");
                if (individualCacheDir2.exists() || individualCacheDir2.mkdir()) {
                    externalCacheDir = individualCacheDir2;
                }
                try {
                    diskCache = new ChildHelper(externalCacheDir, internalCacheDir, builder.nameGenerator, builder.diskCacheSize);
                } catch (IOException e) {
                }
            }
            if (diskCache == null) {
                // The fallback BaseDiskCache takes the external cache directory itself, without
                // the "uil-images" subfolder.
                externalCacheDir = AnimationUtils2.getCacheDirectory(builder.context, true);
                diskCache = new BaseDiskCache(externalCacheDir, internalCacheDir, builder.nameGenerator);
            }
            builder.diskCache = diskCache;
        }
        if (builder.memoryCache == null) {
            ActivityManager am = (ActivityManager) builder.context.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = am.getMemoryClass();
            // 0x100000: the app requests a large heap
            if ((builder.context.getApplicationInfo().flags & 0x100000) != 0) {
                memoryClass = am.getLargeMemoryClass();
            }
            // One eighth of the memory class, in bytes: a memory class of 256 gives 268435456 / 8
            // = 33554432 bytes (32 MB).
            int memoryCacheSize = 1024 * 1024 * memoryClass / 8;
            builder.memoryCache = new ScrollRunner(memoryCacheSize);
        }
        // Runs after the base cache is created, so the MediaSessionController wrapper always
        // receives a non-null cache.
        if (builder.memoryCacheEnabled) {
            builder.memoryCache = new MediaSessionController(builder.memoryCache, new FileSorter((byte) 7), false);
        }
        if (builder.downloader == null) {
            builder.downloader = new NetworkDownloader(builder.context);
        }
        if (builder.decoder == null) {
            builder.decoder = new CoreAdapter((byte) 28);
        }
        // defaultOptions was copied from the static field above, so this fallback runs only if
        // class initialisation left that field null.
        if (builder.defaultOptions == null) {
            ActionCodes emptyOptions = new ActionCodes();
            builder.defaultOptions = new ActionCodes(emptyOptions);
        }
        return new LoaderConfig(builder);
    }

    // Returns the directory for the given name, creating it if needed; empty if it is unavailable
    public static String getPublicDirectory(int type, String name) {
        File dir = null;
        // On API 30 (Android 11) and later, only type 112 (Music) and type 113 (Movies) select a
        // public directory; any other type leaves dir null and the method returns an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            switch (type) {
                case 112:
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/" + name);
                    break;
                case 113:
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + name);
                    break;
            }
        } else dir = new File(Environment.getExternalStorageDirectory() + "/" + name);

        // Below API 30 the type is ignored and name is placed directly under the external storage
        // root. An existing directory is returned as it is, and a directory that mkdirs can't
        // create yields an empty string.
        if (dir != null) {
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    dir = null;
                }
            }
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public static boolean isAudioFile(String url) {
        // The check is a case-insensitive suffix test, so "Song.MP3" counts as audio while
        // "song.mp3.txt" does not; a null url throws inside the try and returns false.
        final String[] audioTypes = new String[]{".ac3", ".aiff", ".opus", ".ts", ".wma", ".mp3", ".ogg", ".wav", ".aac", ".amr", ".m4a", ".flac"};

        boolean isAudio = false;
        try {
            String filename = url.toLowerCase(Locale.getDefault());

            for (String extension : audioTypes) {
                if (filename.endsWith(extension)) {
                    isAudio = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAudio;
    }

    public static boolean isFinished(AsyncTaskBase task) {
        // A null task counts as not finished.
        return task != null && (task.getState() == TaskState.FINISHED);
    }

    public static void loadNativeLibraries() {
        // Libraries load in this order; if one throws UnsatisfiedLinkError, the ones after it are
        // not loaded and the error propagates to the caller.
        System.loadLibrary("dav1d");
        System.loadLibrary("soxr");
        System.loadLibrary("mp3lame");
        System.loadLibrary("mpff");
    }

    public static void applyWindowBackground(Activity activity) {
        try {
            // The action bar is looked up through the window's decor view; when the layout has
            // none, nothing changes, and any exception is printed and ignored.
            View header = activity.getWindow().getDecorView().findViewById(R.id.action_bar);
            if (header != null) {
                header.setBackgroundColor(activity.getColor(R.color.black));
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
