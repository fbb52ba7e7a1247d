/*
 * Stand-in for the editor engine's natives (EditorEngine): media description and audio probes
 * through ffprobe, peak spans from PCM that ffmpeg decodes, project length from the project JSON,
 * the capability report of what Debian's ffmpeg encodes, and plain answers for what only the live
 * engine does (bitmaps, fonts, text measure, noise profile).
 */
package com.admob.ads.editor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.admob.ads.editor.EditorEngine", isInAndroidSdk = false)
public class ShadowEditorEngine {

    /** The audio index directory the app last set. */
    public static volatile String audioIndexDirectory;

    private static final String[] TRANSITIONS = {
            "crossfade", "slide_left", "slide_right", "slide_up", "slide_down",
            "wipe_left", "wipe_right", "wipe_up", "wipe_down", "dissolve", "zoom", "blur"};

    @Implementation
    protected static void nativeSetAudioIndexDirectory(byte[] path) {
        audioIndexDirectory = EngineTools.utf8(path);
    }

    @Implementation
    protected static long nativeCreate() {
        return EngineTools.newHandle();
    }

    @Implementation
    protected static void nativeRelease(long handle) {
    }

    @Implementation
    protected static String nativeVersion() {
        return "ffmpeg-standin";
    }

    @Implementation
    protected static String nativeTransitionCatalog() {
        JSONArray list = new JSONArray();
        try {
            for (String name : TRANSITIONS) {
                list.put(new JSONObject().put("name", name).put("params", new JSONArray()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list.toString();
    }

    @Implementation
    protected static String nativeAudioExportCapabilities() {
        try {
            JSONArray rates = new JSONArray(Arrays.asList(8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000));
            JSONArray hiRates = new JSONArray(Arrays.asList(8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000, 88200, 96000));
            JSONObject mp3Rates = new JSONObject();
            for (int rate : new int[] {8000, 11025, 12000, 16000, 22050, 24000}) {
                mp3Rates.put(String.valueOf(rate), new JSONArray(Arrays.asList(8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160)));
            }
            for (int rate : new int[] {32000, 44100, 48000}) {
                mp3Rates.put(String.valueOf(rate), new JSONArray(Arrays.asList(32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320)));
            }
            JSONArray aacMax = new JSONArray();
            for (int i = 0; i < rates.length(); i++) {
                int rate = rates.getInt(i);
                aacMax.put(new JSONObject().put("sampleRate", rate).put("channels", 1).put("maxKbps", Math.min(288, rate * 6 / 1000)));
                aacMax.put(new JSONObject().put("sampleRate", rate).put("channels", 2).put("maxKbps", Math.min(576, rate * 12 / 1000)));
            }
            JSONArray formats = new JSONArray()
                    .put(format("mp3", rates).put("bitratesKbpsByRate", mp3Rates))
                    .put(format("m4a", rates).put("maxBitrates", aacMax).put("profiles", new JSONArray().put("lc")))
                    .put(format("adts", rates).put("maxBitrates", aacMax).put("profiles", new JSONArray().put("lc")))
                    .put(format("wav", hiRates).put("bitDepths", new JSONArray().put("16").put("24").put("32f")))
                    .put(format("flac", hiRates).put("bitDepths", new JSONArray().put("16").put("24"))
                            .put("compressionLevels", new JSONObject().put("min", 0).put("max", 12).put("default", 5)));
            return new JSONObject()
                    .put("formats", formats)
                    .put("exportRates", hiRates)
                    .put("resamplers", new JSONArray().put("swr"))
                    .put("dither", new JSONObject().put("triangular", new JSONArray(Arrays.asList(16, 24))))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject format(String id, JSONArray rates) throws JSONException {
        return new JSONObject().put("id", id).put("available", true).put("hasEncoder", true)
                .put("hasMuxer", true).put("sampleRates", rates);
    }

    /**
     * Whether the project (its JSON, as EditorExportService and ExportTask pass it, with the
     * output width and height) can be cut and joined without rendering: only the main layer has
     * clips, and each is a plain video clip at the output size (normal speed, forwards, no crop,
     * rotation, transform, opacity, transition or volume change) on a canvas of that size.
     */
    @Implementation
    protected static boolean nativeCanStreamCopy(byte[] ext, int format, int codec) {
        try {
            JSONObject project = new JSONObject(EngineTools.utf8(ext));
            JSONObject canvas = project.optJSONObject("canvas");
            if (canvas == null || canvas.optInt("width") != format || canvas.optInt("height") != codec) return false;
            JSONArray layers = project.optJSONArray("layers");
            int clips = 0;
            for (int i = 0; layers != null && i < layers.length(); i++) {
                JSONArray subs = layers.getJSONObject(i).optJSONArray("subLayers");
                for (int j = 0; subs != null && j < subs.length(); j++) {
                    JSONArray assets = subs.getJSONObject(j).optJSONArray("assets");
                    for (int k = 0; assets != null && k < assets.length(); k++) {
                        JSONObject a = assets.getJSONObject(k);
                        if (i != 0 || a.optInt("type") != 1 || a.optInt("width") != format || a.optInt("height") != codec
                                || a.optDouble("speed", 1) != 1 || a.has("speedCurve") || a.optBoolean("reverse")
                                || a.has("crop") || a.has("rotation") || a.has("transform") || a.has("opacity")
                                || a.has("transition") || a.has("volumeData")) return false;
                        clips++;
                    }
                }
            }
            return clips > 0;
        } catch (JSONException e) {
            return false;
        }
    }

    @Implementation
    protected static byte[] nativeDescribeMedia(byte[] url, boolean ffprobe) throws EditorException {
        JSONObject probe = EngineTools.probe(EngineTools.utf8(url));
        JSONObject flat = new JSONObject();
        try {
            JSONObject format = probe.optJSONObject("format");
            if (format != null) flatten(flat, "format.", format);
            JSONArray streams = probe.optJSONArray("streams");
            for (int i = 0; streams != null && i < streams.length(); i++) {
                flatten(flat, "stream." + i + ".", streams.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new EditorException(-4, e.getMessage(), e);
        }
        return EngineTools.utf8(flat.toString());
    }

    private static void flatten(JSONObject out, String prefix, JSONObject in) throws JSONException {
        for (Iterator<String> it = in.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = in.get(key);
            if (value instanceof JSONObject) flatten(out, prefix + key + ".", (JSONObject) value);
            else if (!(value instanceof JSONArray)) out.put(prefix + key, String.valueOf(value));
        }
    }

    @Implementation
    protected static byte[] nativeProbeAudio(byte[] url, long byteSize) throws EditorException {
        JSONObject probe = EngineTools.probe(EngineTools.utf8(url));
        JSONObject audio = EngineTools.stream(probe, "audio");
        if (audio == null) throw new EditorException(-21, "no sound in " + EngineTools.utf8(url));
        try {
            String codec = audio.optString("codec_name", "");
            int channels = audio.optInt("channels", 2);
            boolean lossless = codec.startsWith("pcm") || codec.equals("flac") || codec.equals("alac");
            int bits = audio.optInt("bits_per_raw_sample", audio.optInt("bits_per_sample", 0));
            return EngineTools.utf8(new JSONObject()
                    .put("decodable", true)
                    .put("codec", codec)
                    .put("codecName", audio.optString("codec_long_name", codec))
                    .put("layout", audio.optString("channel_layout", channels == 1 ? "mono" : "stereo"))
                    .put("sampleRate", audio.optInt("sample_rate", 44100))
                    .put("channels", channels)
                    .put("bits", bits)
                    .put("lossless", lossless)
                    .put("mono", channels == 1)
                    .put("downmixed", channels > 2)
                    .put("layoutStated", audio.has("channel_layout"))
                    .put("hasPictures", EngineTools.stream(probe, "video") != null)
                    .put("durationUs", EngineTools.durationUs(probe))
                    .toString());
        } catch (JSONException e) {
            throw new EditorException(-4, e.getMessage(), e);
        }
    }

    @Implementation
    protected static byte[] nativeProbeFont(int weight, int index) throws EditorException {
        try {
            return EngineTools.utf8(new JSONObject().put("family", "sans-serif").put("style", "Regular")
                    .put("weight", weight).put("glyphs", 0).put("faces", 1).put("instances", 0)
                    .put("color", false).toString());
        } catch (JSONException e) {
            throw new EditorException(-4, e.getMessage(), e);
        }
    }

    /**
     * Decodes up to {@code count} sample frames at {@code sampleRate}, starting at frame
     * {@code startFrame}, into the first and second channel's arrays; the frames read.
     */
    @Implementation
    protected static int nativeReadPeakSpan(byte[] url, long byteSize, int sampleRate, long startFrame,
            float[] out, float[] second, int count) throws EditorException {
        String path = EngineTools.path(EngineTools.utf8(url));
        int rate = sampleRate > 0 ? sampleRate : 44100;
        int n = Math.min(count, Math.min(out.length, second.length));
        if (n <= 0) return 0;
        try {
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-ss",
                    String.format(java.util.Locale.ROOT, "%.6f", startFrame / (double) rate), "-i", path,
                    "-vn", "-ac", "2", "-ar", String.valueOf(rate), "-f", "f32le",
                    "-t", String.format(java.util.Locale.ROOT, "%.6f", n / (double) rate), "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] pcm;
            try (InputStream in = p.getInputStream()) {
                pcm = EngineTools.readAll(in);
            }
            p.waitFor();
            ByteBuffer buf = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
            int frames = Math.min(n, pcm.length / 8);
            for (int i = 0; i < frames; i++) {
                out[i] = buf.getFloat();
                second[i] = buf.getFloat();
            }
            return frames;
        } catch (IOException e) {
            throw new EditorException(-20, "cannot decode " + path + ": " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new EditorException(-5, "interrupted");
        }
    }

    @Implementation
    protected static long nativeProjectDuration(byte[] json) throws EditorException {
        try {
            return EngineTools.projectDurationUs(new JSONObject(EngineTools.utf8(json)));
        } catch (JSONException e) {
            throw new EditorException(-2, "malformed project: " + e.getMessage(), e);
        }
    }

    @Implementation
    protected static byte[] nativeDescribeProject(byte[] json) throws EditorException {
        try {
            JSONObject project = new JSONObject(EngineTools.utf8(json));
            return EngineTools.utf8(new JSONObject()
                    .put("durationUs", EngineTools.projectDurationUs(project))
                    .put("clips", EngineTools.clips(project).size()).toString());
        } catch (JSONException e) {
            throw new EditorException(-2, "malformed project: " + e.getMessage(), e);
        }
    }

    /** Noise learning needs the engine's spectral analysis; the stand-in reports an empty profile. */
    @Implementation
    protected static byte[] nativeLearnNoise(byte[] json, byte[] id, long bodyStartUs, long bodyEndUs) {
        return EngineTools.utf8("{\"fromUs\":" + bodyStartUs + ",\"toUs\":" + bodyEndUs + ",\"bands\":[]}");
    }

    @Implementation
    protected static float[] nativeMeasureText(long handle, byte[] text, int weight, int letterSpacing) {
        // Without the engine's shaper, a box of half an em per character at a 1 em line.
        int chars = EngineTools.utf8(text).codePointCount(0, EngineTools.utf8(text).length());
        float width = chars * 0.5f + Math.max(0, chars - 1) * letterSpacing / 1000f;
        return new float[] {width, 1.2f, 0f, -0.8f, width, 0.2f};
    }
}
