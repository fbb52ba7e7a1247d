/*
 * Stand-in for the engine's batch audio export (AudioBatchJob's natives): each stem (one
 * sub-layer of the project alone) or each region (the project over the region's span) is rendered
 * with ffmpeg as ShadowAudioExportJob renders a whole project, one output after another.
 */
package com.admob.ads.editor;

import java.util.ArrayList;
import java.util.List;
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

@Implements(className = "com.admob.ads.editor.AudioBatchJob", isInAndroidSdk = false)
public class ShadowAudioBatchJob {

    static final class Batch {
        JSONObject project;
        JSONObject spec;
        boolean stems;
        List<String> ids = new ArrayList<>();
        final Process[] process = new Process[1];
        volatile boolean cancelled;
    }

    static final Map<Long, Batch> BATCHES = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativePrepare(byte[] projectJson, byte[] spec, boolean stems, byte[][] ids,
            boolean album) throws EditorException {
        JSONObject[] docs = ShadowAudioExportJob.parse(projectJson, spec);
        Batch b = new Batch();
        b.project = docs[0];
        b.spec = docs[1];
        b.stems = stems;
        for (byte[] id : ids) b.ids.add(EngineTools.utf8(id));
        long handle = EngineTools.newHandle();
        BATCHES.put(handle, b);
        return handle;
    }

    /** The project with only the sub-layer id audible. */
    private static JSONObject stem(JSONObject project, String id) throws JSONException {
        JSONObject copy = new JSONObject(project.toString());
        JSONArray layers = copy.optJSONArray("layers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONArray subs = layers.getJSONObject(i).optJSONArray("subLayers");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                JSONObject sub = subs.getJSONObject(j);
                sub.put("isMuted", !id.equals(sub.optString("id")));
                sub.remove("isSolo");
            }
        }
        return copy;
    }

    /** The spec cut to the region's span. */
    private static JSONObject region(JSONObject project, JSONObject spec, String id) throws JSONException, EditorException {
        JSONArray regions = project.optJSONArray("regions");
        for (int i = 0; regions != null && i < regions.length(); i++) {
            JSONObject r = regions.getJSONObject(i);
            if (id.equals(r.optString("id"))) {
                JSONObject copy = new JSONObject(spec.toString());
                copy.put("range", new JSONObject().put("fromUs", EngineTools.timeUs(r, "from"))
                        .put("toUs", EngineTools.timeUs(r, "to")));
                return copy;
            }
        }
        throw new EditorException(-2, "no region " + id);
    }

    @Implementation
    protected static void nativeStart(long handle, byte[][] outputPaths,
            @ClassName("com.admob.ads.editor.AudioBatchJob") Object self) throws EditorException {
        Batch b = BATCHES.get(handle);
        if (b == null) throw new EditorException(-1, "no such batch");
        Thread worker = new Thread(() -> {
            int status = 0;
            String message = null;
            byte[][] results = new byte[b.ids.size()][];
            try {
                for (int i = 0; i < b.ids.size() && status == 0; i++) {
                    String id = b.ids.get(i);
                    JSONObject project = b.stems ? stem(b.project, id) : b.project;
                    JSONObject spec = b.stems ? b.spec : region(b.project, b.spec, id);
                    String out = EngineTools.utf8(outputPaths[i]);
                    long totalUs = EngineTools.outputUs(project, spec);
                    int index = i;
                    StringBuilder log = new StringBuilder();
                    int code = EngineTools.runFfmpeg(EngineTools.audioArgs(project, spec, out), totalUs,
                            f -> ReflectionHelpers.callInstanceMethod(self, "onNativeProgress",
                                    ClassParameter.from(double.class, f),
                                    ClassParameter.from(int.class, index),
                                    ClassParameter.from(int.class, 1)), b.process, log);
                    if (b.cancelled) {
                        status = -5;
                        message = "cancelled";
                    } else if (code != 0) {
                        status = -4;
                        message = "ffmpeg exited with " + code + ": " + log;
                    } else {
                        results[i] = EngineTools.utf8(EngineTools.audioResult(out, totalUs,
                                EngineTools.sampleRate(project, spec)));
                    }
                }
            } catch (Exception e) {
                status = b.cancelled ? -5 : -4;
                message = String.valueOf(e.getMessage());
            }
            ReflectionHelpers.callInstanceMethod(self, "onNativeFinished",
                    ClassParameter.from(int.class, status),
                    ClassParameter.from(byte[].class, EngineTools.utf8(message)),
                    ClassParameter.from(byte[][].class, status == 0 ? results : null));
        }, "ffpe-audio-batch");
        worker.start();
    }

    @Implementation
    protected static void nativeCancel(long handle) {
        Batch b = BATCHES.get(handle);
        if (b == null) return;
        b.cancelled = true;
        synchronized (b.process) {
            if (b.process[0] != null) b.process[0].destroy();
        }
    }

    @Implementation
    protected static void nativeFree(long handle) {
        BATCHES.remove(handle);
    }
}
