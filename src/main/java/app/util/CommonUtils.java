/*
 * Gathers static helpers used across the app: writing audio tags with jaudiotagger, formatting
 * durations and sizes, converting dp to pixels, resolving and creating storage folders, and
 * checking paths and file extensions. Loading the class builds a shared image-loading
 * configuration and captures the external storage root, which isLocalFilePath later compares
 * against. Several helpers catch exceptions themselves, log them and fall back to false or an
 * empty string instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.R;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.p_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;


import unnamed.ActionCodes;
import unnamed.Analytics;
import unnamed.AnimationUtils2;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotWriteException;

import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.AndroidArtwork;

import app.ads.TrackInfo;
import app.task.BackgroundTask;

public abstract class CommonUtils {
    /**
     * Built from an entry with memory and disk caching, four threads, RGB_565 decoding and a
     * Handler from the loading thread.
     */
    public static final ActionCodes imageLoadConfig;

    /**
     * Captured once at class load, and isLocalFilePath accepts only paths under this prefix.
     */
    public static final String externalStoragePath;

    static {
        // As with the other Handler creations, the class must first load on a thread with a
        // Looper, or this block throws.
        Color.parseColor("#50CCCCCC");
        Color.parseColor("#42A5F5");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (options.inPreferredConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        new Handler();
        ActionCodes configEntry = new ActionCodes();
        configEntry.cacheInMemory = true;
        configEntry.cacheOnDisk = true;
        configEntry.threadCount = 4;
        configEntry.decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        configEntry.decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        if (configEntry.decodingOptions.inPreferredConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        configEntry.handler = new Handler();
        imageLoadConfig = new ActionCodes(configEntry);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        if (options2.inPreferredConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        new Handler();
        externalStoragePath = Environment.getExternalStorageDirectory().getPath();
        Color.parseColor("#FFFFFF");
    }

    /**
     * Writes artwork, text fields, year, track number and lyrics from trackInfo into the file at
     * trackInfo.path, and creates a default tag if the file has none. Null fields are skipped.
     * Returns true only after AudioFileIO.write succeeds; a null or empty path or any caught
     * exception gives false.
     */
    public static boolean applyTagsToFile(Activity activity, TrackInfo trackInfo) {
        File file = trackInfo.artworkFile;
        String str = trackInfo.path;
        if (str != null && !"".equals(str)) {
            File file2 = new File(str);
            AudioFile audioFile;
            try {
                audioFile = AudioFileIO.read(file2);
            } catch (Exception e5) {
                e5.printStackTrace();
                // If reading fails, the tag stays null, so the first field write throws and the
                // outer catch returns false.
                audioFile = null;
            }
            Tag tag = null;
            try {
                if (audioFile != null) {
                    if (audioFile.getTag() == null) {
                        audioFile.setTag(audioFile.createDefaultTag());
                    }
                    tag = audioFile.getTag();
                }
                if (file != null) {
                    file.getAbsolutePath();
                    tag.setField(AndroidArtwork.createArtworkFromFile(file));
                }
                String str2 = trackInfo.title;
                if (str2 != null) {
                    tag.setField(FieldKey.TITLE, str2);
                }
                String str3 = trackInfo.artist;
                if (str3 != null) {
                    tag.setField(FieldKey.ARTIST, str3);
                }
                String str4 = trackInfo.album;
                if (str4 != null) {
                    tag.setField(FieldKey.ALBUM, str4);
                }
                String str5 = trackInfo.composer;
                if (str5 != null) {
                    tag.setField(FieldKey.COMPOSER, str5);
                }
                int i = trackInfo.year;
                // Only four-digit values are written: 1000 passes, while 999 or 10000 are skipped.
                if (i > 999 && i < 10000) {
                    tag.setField(FieldKey.YEAR, String.valueOf(i));
                }
                int i2 = trackInfo.trackNumber;
                // A zero or negative track number leaves the track field untouched.
                if (i2 > 0) {
                    tag.setField(FieldKey.TRACK, String.valueOf(i2));
                }
                String str6 = trackInfo.lyrics;
                if (str6 != null) {
                    try {
                        // A lyrics failure is logged and reported through a runnable posted to the
                        // UI thread, but the remaining steps still run.
                        tag.setField(FieldKey.LYRICS, str6);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new p_2(activity, 2));
                    }
                }
                try {
                    // A setTag failure is only logged, and the write below is still attempted.
                    audioFile.setTag(tag);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // A failed tag write is logged and reported as false
                try {
                    AudioFileIO.write(audioFile);
                } catch (CannotWriteException e2) {
                    e2.printStackTrace();
                    return false;
                }
                return true;
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return false;
    }

    public static String decodeSafely(String str) {
        try {
            // On any decode exception the caller gets an empty string rather than an error.
            return AnimationUtils2.decode(str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int dpToPxFloat(float f) {
        // Multiplies by the system display density and truncates toward zero, so 10 dp at density
        // 2.75 gives 27 px.
        if (f == 0.0f) {
            return 0;
        }
        return (int) (f * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int i) {
        // Same truncation as dpToPxFloat for an int input, so 3 dp at density 1.5 gives 4 px.
        if (i == 0) {
            return 0;
        }
        return (int) (i * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String formatDuration(long j) {
        try {
            // Treats j as milliseconds from the epoch and formats it in UTC, so it reads as a time
            // of day, and a duration of 24 hours or more wraps around.
            Date date = new Date(j);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String format = simpleDateFormat.format(date);
            // The pattern always gives 12 characters, so a zero hour is dropped: 65432 ms formats
            // as 00:01:05.432 and is returned as 01:05.432.
            return (format.length() <= 7 || !format.startsWith("00:")) ? format : format.substring(3, format.length());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatFileSize(double d) {
        // The input is in kilobytes. Below 1024 it prints whole KB, below 1048576 it divides by
        // 1024 for MB, and otherwise it divides by 1024 twice for GB. For example, 500 gives "500
        // KB" and 2048 gives "2.00 MB".
        return (d < 1048576.0d ? !(d >= 1024.0d) ? String.format(Locale.US, "%.0f KB", Double.valueOf(d)) : String.format(Locale.US, "%2.02f MB", Double.valueOf(d / 1024.0d)) : String.format(Locale.US, "%2.02f GB", Double.valueOf(d / 1024.0d / 1024.0d)));
    }

    public static String getStorageDir(int i, String str) {
        // Returns the folder's absolute path, creating the folder if needed, or an empty string if
        // it neither exists nor can be made.
        int i2 = Build.VERSION.SDK_INT;
        File file = null;
        File dir;
        // On API 30 and above only codes 112 and 113 are handled, and any other code leaves dir
        // null, so dir.exists() below throws NullPointerException.
        if (i2 >= 30) {
            // 112 selects the public music folder, 113 the public movies folder
            dir = i != 112 ? i != 113 ? null : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + str) : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/" + str);
        } else {
            // Below API 30 the code is ignored, and str is placed directly under the storage root.
            dir = new File(Environment.getExternalStorageDirectory() + "/" + str);
        }
        if (dir.exists() || dir.mkdirs()) {
            file = dir;
        }
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static boolean isAudioFile(String str) {
        // Matches by suffix after lowercasing, so "Song.MP3" counts, while a null name throws
        // inside the try and yields false.
        String[] stringArray = {".ac3", ".aiff", ".opus", ".ts", ".wma", ".mp3", ".ogg", ".wav", ".aac", ".amr", ".m4a", ".flac"};
        try {
            String lowerCase = str.toLowerCase(Locale.getDefault());
            // 12 equals the array's length, so adding an extension needs this bound raised too.
            for (int i = 0; i < 12; i++) {
                if (lowerCase.endsWith(stringArray[i])) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isLocalFilePath(String str) {
        if (str == null) {
            return false;
        }
        if (str.startsWith("file://")) {
            str = str.substring(7);
        }
        return str.startsWith("/") && str.startsWith(externalStoragePath);
    }

    public static boolean isPlayerPlaying(BackgroundTask backgroundTask) {
        // True only for a non-null task whose status equals 3.
        return backgroundTask != null && backgroundTask.status == 3;
    }

    public static double roundToThreeDecimals(double d) {
        // pow is 1000, so 1.23456 becomes 1234.56, rounds to 1235 and returns 1.235.
        double pow = (long) Math.pow(10.0d, 3);
        return Math.round(d * pow) / pow;
    }

    public static void sendVideoPlayState() {
        try {
            // Catches Throwable, so an analytics failure never reaches the caller.
            Analytics.getInstance().logEvent("com.android.vid.playstate");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void tintActionModeBar(FragmentActivity fragmentActivity) {
        try {
            // Looks up AppCompat's action mode bar in the window's decor view, and when that view
            // is not found nothing is tinted.
            View findViewById = fragmentActivity.getWindow().getDecorView().findViewById(R.id.action_mode_bar);
            if (findViewById != null) {
                findViewById.setBackgroundColor(ContextCompat.getColor(fragmentActivity, mp3.cutter.ringtone.maker.trimmer.R.color.fragment_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
