/*
 * Stand-in for the engine's video export (ExportJob's natives): the clips of the project's main
 * layer are cut from their sources with ffmpeg and joined, by stream copy on the copy path and
 * re-encoded at the requested size and bit rate on the encode path (the platform encoder the Java
 * side opened gets the end of input and nothing else).
 */
package com.admob.ads.editor;

import android.view.Surface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.admob.ads.editor.ExportJob", isInAndroidSdk = false)
public class ShadowExportJob {

    static final class Export {
        JSONObject project;
        final Process[] process = new Process[1];
        volatile boolean cancelled;
    }

    static final Map<Long, Export> EXPORTS = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativePrepare(long context, byte[] projectJson) throws EditorException {
        Export e = new Export();
        try {
            e.project = new JSONObject(EngineTools.utf8(projectJson));
        } catch (JSONException bad) {
            throw new EditorException(-2, "malformed project: " + bad.getMessage(), bad);
        }
        if (mainClips(e.project).isEmpty()) throw new EditorException(-3, "the project is empty");
        long handle = EngineTools.newHandle();
        EXPORTS.put(handle, e);
        return handle;
    }

    /** The clips with a source on the project's first layer, muted ones too (silent), in timeline order. */
    static List<EngineTools.Clip> mainClips(JSONObject project) {
        try {
            JSONArray layers = project.optJSONArray("layers");
            if (layers == null || layers.length() == 0) return new ArrayList<>();
            JSONObject only = new JSONObject(project.toString());
            JSONObject main = only.getJSONArray("layers").getJSONObject(0);
            only.put("layers", new JSONArray().put(main));
            // The speed sheet's constant speed comes as a speed curve of one speed: that is the speed.
            JSONArray subs = main.optJSONArray("subLayers");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                JSONArray assets = subs.getJSONObject(j).optJSONArray("assets");
                for (int k = 0; assets != null && k < assets.length(); k++) {
                    JSONArray curve = assets.getJSONObject(k).optJSONArray("speedCurve");
                    boolean constant = curve != null && curve.length() > 0;
                    for (int p = 1; constant && p < curve.length(); p++) {
                        constant = curve.getJSONObject(p).getDouble("speed") == curve.getJSONObject(0).getDouble("speed");
                    }
                    if (constant) assets.getJSONObject(k).put("speed", curve.getJSONObject(0).getDouble("speed"));
                }
            }
            List<EngineTools.Clip> clips = EngineTools.clips(only, true);
            clips.removeIf(c -> c.path == null || c.path.isEmpty());
            clips.sort(Comparator.comparingLong(c -> c.beginUs));
            return clips;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    @Implementation
    protected static void nativeSetSoundtrack(long handle, byte[] optionsJson) {
    }

    @Implementation
    protected static void nativeStartCopy(long handle, byte[] outputPath, int width, int height,
            @ClassName("com.admob.ads.editor.ExportJob") Object job) throws EditorException {
        start(handle, EngineTools.utf8(outputPath), null, job);
    }

    @Implementation
    protected static void nativeStart(long handle, byte[] outputPath, int width, int height, long videoBitRate,
            boolean hardwareDecoding, Surface surface, @ClassName("com.admob.ads.editor.ExportJob") Object job)
            throws EditorException {
        List<String> encode = new ArrayList<>(Arrays.asList("-vf",
                "scale=" + (width & ~1) + ":" + (height & ~1), "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-b:v", String.valueOf(Math.max(100_000, videoBitRate)), "-c:a", "aac"));
        start(handle, EngineTools.utf8(outputPath), encode, job);
    }

    private static void start(long handle, String output, List<String> encode, Object job) throws EditorException {
        Export e = EXPORTS.get(handle);
        if (e == null) throw new EditorException(-1, "no such export");
        List<EngineTools.Clip> clips = mainClips(e.project);
        Thread worker = new Thread(() -> {
            int status = 0;
            String message = null;
            File dir = null;
            try {
                dir = java.nio.file.Files.createTempDirectory("ffpe-export").toFile();
                long total = 0;
                for (EngineTools.Clip c : clips) total += c.durationUs;
                long done = 0;
                List<File> parts = new ArrayList<>();
                String ext = output.substring(Math.max(0, output.lastIndexOf('.')));
                for (int i = 0; i < clips.size() && status == 0; i++) {
                    EngineTools.Clip c = clips.get(i);
                    File part = new File(dir, "part" + i + (ext.isEmpty() ? ".mp4" : ext));
                    List<String> args = new ArrayList<>(Arrays.asList("-ss", sec(c.cutFromUs), "-i", c.path,
                            "-t", sec(c.durationUs)));
                    if (encode != null) {
                        // The clip plays durationUs * speed of its source at its speed and volume.
                        StringBuilder af = new StringBuilder("anull");
                        EngineTools.appendTempo(af, c.speed);
                        if (Math.abs(c.gain - 1) > 1e-9) af.append(",volume=").append(String.format(Locale.ROOT, "%.6f", c.gain));
                        args.addAll(encode);
                        int vf = args.indexOf("-vf") + 1;
                        args.set(vf, String.format(Locale.ROOT, "setpts=PTS/%.6f,", c.speed) + args.get(vf));
                        args.addAll(Arrays.asList("-af", af.toString()));
                    } else if (c.gain > 0) args.addAll(Arrays.asList("-c", "copy", "-avoid_negative_ts", "make_zero"));
                    // A silent track's clip (canStreamCopy reads only the clips' own volume) keeps its picture, without sound.
                    else args.addAll(Arrays.asList("-c:v", "copy", "-af", "volume=0", "-avoid_negative_ts", "make_zero"));
                    args.add(part.getPath());
                    long base = done;
                    long all = total;
                    StringBuilder log = new StringBuilder();
                    int code = EngineTools.runFfmpeg(args, c.durationUs,
                            f -> progress(job, base + Math.round(f * c.durationUs), all), e.process, log);
                    if (e.cancelled) {
                        status = -5;
                        message = "cancelled";
                    } else if (code != 0) {
                        status = -4;
                        message = "ffmpeg exited with " + code + ": " + log;
                    }
                    parts.add(part);
                    done += c.durationUs;
                }
                if (status == 0) {
                    File list = new File(dir, "list.txt");
                    try (Writer w = new FileWriter(list)) {
                        for (File p : parts) w.write("file '" + p.getPath().replace("'", "'\\''") + "'\n");
                    }
                    int code = EngineTools.runFfmpeg(Arrays.asList("-f", "concat", "-safe", "0", "-i",
                            list.getPath(), "-c", "copy", output), 0, null, e.process, null);
                    if (code != 0) {
                        status = e.cancelled ? -5 : -4;
                        message = "ffmpeg could not join the clips";
                    }
                }
                if (encode != null) {
                    ReflectionHelpers.callInstanceMethod(job, "onNativeSignalEndOfInput");
                }
            } catch (Exception ex) {
                status = e.cancelled ? -5 : -4;
                message = String.valueOf(ex.getMessage());
            } finally {
                if (dir != null) {
                    File[] files = dir.listFiles();
                    if (files != null) for (File f : files) f.delete();
                    dir.delete();
                }
            }
            ReflectionHelpers.callInstanceMethod(job, "onNativeFinished",
                    ClassParameter.from(int.class, status),
                    ClassParameter.from(byte[].class, EngineTools.utf8(message)),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, clips.size()),
                    ClassParameter.from(int.class, 0));
        }, "ffpe-export");
        worker.start();
    }

    private static void progress(Object job, long done, long total) {
        ReflectionHelpers.callInstanceMethod(job, "onNativeProgress",
                ClassParameter.from(long.class, done), ClassParameter.from(long.class, total));
    }

    private static String sec(long us) {
        return String.format(Locale.ROOT, "%.6f", us / 1e6);
    }

    @Implementation
    protected static int nativeOnVideoPacket(long handle, java.nio.ByteBuffer buffer, int offset, int size,
            long presentationTimeUs, boolean keyFrame) {
        return 0;
    }

    @Implementation
    protected static void nativeOnVideoEnd(long handle) {
    }

    @Implementation
    protected static int nativeOnVideoConfig(long handle, java.nio.ByteBuffer buffer, int offset, int size) {
        return 0;
    }

    @Implementation
    protected static void nativeOnEncoderError(long handle, byte[] utf8) {
    }

    @Implementation
    protected static void nativeCancel(long handle) {
        Export e = EXPORTS.get(handle);
        if (e == null) return;
        e.cancelled = true;
        synchronized (e.process) {
            if (e.process[0] != null) e.process[0].destroy();
        }
    }

    @Implementation
    protected static void nativeFree(long handle) {
        EXPORTS.remove(handle);
    }
}
