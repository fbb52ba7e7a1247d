/*
 * Wraps a native media metadata reader. A data source is set once through one of the setDataSource
 * overloads, and then metadata strings, chapter fields, embedded artwork, frame images and
 * duration are read from it. release frees the native side. Every native call runs while holding
 * mNativeLock and only after checking mReleased, so once release or finalize has run, getters
 * return null or -1 and setters return without effect. Frame getters copy the native bytes or
 * pixels out under the lock and build the Bitmap after leaving it. Metadata wraps the raw
 * key/value map returned by the native side and offers typed getters.
 */
package com.admob.ads.cmd;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.FileDescriptor;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BandUtils;
import unnamed.Checks2;
import unnamed.ImageUtils;
import unnamed.Log2;
import unnamed.Logger3;

/**
 * Implements MediaDuration.Reader through extractMeta and exactDurationMs, so MediaDuration.of can
 * read duration from an opened instance.
 */
public class FFmpegMeta implements MediaDuration.Reader {
    private static final String TAG = "FFmpegMeta";
    /**
     * Key strings to pass to extractMeta and extractMetaFromChapter. The string value is what gets
     * sent, not the constant name: for example, METADATA_KEY_VIDEO_ROTATION sends "rotate" and
     * METADATA_KEY_VARIANT_BITRATE sends "bitrate".
     */
    public static final String METADATA_KEY_ALBUM = "album";
    public static final String METADATA_KEY_ALBUM_ARTIST = "album_artist";
    public static final String METADATA_KEY_ARTIST = "artist";
    public static final String METADATA_KEY_AUDIO_BITRATE = "audio_bitrate";
    public static final String METADATA_KEY_AUDIO_CHANNELS = "audio_channels";
    public static final String METADATA_KEY_AUDIO_CHANNEL_LAYOUT = "audio_channel_layout";
    public static final String METADATA_KEY_AUDIO_CODEC = "audio_codec";
    public static final String METADATA_KEY_AUDIO_CODEC_LONG_NAME = "audio_codec_long_name";
    public static final String METADATA_KEY_AUDIO_LANGUAGE = "audio_language";
    public static final String METADATA_KEY_AUDIO_SAMPLE_RATE = "audio_sample_rate";
    public static final String METADATA_CHAPTER_COUNT = "chapter_count";
    public static final String METADATA_KEY_CHAPTER_END_TIME = "chapter_end_time";
    public static final String METADATA_KEY_CHAPTER_START_TIME = "chapter_start_time";
    public static final String METADATA_KEY_COMMENT = "comment";
    public static final String METADATA_KEY_COMPOSER = "composer";
    public static final String METADATA_KEY_COPYRIGHT = "copyright";
    public static final String METADATA_KEY_CREATION_TIME = "creation_time";
    public static final String METADATA_KEY_DATE = "date";
    public static final String METADATA_KEY_DISC = "disc";
    public static final String METADATA_KEY_DURATION = "duration";
    public static final String METADATA_KEY_DURATION_ESTIMATED = "duration_estimated";
    public static final String METADATA_KEY_ENCODED_BY = "encoded_by";
    public static final String METADATA_KEY_ENCODER = "encoder";
    public static final String METADATA_KEY_FILENAME = "filename";
    public static final String METADATA_KEY_FILESIZE = "filesize";
    public static final String METADATA_KEY_FORMAT_LONG_NAME = "format_long_name";
    public static final String METADATA_KEY_FORMAT_NAME = "format_name";
    public static final String METADATA_KEY_FRAMERATE = "framerate";
    public static final String METADATA_KEY_GENRE = "genre";
    public static final String METADATA_KEY_ICY_METADATA = "icy_metadata";
    public static final String METADATA_KEY_LANGUAGE = "language";
    public static final String METADATA_KEY_OVERALL_BITRATE = "overall_bitrate";
    public static final String METADATA_KEY_PERFORMER = "performer";
    public static final String METADATA_KEY_PUBLISHER = "publisher";
    public static final String METADATA_KEY_SERVICE_NAME = "service_name";
    public static final String METADATA_KEY_SERVICE_PROVIDER = "service_provider";
    public static final String METADATA_KEY_TITLE = "title";
    public static final String METADATA_KEY_TRACK = "track";
    public static final String METADATA_KEY_VARIANT_BITRATE = "bitrate";
    public static final String METADATA_KEY_VIDEO_BITRATE = "video_bitrate";
    public static final String METADATA_KEY_VIDEO_CODEC = "video_codec";
    public static final String METADATA_KEY_VIDEO_CODEC_LONG_NAME = "video_codec_long_name";
    public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";
    public static final String METADATA_KEY_VIDEO_LANGUAGE = "video_language";
    public static final String METADATA_KEY_VIDEO_PIXEL_FORMAT = "video_pixel_format";
    public static final String METADATA_KEY_VIDEO_PROFILE = "video_profile";
    public static final String METADATA_KEY_VIDEO_ROTATION = "rotate";
    public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
    /**
     * Frame option codes. The option-taking getters accept any value from 0 to 3. The overloads
     * without an option always pass 2, which is OPTION_CLOSEST_SYNC.
     */
    public static final int OPTION_CLOSEST = 3;
    public static final int OPTION_CLOSEST_SYNC = 2;
    public static final int OPTION_PREVIOUS_SYNC = 0;
    private long mNativeContext;
    /**
     * Guards every native call together with the mReleased check, so a release cannot run in the
     * middle of another native call.
     */
    private final Object mNativeLock = new Object();
    /**
     * Flips from false to true exactly once. release and finalize both use compareAndSet, so only
     * one of nativeRelease or native_finalize ever runs.
     */
    private final AtomicBoolean mReleased = new AtomicBoolean(false);
    public static Bitmap.Config IN_PREFERRED_CONFIG;

    private native int[] _getFrameRgbaFast(long time, int width, int height);

    private native byte[] _getPicAtTime(long time, int option);

    private native byte[] _getScaledPicAtTime(long time, int option, int width, int height);

    private native void _setDataSource(String path, String[] keys, String[] values) throws IllegalArgumentException;

    private native long nativeExactDurationMs();

    private native String nativeExtractMeta(String key);

    private native String nativeExtractMetaFromChapter(String key, int chapter);

    private native byte[] nativeGetEmbeddedPicture();

    private native void nativeRelease();

    private native void nativeSetDataSource(String path) throws IllegalArgumentException;

    private native void nativeSetDataSourceFD(FileDescriptor fileDescriptor, long offset, long length) throws IllegalArgumentException;

    private native void nativeSetSurface(Object surface);

    private final native void native_finalize();

    private final native HashMap<String, String> native_getMetadata(boolean updateOnly, boolean applyFilter, HashMap<String, String> target);

    private static native void native_init();

    private native void native_setup();

    @Override
    public long exactDurationMs() {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return -1L;
            }
            try {
                // Clamps any negative native result to -1; for example, -5 becomes -1, so callers
                // only need to test for -1. A missing native symbol (UnsatisfiedLinkError) also
                // yields -1 instead of propagating.
                return Math.max(-1L, nativeExactDurationMs());
            } catch (UnsatisfiedLinkError unused) {
                return -1L;
            }
        }
    }

    @Override
    public String extractMeta(String key) {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            return nativeExtractMeta(key);
        }
    }

    public String extractMetaFromChapter(String key, int chapter) {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            return nativeExtractMetaFromChapter(key, chapter);
        }
    }

    public byte[] getEmbeddedPicture() {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            return nativeGetEmbeddedPicture();
        }
    }

    public Metadata getMetadata() {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            Metadata metadata = new Metadata();
            // Passes false, false and no target map. A null map or a failed parse yields null
            // rather than an empty Metadata.
            HashMap<String, String> map = native_getMetadata(false, false, null);
            if (map == null || !metadata.parse(map)) {
                return null;
            }
            return metadata;
        }
    }

    public Bitmap getPicAtTime(long time, int option) {
        // Rejects options outside 0..3 with a warning before touching native state. For example,
        // option 4 or -1 returns null at once.
        if (option < 0 || option > 3) {
            Log2.warn(Checks2.concat(option, "Unsupported option: "));
            return null;
        }
        byte[] data;
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            // Only the native fetch is held under the lock. Decoding the returned byte array
            // happens after the lock is released, because it touches no native state.
            data = _getPicAtTime(time, option);
        }
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Turns dithering off for the decode of the native image bytes.
            options.inDither = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return null;
    }

    public Bitmap getPicAtTimeFast(long time, int width, int height) {
        int[] frame;
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            frame = _getFrameRgbaFast(time, width, height);
        }
        if (frame == null) {
            return null;
        }
        // Requires at least the three header ints plus one pixel. Shorter arrays mean no usable
        // frame.
        if (frame.length < 4) {
            return null;
        }
        // header: width, height, rotation; pixels follow from index 3
        int frameWidth = frame[0];
        int frameHeight = frame[1];
        int rotation = frame[2];
        // A zero or negative width or height yields null. For example, a header of 0, 480, 0
        // returns null without creating a bitmap.
        if (frameWidth > 0 && frameHeight > 0) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                // Reads pixels starting at offset 3 with a row stride equal to the width. A 4x2
                // frame needs 3 + 8 = 11 ints. A shorter array makes setPixels throw, and the
                // catch below returns null.
                bitmap.setPixels(frame, 3, frameWidth, 0, 0, frameWidth, frameHeight);
                // Treats 0 and 360 as no rotation. A rotation of 90 on a 4x2 frame produces a 2x4
                // bitmap, with filtering on.
                if (rotation != 0 && rotation != 360) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float) rotation);
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, frameWidth, frameHeight, matrix, true);
                    // createBitmap can hand back the same instance. Recycling only a distinct
                    // source keeps the bitmap being returned from being recycled.
                    if (rotated != bitmap) {
                        bitmap.recycle();
                        bitmap = rotated;
                    }
                }
                return bitmap;
            } catch (OutOfMemoryError unused) {
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return null;
    }

    /**
     * Same flow as getPicAtTime(long, int), but width and height go to the native call, which
     * produces the scaled image bytes.
     */
    public Bitmap getScaledPicAtTime(long time, int option, int width, int height) {
        if (option < 0 || option > 3) {
            Log2.warn(Checks2.concat(option, "Unsupported option: "));
            return null;
        }
        byte[] data;
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            data = _getScaledPicAtTime(time, option, width, height);
        }
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return null;
    }

    /**
     * Ignores null and swallows close errors, so every exit path of setDataSource(Context, Uri)
     * can call it unconditionally.
     */
    private void closeFd(AssetFileDescriptor descriptor) {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Exception e) {
                Logger3 logger = ImageUtils.defaultOptions;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            synchronized (this.mNativeLock) {
                if (this.mReleased.compareAndSet(false, true)) {
                    native_finalize();
                }
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Idempotent: the first call frees the native side, and later calls, or a later finalize, do
     * nothing.
     */
    public void release() {
        synchronized (this.mNativeLock) {
            if (this.mReleased.compareAndSet(false, true)) {
                nativeRelease();
            }
        }
    }

    /**
     * Reports failure as false instead of throwing for most errors. A null or "file" scheme is
     * opened by path, content and android.resource are opened through a descriptor, and any other
     * scheme goes in as the full URI string.
     */
    public boolean setDataSource(Context context, Uri uri) {
        // This early check runs without the lock. The overloads it calls check again under the
        // lock and return silently if released.
        if (this.mReleased.get()) {
            return false;
        }
        if (uri == null) {
            closeFd(null);
            return false;
        }
        String scheme = uri.getScheme();
        // A null scheme is treated as a plain path; for example, a Uri parsed from "/sdcard/a.mp4"
        // goes through getPath.
        if (scheme == null || scheme.equals("file")) {
            try {
                setDataSource(uri.getPath());
                closeFd(null);
                return true;
            } catch (Exception e) {
                Logger3 logger = ImageUtils.defaultOptions;
                closeFd(null);
                return false;
            }
        }
        AssetFileDescriptor descriptor;
        // Other schemes, such as http, pass the whole URI string to the path overload.
        if (!"content".equals(scheme)) {
            if (!"android.resource".equals(scheme)) {
                try {
                    setDataSource(uri.toString());
                    closeFd(null);
                    return true;
                } catch (Exception e) {
                    Logger3 logger = ImageUtils.defaultOptions;
                    closeFd(null);
                    return false;
                }
            }
        }
        try {
            // Opens the content or resource URI read-only. Any exception or a null descriptor
            // returns false.
            descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
        } catch (Exception e) {
            closeFd(null);
            return false;
        }
        if (descriptor == null) {
            closeFd(descriptor);
            return false;
        }
        try {
            FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
            if (fileDescriptor.valid()) {
                // A negative declared length (unknown length) uses the whole-descriptor overload.
                // Otherwise only the declared range is handed over; for example, offset 4096 and
                // length 10000 for an entry inside a larger file.
                if (descriptor.getDeclaredLength() < 0) {
                    setDataSource(fileDescriptor);
                } else {
                    setDataSource(fileDescriptor, descriptor.getStartOffset(), descriptor.getDeclaredLength());
                }
                // The descriptor is closed once the native call has returned, whether it succeeded
                // or failed.
                closeFd(descriptor);
                return true;
            }
            closeFd(descriptor);
            return false;
        } catch (Exception e) {
            Logger3 logger = ImageUtils.defaultOptions;
            closeFd(descriptor);
            return false;
        } catch (Throwable t) {
            closeFd(descriptor);
            throw t;
        }
    }

    /**
     * Silently ignored after release.
     */
    public void setSurface(Object surface) {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return;
            }
            nativeSetSurface(surface);
        }
    }

    /**
     * Goes straight to the native call with option 2 and skips the option range check.
     */
    public Bitmap getPicAtTime(long time) {
        byte[] data;
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            data = _getPicAtTime(time, 2);
        }
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return null;
    }

    public Bitmap getScaledPicAtTime(long time, int width, int height) {
        byte[] data;
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return null;
            }
            data = _getScaledPicAtTime(time, 2, width, height);
        }
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return null;
    }

    public Bitmap getPicAtTime() {
        // Routes through the option-checked overload, with time -1 and option 2.
        return getPicAtTime(-1, 2);
    }

    public Bitmap getPicAtTimeFast(long time) {
        // Passes -1 for width and height. The dimensions actually used come from the header of the
        // returned frame.
        return getPicAtTimeFast(time, -1, -1);
    }

    public Bitmap getPicAtTimeFast() {
        return getPicAtTimeFast(-1, -1, -1);
    }

    /**
     * Returns silently after release. An IllegalArgumentException from the native setter
     * propagates to the caller.
     */
    public void setDataSource(String path, Map<String, String> headers) throws IllegalArgumentException {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return;
            }
            // Without headers, falls back to the header-less native setter.
            if (headers == null) {
                nativeSetDataSource(path);
                return;
            }
            // Flattens the map into parallel arrays in iteration order, so keys[i] pairs with
            // values[i]. An empty map sends two empty arrays.
            String[] keys = new String[headers.size()];
            String[] values = new String[headers.size()];
            int index = 0;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                keys[index] = entry.getKey();
                values[index] = entry.getValue();
                index++;
            }
            _setDataSource(path, keys, values);
        }
    }


    /**
     * Returns silently after release. An IllegalArgumentException from the native side propagates.
     */
    public void setDataSource(FileDescriptor fileDescriptor, long offset, long length) throws IllegalArgumentException {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return;
            }
            nativeSetDataSourceFD(fileDescriptor, offset, length);
        }
    }

    public void setDataSource(FileDescriptor fileDescriptor) throws IllegalArgumentException {
        // Uses offset 0 and a fixed length constant, for descriptors whose length is unknown.
        setDataSource(fileDescriptor, 0, 576460752303423487L);
    }

    /**
     * Returns silently after release. An IllegalArgumentException from the native side propagates.
     */
    public void setDataSource(String path) throws IllegalArgumentException {
        synchronized (this.mNativeLock) {
            if (this.mReleased.get()) {
                return;
            }
            nativeSetDataSource(path);
        }
    }

    /**
     * Holds the very map passed to parse, not a copy, so getAll and the getters see any later
     * changes to it. The type constants appear only in the checkType error message.
     */
    public static class Metadata {
        public static final int BOOLEAN_VAL = 3;
        public static final int BYTE_ARRAY_VAL = 7;
        public static final int DATE_VAL = 6;
        public static final int DOUBLE_VAL = 5;
        public static final int INTEGER_VAL = 2;
        public static final int LONG_VAL = 4;
        public static final int STRING_VAL = 1;
        private HashMap<String, String> mParcel;

        private boolean checkMetadataId(String key) {
            return true;
        }

        /**
         * Checks only that the key is present. An absent key throws IllegalStateException, and the
         * type code serves only to build the message.
         */
        private void checkType(String key, int type) {
            String value = this.mParcel.get(key);
            if (value == null) {
                throw new IllegalStateException("Wrong type " + type + " but got " + value);
            }
        }

        public HashMap<String, String> getAll() {
            return this.mParcel;
        }

        public boolean getBoolean(String key) {
            checkType(key, 3);
            // Only the string "1" gives true; "0" or "2" give false. A non-numeric value throws
            // NumberFormatException.
            return Integer.valueOf(this.mParcel.get(key)).intValue() == 1;
        }

        public byte[] getByteArray(String key) {
            checkType(key, BYTE_ARRAY_VAL);
            // Encodes the stored string with the platform default charset.
            return this.mParcel.get(key).getBytes();
        }

        public Date getDate(String key) {
            checkType(key, 6);
            long longValue = Long.valueOf(this.mParcel.get(key)).longValue();
            String timeZone = this.mParcel.get(key);
            if (timeZone.length() == 0) {
                return new Date(longValue);
            }
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
            instance.setTimeInMillis(longValue);
            return instance.getTime();
        }

        public double getDouble(String key) {
            checkType(key, 5);
            return Double.valueOf(this.mParcel.get(key)).doubleValue();
        }

        public int getInt(String key) {
            checkType(key, 2);
            // Integer.valueOf throws NumberFormatException for a non-integer value such as "12.5".
            return Integer.valueOf(this.mParcel.get(key)).intValue();
        }

        public long getLong(String key) {
            checkType(key, 4);
            return Long.valueOf(this.mParcel.get(key)).longValue();
        }

        public String getString(String key) {
            checkType(key, 1);
            return String.valueOf(this.mParcel.get(key));
        }

        /**
         * checkMetadataId accepts every key, so this returns the containsKey result. Unlike the
         * getters, it never throws for an absent key.
         */
        public boolean has(String key) {
            if (!checkMetadataId(key)) {
                Log2.warn(BandUtils.concat("Invalid key: ", key));
                return false;
            } else if (this.mParcel.containsKey(key)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * A null map returns false and leaves any earlier map in place. Otherwise the map is
         * stored by reference.
         */
        public boolean parse(HashMap<String, String> map) {
            if (map == null) {
                return false;
            }
            this.mParcel = map;
            return true;
        }
    }

    static {
        // Runs once before any instance exists: the helper libraries load first, then "mpmta", and
        // only then native_init. A load failure fails class initialization.
        ImageUtils.loadNativeLibraries();
        System.loadLibrary("mpmta");
        native_init();
    }

    public FFmpegMeta() {
        // Each instance runs its own native_setup before any data source can be set.
        native_setup();
    }
}
