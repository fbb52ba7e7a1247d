/*
 * What the editor engine's stand-ins share: Debian's ffmpeg and ffprobe run as child processes,
 * the engine's source addresses mapped to paths those tools can open, and the audio render of a
 * project JSON (as AudioProject.toJson writes it) through an ffmpeg filter graph.
 */
package com.admob.ads.editor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.DoubleConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EngineTools {

    private static final AtomicLong HANDLES = new AtomicLong(1);

    private EngineTools() {
    }

    /** A fresh non-zero handle. */
    static long newHandle() {
        return HANDLES.getAndIncrement();
    }

    static String utf8(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    static byte[] utf8(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The path ffmpeg opens for an engine address: a plain path as it is, and a content source
     * ("ffpcontentfd:fd:offset:length", see SourceHandle) through this process's descriptor.
     */
    static String path(String url) {
        if (url != null && url.startsWith("ffpcontentfd:")) {
            String[] parts = url.split(":");
            String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
            return "/proc/" + pid + "/fd/" + parts[1];
        }
        return url;
    }

    /** Runs a tool to its end and returns its standard output; a non-zero exit throws. */
    static String run(List<String> cmd) throws EditorException {
        try {
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
            int code = p.waitFor();
            if (code != 0) throw new EditorException(-4, cmd.get(0) + " exited with " + code);
            return out;
        } catch (IOException e) {
            throw new EditorException(-4, "cannot run " + cmd.get(0) + ": " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new EditorException(-5, "interrupted");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** ffprobe's format and streams of a file, or throws -20 when it cannot be read. */
    static JSONObject probe(String url) throws EditorException {
        String path = path(url);
        if (path == null || !new File(path).exists()) {
            throw new EditorException(-20, "cannot open " + url);
        }
        try {
            return new JSONObject(run(Arrays.asList("ffprobe", "-v", "error", "-print_format", "json",
                    "-show_format", "-show_streams", path)));
        } catch (EditorException | JSONException e) {
            throw new EditorException(-20, "cannot read " + url + ": " + e.getMessage(), e);
        }
    }

    /** The first stream of the given codec type ("audio", "video"), or null. */
    static JSONObject stream(JSONObject probe, String type) {
        JSONArray streams = probe.optJSONArray("streams");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject s = streams.optJSONObject(i);
            if (s != null && type.equals(s.optString("codec_type"))) return s;
        }
        return null;
    }

    /** A media file's length in microseconds, from its format or its first audio stream. */
    static long durationUs(JSONObject probe) {
        double seconds = probe.optJSONObject("format") != null
                ? probe.optJSONObject("format").optDouble("duration", Double.NaN) : Double.NaN;
        if (Double.isNaN(seconds)) {
            JSONObject audio = stream(probe, "audio");
            seconds = audio != null ? audio.optDouble("duration", 0) : 0;
        }
        return Math.round(seconds * 1e6);
    }

    /**
     * Runs ffmpeg with "-progress pipe:1" and reports the fraction of totalUs done. The process is
     * handed to holder so that a cancel can destroy it. Returns the exit code.
     */
    static int runFfmpeg(List<String> args, long totalUs, DoubleConsumer progress, Process[] holder,
            StringBuilder log) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-nostdin");
        cmd.add("-hide_banner");
        cmd.add("-y");
        cmd.add("-progress");
        cmd.add("pipe:1");
        cmd.add("-nostats");
        cmd.addAll(args);
        ProcessBuilder pb = new ProcessBuilder(cmd);
        File err = File.createTempFile("ffmpeg", ".log");
        pb.redirectError(err);
        Process p = pb.start();
        synchronized (holder) {
            holder[0] = p;
        }
        StringBuilder line = new StringBuilder();
        int c;
        InputStream in = p.getInputStream();
        while ((c = in.read()) >= 0) {
            if (c != '\n') {
                line.append((char) c);
                continue;
            }
            String l = line.toString();
            line.setLength(0);
            if (l.startsWith("out_time_us=") && totalUs > 0 && progress != null) {
                try {
                    long us = Long.parseLong(l.substring(12).trim());
                    progress.accept(Math.max(0, Math.min(1, us / (double) totalUs)));
                } catch (NumberFormatException ignored) {
                    // "N/A" before the first frame
                }
            }
        }
        int code = p.waitFor();
        if (log != null) {
            String text = new String(java.nio.file.Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8);
            log.append(text.length() > 2000 ? text.substring(text.length() - 2000) : text);
        }
        err.delete();
        return code;
    }

    /** One clip of a project, as the audio render reads it. */
    static final class Clip {
        String path;
        long beginUs;
        long durationUs;
        long cutFromUs;
        double speed = 1;
        boolean reverse;
        double gain = 1;
        long fadeInUs;
        long fadeOutUs;
    }

    /** The audible clips of a project JSON: muted clips and sub-layers are left out. */
    static List<Clip> clips(JSONObject project) {
        return clips(project, false);
    }

    /** As above; with keepSilent (the video's clips), muted clips and sub-layers stay at gain 0. */
    static List<Clip> clips(JSONObject project, boolean keepSilent) {
        List<Clip> out = new ArrayList<>();
        JSONArray layers = project.optJSONArray("layers");
        boolean anySolo = false;
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONArray subs = layers.optJSONObject(i).optJSONArray("subLayers");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                anySolo |= subs.optJSONObject(j).optBoolean("isSolo", false);
            }
        }
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONArray subs = layers.optJSONObject(i).optJSONArray("subLayers");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                JSONObject sub = subs.optJSONObject(j);
                boolean off = sub.optBoolean("isMuted", false)
                        || anySolo && !sub.optBoolean("isSolo", false) && !sub.optBoolean("soloSafe", false);
                if (off && !keepSilent) continue;
                double subGain = off ? 0 : sub.optDouble("volume", 1) * dbToLinear(sub.opt("gainDb"));
                JSONArray assets = sub.optJSONArray("assets");
                for (int k = 0; assets != null && k < assets.length(); k++) {
                    JSONObject a = assets.optJSONObject(k);
                    JSONObject vol = a.optJSONObject("volumeData");
                    if (vol == null) vol = new JSONObject();
                    if (vol.optBoolean("isMuted", false) && !keepSilent) continue;
                    Clip c = new Clip();
                    c.path = path(a.optString("srcPath", ""));
                    c.beginUs = timeUs(a, "begin");
                    c.durationUs = timeUs(a, "duration");
                    c.cutFromUs = timeUs(a, "cutFrom");
                    c.speed = a.optDouble("speed", 1);
                    c.reverse = a.optBoolean("reverse", false);
                    c.gain = (vol.optBoolean("isMuted", false) ? 0 : subGain) * vol.optDouble("volume", 1) * dbToLinear(vol.opt("gainDb"));
                    c.fadeInUs = timeUs(vol, "fadeIn");
                    c.fadeOutUs = timeUs(vol, "fadeOut");
                    if (c.durationUs > 0 && (c.gain > 0 || keepSilent)) out.add(c);
                }
            }
        }
        return out;
    }

    /** "keyUs" in microseconds, else "keyMs" in milliseconds, else 0. */
    static long timeUs(JSONObject o, String key) {
        if (o.has(key + "Us")) return o.optLong(key + "Us", 0);
        if (o.has(key + "Ms")) return Math.round(o.optDouble(key + "Ms", 0) * 1000);
        return 0;
    }

    private static double dbToLinear(Object db) {
        if ("-inf".equals(db)) return 0;
        if (db instanceof Number) return Math.pow(10, ((Number) db).doubleValue() / 20);
        return 1;
    }

    /** The project's length: the end of its last clip. */
    static long projectDurationUs(JSONObject project) {
        long end = 0;
        JSONArray layers = project.optJSONArray("layers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONArray subs = layers.optJSONObject(i).optJSONArray("subLayers");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                JSONArray assets = subs.optJSONObject(j).optJSONArray("assets");
                for (int k = 0; assets != null && k < assets.length(); k++) {
                    JSONObject a = assets.optJSONObject(k);
                    end = Math.max(end, timeUs(a, "begin") + timeUs(a, "duration"));
                }
            }
        }
        return end;
    }

    /** Appends the atempo chain (each step within 0.5 to 2.0) that plays audio at this speed. */
    static void appendTempo(StringBuilder graph, double speed) {
        double s = speed;
        while (s > 2.0) { graph.append(",atempo=2.0"); s /= 2.0; }
        while (s < 0.5) { graph.append(",atempo=0.5"); s /= 0.5; }
        if (Math.abs(s - 1) > 1e-9) graph.append(",atempo=").append(String.format(Locale.ROOT, "%.6f", s));
    }

    private static String sec(long us) {
        return String.format(Locale.ROOT, "%.6f", us / 1e6);
    }

    /** The spec's sample rate, else the project's, else 44100. */
    static int sampleRate(JSONObject project, JSONObject spec) {
        int rate = spec.optInt("sampleRate", 0);
        if (rate <= 0 && project.optJSONObject("audio") != null) {
            rate = project.optJSONObject("audio").optInt("sampleRate", 0);
        }
        return rate > 0 ? rate : 44100;
    }

    /** The exported length: the spec's range of the project plus the pads. */
    static long outputUs(JSONObject project, JSONObject spec) {
        long total = projectDurationUs(project);
        JSONObject range = spec.optJSONObject("range");
        long from = range != null ? Math.max(0, range.optLong("fromUs", 0)) : 0;
        long to = range != null && range.has("toUs") ? Math.min(total, range.optLong("toUs", total)) : total;
        return Math.max(0, to - from) + spec.optLong("padStartMs", 0) * 1000 + spec.optLong("padEndMs", 0) * 1000;
    }

    /** ffmpeg's arguments rendering the project's audio per the spec into output (null: measure). */
    static List<String> audioArgs(JSONObject project, JSONObject spec, String output) throws EditorException {
        return audioArgs(project, spec, output, 0);
    }

    /**
     * As above, with the loudness normalisation's gain (dB) applied to the output; without an
     * output, the render's loudness is measured (ebur128's summary ends ffmpeg's log).
     */
    static List<String> audioArgs(JSONObject project, JSONObject spec, String output, double gainDb)
            throws EditorException {
        List<Clip> clips = clips(project);
        long total = projectDurationUs(project);
        if (total <= 0) throw new EditorException(-3, "the project is empty");
        int rate = sampleRate(project, spec);
        List<String> args = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        int n = 0;
        for (Clip c : clips) {
            args.add("-i");
            args.add(c.path);
            long srcLen = Math.round(c.durationUs * c.speed);
            graph.append('[').append(n).append(":a:0]")
                    .append("atrim=start=").append(sec(c.cutFromUs)).append(":duration=").append(sec(srcLen))
                    .append(",asetpts=PTS-STARTPTS");
            if (c.reverse) graph.append(",areverse");
            appendTempo(graph, c.speed);
            graph.append(",aresample=").append(rate)
                    .append(",aformat=sample_fmts=fltp:channel_layouts=stereo")
                    .append(",apad,atrim=duration=").append(sec(c.durationUs));
            if (Math.abs(c.gain - 1) > 1e-9) graph.append(",volume=").append(String.format(Locale.ROOT, "%.6f", c.gain));
            if (c.fadeInUs > 0) graph.append(",afade=t=in:st=0:d=").append(sec(Math.min(c.fadeInUs, c.durationUs)));
            if (c.fadeOutUs > 0) {
                long fo = Math.min(c.fadeOutUs, c.durationUs);
                graph.append(",afade=t=out:st=").append(sec(c.durationUs - fo)).append(":d=").append(sec(fo));
            }
            long delayMs = c.beginUs / 1000;
            if (delayMs > 0) graph.append(",adelay=delays=").append(delayMs).append(":all=1");
            graph.append("[c").append(n).append("];");
            n++;
        }
        if (n == 0) {
            args.add("-f");
            args.add("lavfi");
            args.add("-i");
            args.add("anullsrc=r=" + rate + ":cl=stereo");
            graph.append("[0:a]anull[m];");
        } else if (n == 1) {
            graph.append("[c0]anull[m];");
        } else {
            for (int i = 0; i < n; i++) graph.append("[c").append(i).append(']');
            graph.append("amix=inputs=").append(n).append(":duration=longest:normalize=0[m];");
        }
        JSONObject range = spec.optJSONObject("range");
        long from = range != null ? Math.max(0, range.optLong("fromUs", 0)) : 0;
        long to = range != null && range.has("toUs") ? Math.min(total, range.optLong("toUs", total)) : total;
        long len = Math.max(0, to - from);
        graph.append("[m]apad,atrim=start=").append(sec(from)).append(":end=").append(sec(to))
                .append(",asetpts=PTS-STARTPTS");
        long fadeInUs = spec.optLong("fadeInMs", 0) * 1000;
        long fadeOutUs = spec.optLong("fadeOutMs", 0) * 1000;
        if (fadeInUs > 0) graph.append(",afade=t=in:st=0:d=").append(sec(Math.min(fadeInUs, len)));
        if (fadeOutUs > 0) {
            long fo = Math.min(fadeOutUs, len);
            graph.append(",afade=t=out:st=").append(sec(len - fo)).append(":d=").append(sec(fo));
        }
        long padStartMs = spec.optLong("padStartMs", 0);
        long padEndMs = spec.optLong("padEndMs", 0);
        if (padStartMs > 0) graph.append(",adelay=delays=").append(padStartMs).append(":all=1");
        long outLen = len + padStartMs * 1000 + padEndMs * 1000;
        graph.append(",apad,atrim=duration=").append(sec(outLen));
        String channels = spec.optString("channels", "stereo");
        if ("mono".equals(channels)) graph.append(",pan=mono|c0=0.5*c0+0.5*c1");
        else if ("left".equals(channels)) graph.append(",pan=mono|c0=c0");
        else if ("right".equals(channels)) graph.append(",pan=mono|c0=c1");
        if (gainDb != 0) graph.append(",volume=").append(String.format(Locale.ROOT, "%.4fdB", gainDb));
        if (output == null) graph.append(",ebur128=peak=sample+true:framelog=verbose");
        graph.append("[out]");
        args.add("-filter_complex");
        args.add(graph.toString());
        args.add("-map");
        args.add("[out]");
        args.add("-ar");
        args.add(String.valueOf(rate));
        if (output == null) {
            args.add("-f");
            args.add("null");
            args.add("-");
            return args;
        }
        String format = spec.optString("format", "mp3");
        JSONObject mp3 = spec.optJSONObject("mp3");
        JSONObject aac = spec.optJSONObject("aac");
        switch (format) {
            case "mp3":
                args.add("-c:a");
                args.add("libmp3lame");
                if (mp3 != null && "vbr".equals(mp3.optString("mode"))) {
                    args.add("-q:a");
                    args.add(String.valueOf(mp3.optInt("vbrQuality", 2)));
                } else {
                    args.add("-b:a");
                    args.add((mp3 != null ? mp3.optInt("bitrateKbps", 192) : 192) + "k");
                }
                args.add("-f");
                args.add("mp3");
                break;
            case "m4a":
            case "adts":
                args.add("-c:a");
                args.add("aac");
                if (aac != null && aac.has("vbrQuality")) {
                    args.add("-q:a");
                    args.add(String.valueOf(aac.optDouble("vbrQuality")));
                } else {
                    args.add("-b:a");
                    args.add((aac != null ? aac.optInt("bitrateKbps", 192) : 192) + "k");
                }
                args.add("-f");
                args.add("m4a".equals(format) ? "mp4" : "adts");
                break;
            case "flac": {
                JSONObject flac = spec.optJSONObject("flac");
                args.add("-c:a");
                args.add("flac");
                if (flac != null && flac.has("compressionLevel")) {
                    args.add("-compression_level");
                    args.add(String.valueOf(flac.optInt("compressionLevel")));
                }
                if (flac != null && "24".equals(flac.optString("bitDepth"))) {
                    args.add("-sample_fmt");
                    args.add("s32");
                } else {
                    args.add("-sample_fmt");
                    args.add("s16");
                }
                args.add("-f");
                args.add("flac");
                break;
            }
            case "wav": {
                JSONObject wav = spec.optJSONObject("wav");
                String depth = wav != null ? wav.optString("bitDepth", "16") : "16";
                args.add("-c:a");
                args.add("24".equals(depth) ? "pcm_s24le" : "32f".equals(depth) ? "pcm_f32le" : "pcm_s16le");
                args.add("-f");
                args.add("wav");
                break;
            }
            default:
                throw new EditorException(-2, "unknown format " + format);
        }
        args.add(output);
        return args;
    }

    /**
     * The spec's loudness normalisation ("loudness": mode "peak" to targetDbfs, "lufs" to targetLufs
     * under truePeakCeilingDbtp) as the gain in dB for the measured loudness; 0 when it is off.
     */
    static double normalisationGainDb(JSONObject spec, JSONObject measured) {
        JSONObject loudness = spec.optJSONObject("loudness");
        String mode = loudness != null ? loudness.optString("mode", "off") : "off";
        if ("peak".equals(mode) && measured.has("samplePeakDbfs")) {
            return loudness.optDouble("targetDbfs", -1.0) - measured.optDouble("samplePeakDbfs");
        }
        if ("lufs".equals(mode) && measured.has("integratedLufs")) {
            double gain = loudness.optDouble("targetLufs", -14.0) - measured.optDouble("integratedLufs");
            return measured.has("truePeakDbtp")
                    ? Math.min(gain, loudness.optDouble("truePeakCeilingDbtp", -1.0) - measured.optDouble("truePeakDbtp"))
                    : gain;
        }
        return 0;
    }

    /** Whether the spec asks for loudness normalisation. */
    static boolean normalises(JSONObject spec) {
        JSONObject loudness = spec.optJSONObject("loudness");
        return loudness != null && !"off".equals(loudness.optString("mode", "off"));
    }

    /**
     * Renders the project per the spec into nothing and reads ebur128's summary as the engine's
     * loudness block (integratedLufs, rangeLu, samplePeakDbfs, truePeakDbtp; a level of -inf is
     * left out); null when ffmpeg fails.
     */
    static JSONObject measure(JSONObject project, JSONObject spec, long totalUs, DoubleConsumer progress,
            Process[] holder) throws EditorException, IOException, InterruptedException {
        StringBuilder log = new StringBuilder();
        if (runFfmpeg(audioArgs(project, spec, null), totalUs, progress, holder, log) != 0) return null;
        String text = log.substring(Math.max(0, log.lastIndexOf("Summary:")));
        JSONObject block = new JSONObject();
        try {
            putLevel(block, "integratedLufs", text, "I:");
            putLevel(block, "rangeLu", text, "LRA:");
            putLevel(block, "samplePeakDbfs", text.substring(Math.max(0, text.indexOf("Sample peak:"))), "Peak:");
            putLevel(block, "truePeakDbtp", text.substring(Math.max(0, text.indexOf("True peak:"))), "Peak:");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return block;
    }

    private static void putLevel(JSONObject block, String key, String text, String label) throws JSONException {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile(java.util.regex.Pattern.quote(label) + "\\s+(-?[0-9]+(\\.[0-9]+)?)\\s").matcher(text);
        if (m.find()) block.put(key, Double.parseDouble(m.group(1)));
    }

    /** The engine's result report of a finished audio export. */
    static String audioResult(String output, long expectedUs, int rate) {
        return audioResult(output, expectedUs, rate, null, 0);
    }

    /**
     * With the loudness measured before processing (null: none) and the normalisation's gain, which
     * also gives the loudness after it.
     */
    static String audioResult(String output, long expectedUs, int rate, JSONObject before, double gainDb) {
        long durationUs = expectedUs;
        long bytes = 0;
        if (output != null) {
            File f = new File(output);
            bytes = f.length();
            try {
                durationUs = durationUs(probe(output));
            } catch (EditorException e) {
                // keep the planned length
            }
        }
        try {
            JSONObject after = null;
            if (before != null) {
                after = new JSONObject(before.toString());
                for (String key : new String[] {"integratedLufs", "samplePeakDbfs", "truePeakDbtp"}) {
                    if (after.has(key)) after.put(key, after.getDouble(key) + gainDb);
                }
            }
            return new JSONObject()
                    .put("before", before)
                    .put("after", after)
                    .put("gainDb", gainDb)
                    .put("encodes", output != null ? 1 : 0)
                    .put("limiterReductionDb", 0.0)
                    .put("stageOverDb", 0.0)
                    .put("sampleRate", rate)
                    .put("samples", Math.round(durationUs / 1e6 * rate))
                    .put("durationUs", durationUs)
                    .put("bytes", bytes)
                    .put("uncarriedTags", new JSONArray())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
