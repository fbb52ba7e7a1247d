/*
 * Wraps one native decoder handle for rendering preview frames of a single source. Opening passes
 * the url as UTF-8 bytes to the native side, and the constructor reads the stream's properties
 * once, from a seven-slot array and the device MIME query, into final fields. thumbnail sizes a
 * new bitmap through fit and fills it through render. The handle is the only shared state: close
 * zeroes it, render refuses a zero handle, and no method synchronizes, so calls must not overlap
 * close.
 */
package com.admob.ads.editor;

import android.graphics.Bitmap;
import android.util.Size;

import java.nio.charset.StandardCharsets;

import unnamed.Log2;

/** A reusable preview-thumbnail generator over one source. It keeps one open native decoder and renders one {@link Bitmap} per {@link #render(long, Bitmap)} call, so a single instance can serve many thumbnails of the same source. */
public final class Thumbnailer implements AutoCloseable
{
        static { EditorEngine.ensureLoaded(); }

        private final int width, height, profile, bitDepth;
        private final long durationUs;
        private final int frameRateNum, frameRateDen;
        private final String deviceMime, name;
        /**
         * Zero means closed.
         */
        private long handle;

        private Thumbnailer(long handle, String url)
        {
                this.handle = handle;
                // The last path segment, for example "clip.mp4" from ".../clip.mp4"; with no
                // slash, lastIndexOf gives −1 and the whole url is kept. It only labels
                // breadcrumbs.
                name = url.substring(url.lastIndexOf('/') + 1);
                // Slot order: width, height, duration, frame-rate numerator and denominator,
                // profile, bit depth.
                var info = new long[7];
                nativeInfo(handle, info);
                width = (int) info[0];
                height = (int) info[1];
                durationUs = info[2];
                frameRateNum = (int) info[3];
                frameRateDen = (int) info[4];
                profile = (int) info[5];
                bitDepth = (int) info[6];
                deviceMime = nativeDeviceMime(handle);
        }

        /** Opens {@code url} for preview rendering; {@code sourceSize} is handed to the native decoder. @throws EditorException when the native open fails */
        public static Thumbnailer open(String url, long sourceSize) throws EditorException
        {
                return new Thumbnailer(nativeOpen(url.getBytes(StandardCharsets.UTF_8), sourceSize), url);
        }

        /** Video bit depth. */
        public int bitDepth()
        {
                return bitDepth;
        }

        @Override
        public void close()
        {
                // Zeroing the handle makes a second close do nothing.
                if (handle != 0)
                {
                        nativeClose(handle);
                        handle = 0;
                }
        }

        /** The video device MIME type. */
        public String deviceMime()
        {
                return deviceMime;
        }

        /** Duration in microseconds. */
        public long durationUs()
        {
                return durationUs;
        }

        /** The largest size within {@code maxWidth x maxHeight} preserving the aspect ratio, or {@code null} when either bound is non-positive. */
        public Size fit(int maxWidth, int maxHeight)
        {
                if (maxWidth <= 0 || maxHeight <= 0)
                {
                        Log2.argumentError("empty thumbnail bounds");
                        return null;
                }
                // A 1920×1080 video bounded by 160×160 takes the smaller scale, 160/1920 ≈ 0.083,
                // giving 160×90; the max(1) keeps a very thin side from rounding to zero.
                var scale = Math.min((double) maxWidth / width, (double) maxHeight / height);
                return new Size(Math.max(1, (int) Math.round(width * scale)), Math.max(1, (int) Math.round(height * scale)));
        }

        /** Frame-rate denominator. */
        public int frameRateDen()
        {
                return frameRateDen;
        }

        /** Frame-rate numerator. */
        public int frameRateNum()
        {
                return frameRateNum;
        }

        /** Video height in pixels. */
        public int height()
        {
                return height;
        }

        /** The video profile reported by the native decoder. */
        public int profile()
        {
                return profile;
        }

        /** Decodes the frame at {@code timeUs} into {@code target}, which must be ARGB_8888, and returns the native renderer's result. @throws EditorException on a decoder or stream error */
        public long render(long timeUs, Bitmap target) throws EditorException
        {
                if (handle == 0)
                {
                        Log2.stateError("Thumbnailer is closed");
                        return 0;
                }
                if (target.getConfig() != Bitmap.Config.ARGB_8888)
                {
                        Log2.argumentError("thumbnail bitmap must be ARGB_8888");
                        return 0;
                }
                // The label shows milliseconds: 2,500,000 µs gives "clip.mp4 at 2500 ms"; the zone
                // ends in finally, so a failed render still closes it.
                var zone = Breadcrumbs.begin("thumbnail", name + " at " + timeUs / 1000 + " ms");
                try
                {
                        return nativeRender(handle, timeUs, target);
                }
                finally
                {
                        Breadcrumbs.end(zone);
                }
        }

        /** Renders the frame at {@code timeUs} into a new {@link Bitmap} no larger than {@code maxWidth x maxHeight}, preserving the aspect ratio. The caller owns recycling. */
        public Bitmap thumbnail(long timeUs, int maxWidth, int maxHeight) throws EditorException
        {
                var size = fit(maxWidth, maxHeight);
                // ARGB_8888 because render accepts no other config.
                var bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                try
                {
                        render(timeUs, bitmap);
                        return bitmap;
                }
                catch (EditorException | RuntimeException e)
                {
                        // Recycled on failure because the caller never receives the bitmap.
                        bitmap.recycle();
                        throw e;
                }
        }

        /** Video width in pixels. */
        public int width()
        {
                return width;
        }

        private static native long nativeOpen(byte[] url, long sourceSize) throws EditorException;
        private static native void nativeInfo(long handle, long[] out);
        private static native String nativeDeviceMime(long handle);
        private static native long nativeRender(long handle, long timeUs, Bitmap target) throws EditorException;
        private static native void nativeClose(long handle);
}
