/*
 * Stand-in for the native library libmpwv behind FFmpegAudioAnalizer: Debian's ffmpeg decodes the
 * input to 16-bit PCM, and the per-frame gains (1152 samples a frame) and the waveform bars (one
 * unsigned byte of peak level per bar, 255 = the loudest bar) are computed from it here. The
 * progress listener is asked after each decoded chunk; a false answer cancels.
 */
package com.admob.ads.cutter;

import com.admob.ads.cmd.FfTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.admob.ads.cutter.FFmpegAudioAnalizer", isInAndroidSdk = false)
public class ShadowFFmpegAudioAnalizer {
    static final String LISTENER = "com.admob.ads.cutter.FFmpegAudioAnalizer$ProgressListener";
    static final int SAMPLES_PER_FRAME = 1152;
    static final AtomicLong NEXT = new AtomicLong(1);
    static final ConcurrentHashMap<Long, Decoded> HANDLES = new ConcurrentHashMap<>();

    /** Mono-mixed PCM of one input. */
    static final class Decoded {
        int sampleRate;
        int channels;
        short[] mono;
        int[] gains;
        long fileSize;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    static boolean report(Object listener, double progress) {
        if (listener == null) return true;
        try {
            Method m = listener.getClass().getMethod("reportProgress", double.class);
            m.setAccessible(true);
            return (Boolean) m.invoke(listener, progress);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /** Decodes through ffmpeg; null when probing or decoding fails or the listener cancels. */
    static Decoded decode(String inputPath, Object listener) {
        String in = FfTools.translate(inputPath);
        List<String> probe = new ArrayList<>(List.of("ffprobe", "-v", "error", "-select_streams", "a:0",
                "-show_entries", "stream=sample_rate,channels,duration", "-of", "csv=p=0", in));
        byte[] out = FfTools.run(probe);
        if (out == null) return null;
        String[] f = new String(out).trim().split("\\s*\n")[0].split(",");
        Decoded d = new Decoded();
        d.fileSize = new java.io.File(in).length();
        double duration;
        try {
            d.sampleRate = Integer.parseInt(f[0].trim());
            d.channels = Integer.parseInt(f[1].trim());
            duration = f.length > 2 && !f[2].trim().equals("N/A") ? Double.parseDouble(f[2].trim()) : 0;
        } catch (RuntimeException e) {
            return null;
        }
        if (d.sampleRate <= 0 || d.channels <= 0) return null;
        List<String> cmd = List.of("ffmpeg", "-v", "error", "-i", in, "-vn", "-f", "s16le", "-acodec", "pcm_s16le",
                "-ac", "1", "-");
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.redirectInput(ProcessBuilder.Redirect.from(new java.io.File("/dev/null")));
            Process p = pb.start();
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            try (InputStream is = p.getInputStream()) {
                byte[] buf = new byte[65536];
                int n;
                double expected = Math.max(1, duration * d.sampleRate * 2);
                while ((n = is.read(buf)) > 0) {
                    pcm.write(buf, 0, n);
                    if (!report(listener, Math.min(1.0, pcm.size() / expected))) {
                        p.destroy();
                        return null;
                    }
                }
            }
            if (p.waitFor() != 0) return null;
            byte[] b = pcm.toByteArray();
            d.mono = new short[b.length / 2];
            for (int i = 0; i < d.mono.length; i++) {
                d.mono[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
            }
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        int frames = (d.mono.length + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        d.gains = new int[frames];
        for (int i = 0; i < frames; i++) {
            int peak = 0;
            for (int j = i * SAMPLES_PER_FRAME, e = Math.min(d.mono.length, j + SAMPLES_PER_FRAME); j < e; j++) {
                peak = Math.max(peak, Math.abs((int) d.mono[j]));
            }
            // 0..32768 becomes 0..181, the square-rooted level a frame gain carries
            d.gains[i] = (int) Math.sqrt(peak);
        }
        return d;
    }

    @Implementation
    protected long nativeExtractWaveform(String inputPath, @ClassName(LISTENER) Object listener) {
        Decoded d = decode(inputPath, listener);
        if (d == null) return 0;
        long handle = NEXT.getAndIncrement();
        HANDLES.put(handle, d);
        return handle;
    }

    @Implementation
    protected byte[] nativeExtractWaveformBars(String inputPath, int barCount, @ClassName(LISTENER) Object listener) {
        if (barCount <= 0) return null;
        Decoded d = decode(inputPath, listener);
        if (d == null) return null;
        int[] peaks = new int[barCount];
        int max = 0;
        int n = d.mono.length;
        for (int i = 0; i < barCount; i++) {
            int from = (int) ((long) n * i / barCount);
            int to = (int) ((long) n * (i + 1) / barCount);
            int peak = 0;
            for (int j = from; j < to; j++) {
                peak = Math.max(peak, Math.abs((int) d.mono[j]));
            }
            peaks[i] = peak;
            max = Math.max(max, peak);
        }
        byte[] bars = new byte[barCount];
        for (int i = 0; i < barCount; i++) {
            bars[i] = (byte) (max > 0 ? Math.round(peaks[i] * 255.0 / max) : 0);
        }
        return bars;
    }

    @Implementation
    protected int[] nativeGetFrameGains(long handle) {
        Decoded d = HANDLES.get(handle);
        return d == null ? null : d.gains.clone();
    }

    @Implementation
    protected int nativeGetNumFrames(long handle) {
        Decoded d = HANDLES.get(handle);
        return d == null ? 0 : d.gains.length;
    }

    @Implementation
    protected int nativeGetSampleRate(long handle) {
        Decoded d = HANDLES.get(handle);
        return d == null ? 0 : d.sampleRate;
    }

    @Implementation
    protected int nativeGetChannels(long handle) {
        Decoded d = HANDLES.get(handle);
        return d == null ? 0 : d.channels;
    }

    @Implementation
    protected int nativeGetSamplesPerFrame(long handle) {
        return HANDLES.containsKey(handle) ? SAMPLES_PER_FRAME : 0;
    }

    @Implementation
    protected int nativeGetFileSize(long handle) {
        Decoded d = HANDLES.get(handle);
        return d == null ? 0 : (int) d.fileSize;
    }

    @Implementation
    protected void nativeRelease(long handle) {
        HANDLES.remove(handle);
    }
}
