/*
 * Stand-in for the native metadata reader of FFmpegMeta (libmpmta): setting a data source probes
 * it with Debian's ffprobe into the metadata map (duration in ms, format tags, stream facts);
 * frames and the embedded picture come from ffmpeg as PNG bytes or ARGB pixels. A descriptor
 * source is copied to a temporary file first. The library loads pass.
 */
package com.admob.ads.cmd;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.admob.ads.cmd.FFmpegMeta", isInAndroidSdk = false)
public class ShadowFFmpegMeta {
    private String path;
    private File temp;
    private final HashMap<String, String> meta = new HashMap<>();
    private final List<HashMap<String, String>> chapters = new ArrayList<>();
    private int attachedPicStream = -1;
    private int rotation;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void native_init() {
    }

    @Implementation
    protected void native_setup() {
    }

    @Implementation
    protected void nativeSetDataSource(String source) {
        if (source == null) {
            throw new IllegalArgumentException("null path");
        }
        if (source.startsWith("file://")) {
            source = source.substring(7);
        }
        open(source);
    }

    @Implementation
    protected void _setDataSource(String source, String[] keys, String[] values) {
        nativeSetDataSource(source);
    }

    @Implementation
    protected void nativeSetDataSourceFD(FileDescriptor fd, long offset, long length) {
        try {
            temp = File.createTempFile("ffmeta", ".media");
            temp.deleteOnExit();
            try (InputStream in = new FileInputStream(fd); OutputStream out = new FileOutputStream(temp)) {
                if (offset > 0) {
                    in.skip(offset);
                }
                byte[] buf = new byte[65536];
                long left = length < 0 ? Long.MAX_VALUE : length;
                int n;
                while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                    out.write(buf, 0, n);
                    left -= n;
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        open(temp.getAbsolutePath());
    }

    private void open(String source) {
        byte[] out = FfTools.run(Arrays.asList("ffprobe", "-v", "quiet", "-print_format", "json", "-show_format",
                "-show_streams", "-show_chapters", FfTools.translate(source)));
        if (out == null) {
            throw new IllegalArgumentException("cannot open " + source);
        }
        path = FfTools.translate(source);
        meta.clear();
        chapters.clear();
        try {
            JSONObject json = new JSONObject(new String(out, StandardCharsets.UTF_8));
            JSONObject format = json.optJSONObject("format");
            if (format != null) {
                putTags(format.optJSONObject("tags"), meta);
                double seconds = format.optDouble("duration", -1);
                if (seconds >= 0) {
                    meta.put("duration", String.valueOf(Math.round(seconds * 1000)));
                }
                put("filename", format.optString("filename", null));
                put("filesize", format.optString("size", null));
                put("format_name", format.optString("format_name", null));
                put("format_long_name", format.optString("format_long_name", null));
                put("overall_bitrate", format.optString("bit_rate", null));
                put("bitrate", format.optString("bit_rate", null));
            }
            JSONArray streams = json.optJSONArray("streams");
            for (int i = 0; streams != null && i < streams.length(); i++) {
                JSONObject s = streams.getJSONObject(i);
                String type = s.optString("codec_type");
                JSONObject disposition = s.optJSONObject("disposition");
                boolean attached = disposition != null && disposition.optInt("attached_pic") == 1;
                if ("video".equals(type) && attached) {
                    if (attachedPicStream < 0) {
                        attachedPicStream = s.optInt("index");
                    }
                } else if ("video".equals(type) && !meta.containsKey("video_codec")) {
                    put("video_codec", s.optString("codec_name", null));
                    put("video_codec_long_name", s.optString("codec_long_name", null));
                    put("video_width", s.optString("width", null));
                    put("video_height", s.optString("height", null));
                    put("video_bitrate", s.optString("bit_rate", null));
                    put("video_pixel_format", s.optString("pix_fmt", null));
                    put("video_profile", s.optString("profile", null));
                    put("framerate", rate(s.optString("avg_frame_rate", null)));
                    JSONObject tags = s.optJSONObject("tags");
                    if (tags != null) {
                        put("video_language", tags.optString("language", null));
                        String rotate = tags.optString("rotate", null);
                        if (rotate != null) {
                            put("rotate", rotate);
                        }
                    }
                } else if ("audio".equals(type) && !meta.containsKey("audio_codec")) {
                    put("audio_codec", s.optString("codec_name", null));
                    put("audio_codec_long_name", s.optString("codec_long_name", null));
                    put("audio_sample_rate", s.optString("sample_rate", null));
                    put("audio_channels", s.optString("channels", null));
                    put("audio_channel_layout", s.optString("channel_layout", null));
                    put("audio_bitrate", s.optString("bit_rate", null));
                    JSONObject tags = s.optJSONObject("tags");
                    if (tags != null) {
                        put("audio_language", tags.optString("language", null));
                    }
                }
            }
            JSONArray chs = json.optJSONArray("chapters");
            if (chs != null && chs.length() > 0) {
                meta.put("chapter_count", String.valueOf(chs.length()));
                for (int i = 0; i < chs.length(); i++) {
                    JSONObject c = chs.getJSONObject(i);
                    HashMap<String, String> m = new HashMap<>();
                    putTags(c.optJSONObject("tags"), m);
                    m.put("chapter_start_time", String.valueOf(Math.round(c.optDouble("start_time", 0) * 1000)));
                    m.put("chapter_end_time", String.valueOf(Math.round(c.optDouble("end_time", 0) * 1000)));
                    chapters.add(m);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String rate(String r) {
        if (r == null || !r.contains("/")) {
            return r;
        }
        String[] p = r.split("/");
        double den = Double.parseDouble(p[1]);
        return den == 0 ? null : String.format(Locale.US, "%.2f", Double.parseDouble(p[0]) / den);
    }

    private void put(String key, String value) {
        if (value != null && !value.isEmpty()) {
            meta.put(key, value);
        }
    }

    private static void putTags(JSONObject tags, HashMap<String, String> into) {
        if (tags == null) {
            return;
        }
        for (Iterator<String> it = tags.keys(); it.hasNext(); ) {
            String k = it.next();
            into.put(k.toLowerCase(Locale.US), tags.optString(k));
        }
    }

    @Implementation
    protected String nativeExtractMeta(String key) {
        return key == null ? null : meta.get(key);
    }

    @Implementation
    protected String nativeExtractMetaFromChapter(String key, int chapter) {
        if (chapter < 0 || chapter >= chapters.size()) {
            return null;
        }
        return chapters.get(chapter).get(key);
    }

    @Implementation
    protected HashMap<String, String> native_getMetadata(boolean updateOnly, boolean applyFilter, HashMap<String, String> target) {
        if (path == null) {
            return null;
        }
        HashMap<String, String> map = target != null ? target : new HashMap<>();
        map.putAll(meta);
        return map;
    }

    @Implementation
    protected long nativeExactDurationMs() {
        if (path == null) {
            return -1;
        }
        // decodes the whole file and reads the last time= that ffmpeg reports
        try {
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-hide_banner", "-i", path, "-f", "null", "-")
                    .redirectErrorStream(true).start();
            String out = new String(FfTools.readAll(p.getInputStream()), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                return -1;
            }
            int i = out.lastIndexOf("time=");
            return i < 0 ? -1 : FfTools.parseClock(out.substring(i + 5).trim().split("\\s+")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    @Implementation
    protected byte[] nativeGetEmbeddedPicture() {
        if (path == null || attachedPicStream < 0) {
            return null;
        }
        return FfTools.run(Arrays.asList("ffmpeg", "-nostdin", "-v", "quiet", "-i", path, "-map", "0:" + attachedPicStream,
                "-c", "copy", "-frames:v", "1", "-f", "image2pipe", "-"));
    }

    private List<String> frameCommand(long timeUs, int width, int height) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "quiet"));
        if (timeUs > 0) {
            cmd.add("-ss");
            cmd.add(String.format(Locale.US, "%.6f", timeUs / 1e6));
        }
        cmd.addAll(Arrays.asList("-i", path, "-map", "0:V:0?", "-frames:v", "1"));
        if (width > 0 && height > 0) {
            cmd.add("-vf");
            cmd.add("scale=" + width + ":" + height);
        }
        return cmd;
    }

    private byte[] png(long timeUs, int width, int height) {
        if (path == null) {
            return null;
        }
        List<String> cmd = frameCommand(timeUs, width, height);
        cmd.addAll(Arrays.asList("-c:v", "png", "-f", "image2pipe", "-"));
        byte[] out = FfTools.run(cmd);
        return out == null || out.length == 0 ? null : out;
    }

    @Implementation
    protected byte[] _getPicAtTime(long time, int option) {
        return png(time, -1, -1);
    }

    @Implementation
    protected byte[] _getScaledPicAtTime(long time, int option, int width, int height) {
        return png(time, width, height);
    }

    @Implementation
    protected int[] _getFrameRgbaFast(long time, int width, int height) {
        if (path == null) {
            return null;
        }
        int w = width;
        int h = height;
        if (w <= 0 || h <= 0) {
            try {
                w = Integer.parseInt(meta.get("video_width"));
                h = Integer.parseInt(meta.get("video_height"));
            } catch (RuntimeException e) {
                return null;
            }
        }
        List<String> cmd = frameCommand(time, w, h);
        cmd.addAll(Arrays.asList("-pix_fmt", "argb", "-f", "rawvideo", "-"));
        byte[] out = FfTools.run(cmd);
        if (out == null || out.length < w * h * 4) {
            return null;
        }
        int[] frame = new int[3 + w * h];
        frame[0] = w;
        frame[1] = h;
        frame[2] = 0;
        ByteBuffer.wrap(out).asIntBuffer().get(frame, 3, w * h);
        return frame;
    }

    @Implementation
    protected void nativeSetSurface(Object surface) {
    }

    @Implementation
    protected void nativeRelease() {
        path = null;
        if (temp != null) {
            temp.delete();
            temp = null;
        }
    }

    @Implementation
    protected void native_finalize() {
        nativeRelease();
    }
}
