/*
 * Stand-in for the engine's peak builder (PeakBuild's natives): ffmpeg decodes the source to PCM
 * at its own rate (stereo sources as two channels, others as one) and the min, max and rms of each
 * bin are written at three levels (256, 4096 and 65536 samples a bin) in the .ffpk layout
 * PeakPyramid reads.
 */
package com.admob.ads.editor;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.admob.ads.editor.PeakBuild", isInAndroidSdk = false)
public class ShadowPeakBuild {

    private static final int[] BIN_SAMPLES = {256, 4096, 65536};
    private static final Map<Long, Process[]> RUNNING = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> CANCELLED = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeCreate() {
        return EngineTools.newHandle();
    }

    @Implementation
    protected static void nativeCancel(long handle) {
        CANCELLED.put(handle, true);
        Process[] p = RUNNING.get(handle);
        if (p != null && p[0] != null) p[0].destroy();
    }

    @Implementation
    protected static void nativeFree(long handle) {
        RUNNING.remove(handle);
        CANCELLED.remove(handle);
    }

    @Implementation
    protected static void nativeRun(long handle, byte[] url, long size, byte[] outPath, int threads,
            PeakBuild.Progress progress) throws EditorException {
        String source = EngineTools.utf8(url);
        JSONObject probe = EngineTools.probe(source);
        JSONObject audio = EngineTools.stream(probe, "audio");
        if (audio == null) throw new EditorException(-21, "no sound in " + source);
        int rate = audio.optInt("sample_rate", 44100);
        int channels = audio.optInt("channels", 1) >= 2 ? 2 : 1;
        long totalUs = EngineTools.durationUs(probe);
        long expected = Math.max(1, Math.round(totalUs / 1e6 * rate));
        int levels = BIN_SAMPLES.length;
        // Per level: the running bin's min, max, sum of squares and its sample count.
        java.util.List<short[]>[] out = new java.util.List[levels];
        for (int l = 0; l < levels; l++) out[l] = new java.util.ArrayList<>();
        float[][] lo = new float[levels][channels];
        float[][] hi = new float[levels][channels];
        double[][] sq = new double[levels][channels];
        int[] count = new int[levels];
        reset(lo, hi, sq, count, levels, channels);
        Process[] holder = new Process[1];
        RUNNING.put(handle, holder);
        long samples = 0;
        try {
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-i", EngineTools.path(source),
                    "-vn", "-ac", String.valueOf(channels), "-f", "f32le", "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            holder[0] = p;
            byte[] frame = new byte[4 * channels];
            ByteBuffer buf = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(p.getInputStream(), 1 << 16))) {
                while (true) {
                    try {
                        in.readFully(frame);
                    } catch (EOFException end) {
                        break;
                    }
                    for (int c = 0; c < channels; c++) {
                        float v = buf.getFloat(4 * c);
                        for (int l = 0; l < levels; l++) {
                            lo[l][c] = Math.min(lo[l][c], v);
                            hi[l][c] = Math.max(hi[l][c], v);
                            sq[l][c] += v * (double) v;
                        }
                    }
                    samples++;
                    for (int l = 0; l < levels; l++) {
                        if (++count[l] == BIN_SAMPLES[l]) {
                            out[l].add(bin(lo[l], hi[l], sq[l], count[l], channels));
                            resetLevel(lo, hi, sq, count, l, channels);
                        }
                    }
                    if (samples % 65536 == 0 && progress != null) {
                        progress.onProgress(Math.min(1.0, samples / (double) expected));
                    }
                }
            }
            p.waitFor();
        } catch (IOException e) {
            throw new EditorException(-20, "cannot decode " + source + ": " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new EditorException(-5, "interrupted");
        }
        if (Boolean.TRUE.equals(CANCELLED.get(handle))) throw new EditorException(-5, "cancelled");
        for (int l = 0; l < levels; l++) {
            if (count[l] > 0) out[l].add(bin(lo[l], hi[l], sq[l], count[l], channels));
        }
        write(new File(EngineTools.utf8(outPath)), channels, rate, samples, out);
        if (progress != null) progress.onProgress(1.0);
    }

    private static void reset(float[][] lo, float[][] hi, double[][] sq, int[] count, int levels, int channels) {
        for (int l = 0; l < levels; l++) resetLevel(lo, hi, sq, count, l, channels);
    }

    private static void resetLevel(float[][] lo, float[][] hi, double[][] sq, int[] count, int l, int channels) {
        for (int c = 0; c < channels; c++) {
            lo[l][c] = Float.POSITIVE_INFINITY;
            hi[l][c] = Float.NEGATIVE_INFINITY;
            sq[l][c] = 0;
        }
        count[l] = 0;
    }

    private static short[] bin(float[] lo, float[] hi, double[] sq, int n, int channels) {
        short[] b = new short[3 * channels];
        for (int c = 0; c < channels; c++) {
            b[3 * c] = (short) Math.round(Math.max(-1, Math.min(1, lo[c])) * 32767);
            b[3 * c + 1] = (short) Math.round(Math.max(-1, Math.min(1, hi[c])) * 32767);
            b[3 * c + 2] = (short) Math.round(Math.min(1, Math.sqrt(sq[c] / n)) * 65535);
        }
        return b;
    }

    private static void write(File file, int channels, int rate, long samples, java.util.List<short[]>[] levels)
            throws EditorException {
        File tmp = new File(file.getPath() + ".part");
        try (RandomAccessFile raf = new RandomAccessFile(tmp, "rw")) {
            long offset = 128;
            ByteBuffer head = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
            head.put((byte) 'F').put((byte) 'F').put((byte) 'P').put((byte) 'K');
            head.putInt(4, 1).putInt(8, channels).putInt(12, rate).putLong(16, samples).putInt(24, levels.length);
            for (int l = 0; l < levels.length; l++) {
                head.putInt(28 + 4 * l, BIN_SAMPLES[l]);
                head.putLong(40 + 8 * l, levels[l].size());
                head.putLong(64 + 8 * l, offset);
                offset += (long) levels[l].size() * channels * 6;
            }
            raf.write(head.array());
            for (java.util.List<short[]> level : levels) {
                ByteBuffer body = ByteBuffer.allocate(level.size() * channels * 6).order(ByteOrder.LITTLE_ENDIAN);
                for (short[] b : level) for (short s : b) body.putShort(s);
                raf.write(body.array());
            }
        } catch (IOException e) {
            throw new EditorException(-63, "cannot write " + file + ": " + e.getMessage(), e);
        }
        if (!tmp.renameTo(file)) throw new EditorException(-63, "cannot place " + file);
    }
}
