/*
 * Stand-in for the engine's frame renderer (Thumbnailer's natives): ffprobe describes the video
 * stream, and a frame is rendered by ffmpeg at the requested time, scaled to the target bitmap.
 */
package com.admob.ads.editor;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.admob.ads.editor.Thumbnailer", isInAndroidSdk = false)
public class ShadowThumbnailer {

    static final class Source {
        String path;
        long[] info = new long[7];
        String mime;
    }

    static final Map<Long, Source> SOURCES = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeOpen(byte[] url, long sourceSize) throws EditorException {
        String u = EngineTools.utf8(url);
        JSONObject probe = EngineTools.probe(u);
        JSONObject video = EngineTools.stream(probe, "video");
        if (video == null) throw new EditorException(-21, "no pictures in " + u);
        Source s = new Source();
        s.path = EngineTools.path(u);
        s.info[0] = video.optInt("width");
        s.info[1] = video.optInt("height");
        s.info[2] = EngineTools.durationUs(probe);
        String[] rate = video.optString("avg_frame_rate", "30/1").split("/");
        try {
            s.info[3] = Long.parseLong(rate[0]);
            s.info[4] = rate.length > 1 ? Long.parseLong(rate[1]) : 1;
        } catch (NumberFormatException e) {
            s.info[3] = 30;
            s.info[4] = 1;
        }
        s.info[5] = 0;
        s.info[6] = video.optString("pix_fmt", "").contains("10") ? 10 : 8;
        String codec = video.optString("codec_name", "");
        s.mime = "h264".equals(codec) ? "video/avc" : "hevc".equals(codec) ? "video/hevc"
                : "vp9".equals(codec) ? "video/x-vnd.on2.vp9" : "av1".equals(codec) ? "video/av01" : null;
        long handle = EngineTools.newHandle();
        SOURCES.put(handle, s);
        return handle;
    }

    @Implementation
    protected static void nativeInfo(long handle, long[] out) {
        Source s = SOURCES.get(handle);
        if (s != null) System.arraycopy(s.info, 0, out, 0, Math.min(out.length, s.info.length));
    }

    @Implementation
    protected static String nativeDeviceMime(long handle) {
        Source s = SOURCES.get(handle);
        return s != null ? s.mime : null;
    }

    /** Renders the frame at timeUs into target; the time of the frame shown. */
    @Implementation
    protected static long nativeRender(long handle, long timeUs, Bitmap target) throws EditorException {
        Source s = SOURCES.get(handle);
        if (s == null) throw new EditorException(-1, "Thumbnailer is closed");
        int w = target.getWidth();
        int h = target.getHeight();
        long at = Math.max(0, Math.min(timeUs, Math.max(0, s.info[2] - 1)));
        try {
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error",
                    "-ss", String.format(Locale.ROOT, "%.6f", at / 1e6), "-i", s.path,
                    "-frames:v", "1", "-vf", "scale=" + w + ":" + h, "-f", "rawvideo", "-pix_fmt", "rgba", "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] rgba;
            try (InputStream in = p.getInputStream()) {
                rgba = EngineTools.readAll(in);
            }
            p.waitFor();
            if (rgba.length < w * h * 4) throw new EditorException(-4, "no frame at " + at + " µs");
            int[] argb = new int[w * h];
            for (int i = 0; i < argb.length; i++) {
                int r = rgba[4 * i] & 0xff, g = rgba[4 * i + 1] & 0xff, b = rgba[4 * i + 2] & 0xff, a = rgba[4 * i + 3] & 0xff;
                argb[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
            target.setPixels(argb, 0, w, 0, 0, w, h);
            return at;
        } catch (IOException e) {
            throw new EditorException(-20, "cannot decode " + s.path + ": " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new EditorException(-5, "interrupted");
        }
    }

    @Implementation
    protected static void nativeClose(long handle) {
        SOURCES.remove(handle);
    }
}
