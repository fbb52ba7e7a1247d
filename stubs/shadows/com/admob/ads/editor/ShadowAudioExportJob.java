/*
 * Stand-in for the engine's audio export (AudioExportJob's natives): the project JSON and the spec
 * become an ffmpeg render (each clip's source range with its gain and fades, mixed, cut to the
 * spec's range, faded and padded, normalised to the spec's loudness target, encoded as
 * MP3/M4A/ADTS/WAV/FLAC), or without an output the loudness analysis of that render, run on a
 * thread of its own that reports progress and the outcome through the job's
 * onNativeProgress/onNativeFinished.
 */
package com.admob.ads.editor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.admob.ads.editor.AudioExportJob", isInAndroidSdk = false)
public class ShadowAudioExportJob {

    static final class Job {
        JSONObject project;
        JSONObject spec;
        final Process[] process = new Process[1];
        volatile boolean cancelled;
    }

    static final Map<Long, Job> JOBS = new ConcurrentHashMap<>();

    /** Parses the two documents; whichever holds "format" is the spec. */
    static JSONObject[] parse(byte[] a, byte[] b) throws EditorException {
        try {
            JSONObject first = new JSONObject(EngineTools.utf8(a));
            JSONObject second = new JSONObject(EngineTools.utf8(b));
            return first.has("format") && !second.has("format")
                    ? new JSONObject[] {second, first} : new JSONObject[] {first, second};
        } catch (JSONException e) {
            throw new EditorException(-2, "malformed project or spec: " + e.getMessage(), e);
        }
    }

    @Implementation
    protected static long nativePrepare(long engine, byte[] json, byte[] project) throws EditorException {
        JSONObject[] docs = parse(json, project);
        Job job = new Job();
        job.project = docs[0];
        job.spec = docs[1];
        if (EngineTools.projectDurationUs(job.project) <= 0) {
            throw new EditorException(-3, "the project is empty");
        }
        long handle = EngineTools.newHandle();
        JOBS.put(handle, job);
        return handle;
    }

    @Implementation
    protected static byte[] nativeResolve(byte[] json, byte[] project) throws EditorException {
        JSONObject[] docs = parse(json, project);
        try {
            // Every choice the spec leaves open is settled as the render will make it.
            JSONObject spec = new JSONObject(docs[1].toString());
            long total = EngineTools.projectDurationUs(docs[0]);
            if (!spec.has("sampleRate")) spec.put("sampleRate", EngineTools.sampleRate(docs[0], spec));
            if (!spec.has("channels")) spec.put("channels", "stereo");
            JSONObject range = spec.optJSONObject("range");
            if (range == null) spec.put("range", range = new JSONObject());
            if (!range.has("fromUs")) range.put("fromUs", 0L);
            if (!range.has("toUs")) range.put("toUs", total);
            for (String key : new String[] {"padStartMs", "padEndMs", "fadeInMs", "fadeOutMs"}) {
                if (!spec.has(key)) spec.put(key, 0);
            }
            String format = spec.optString("format", "mp3");
            if ("mp3".equals(format)) {
                JSONObject mp3 = section(spec, "mp3");
                if (!mp3.has("mode")) mp3.put("mode", "cbr");
                if (!mp3.has("bitrateKbps")) mp3.put("bitrateKbps", 192);
                if (!mp3.has("vbrQuality")) mp3.put("vbrQuality", 2);
            } else if ("m4a".equals(format) || "adts".equals(format)) {
                JSONObject aac = section(spec, "aac");
                if (!aac.has("bitrateKbps") && !aac.has("vbrQuality")) aac.put("bitrateKbps", 192);
                if (!aac.has("profile")) aac.put("profile", "lc");
            } else if ("wav".equals(format)) {
                JSONObject wav = section(spec, "wav");
                if (!wav.has("bitDepth")) wav.put("bitDepth", "16");
            } else if ("flac".equals(format)) {
                JSONObject flac = section(spec, "flac");
                if (!flac.has("bitDepth")) flac.put("bitDepth", "16");
                if (!flac.has("compressionLevel")) flac.put("compressionLevel", 5);
            }
            return EngineTools.utf8(spec.toString());
        } catch (JSONException e) {
            throw new EditorException(-2, e.getMessage(), e);
        }
    }

    private static JSONObject section(JSONObject spec, String key) throws JSONException {
        JSONObject o = spec.optJSONObject(key);
        if (o == null) spec.put(key, o = new JSONObject());
        return o;
    }

    @Implementation
    protected static void nativeStart(long handle, byte[] output, @ClassName("com.admob.ads.editor.AudioExportJob") Object self) throws EditorException {
        Job job = JOBS.get(handle);
        if (job == null) throw new EditorException(-1, "no such export");
        String out = EngineTools.utf8(output);
        // Checked here as the engine checks the render before it starts.
        EngineTools.audioArgs(job.project, job.spec, out);
        long totalUs = EngineTools.outputUs(job.project, job.spec);
        int rate = EngineTools.sampleRate(job.project, job.spec);
        Thread worker = new Thread(() -> {
            int status;
            String message = null;
            String result = null;
            try {
                StringBuilder log = new StringBuilder();
                // A loudness analysis (no output) or a normalised export first measures the render
                // (pass 0); the export then renders with the normalisation's gain (pass 1).
                JSONObject before = null;
                double gainDb = 0;
                int code = 0;
                if (out == null || EngineTools.normalises(job.spec)) {
                    before = EngineTools.measure(job.project, job.spec, totalUs,
                            fraction -> progress(self, fraction, 0), job.process);
                    if (before == null) code = 1;
                    else gainDb = EngineTools.normalisationGainDb(job.spec, before);
                }
                if (code == 0 && out != null && !job.cancelled) {
                    code = EngineTools.runFfmpeg(EngineTools.audioArgs(job.project, job.spec, out, gainDb), totalUs,
                            fraction -> progress(self, fraction, 1), job.process, log);
                }
                if (job.cancelled) {
                    status = -5;
                    message = "cancelled";
                } else if (code != 0) {
                    status = -4;
                    message = "ffmpeg exited with " + code + ": " + log;
                } else {
                    status = 0;
                    result = EngineTools.audioResult(out, totalUs, rate, before, gainDb);
                }
            } catch (Exception e) {
                status = job.cancelled ? -5 : -4;
                message = String.valueOf(e.getMessage());
            }
            ReflectionHelpers.callInstanceMethod(self, "onNativeFinished",
                    ClassParameter.from(int.class, status),
                    ClassParameter.from(byte[].class, EngineTools.utf8(message)),
                    ClassParameter.from(byte[].class, EngineTools.utf8(result)));
        }, "ffpe-audio-export");
        worker.start();
    }

    private static void progress(Object self, double fraction, int pass) {
        ReflectionHelpers.callInstanceMethod(self, "onNativeProgress",
                ClassParameter.from(double.class, fraction),
                ClassParameter.from(int.class, pass));
    }

    @Implementation
    protected static void nativeCancel(long handle) {
        Job job = JOBS.get(handle);
        if (job == null) return;
        job.cancelled = true;
        synchronized (job.process) {
            if (job.process[0] != null) job.process[0].destroy();
        }
    }

    @Implementation
    protected static void nativeFree(long handle) {
        JOBS.remove(handle);
    }
}
