/*
 * Produces waveform bar arrays for audio files on a background thread and posts them to the main
 * thread, caching results in memory and under the app cache directory. Each call to load bumps a
 * shared generation counter and queues a WaveformTask carrying that number. Work for an older
 * generation is dropped before decoding and before delivery, so only the newest request reaches
 * its listener. Lookups go memory, then disk, then native extraction through FFmpegAudioAnalizer,
 * and fresh results fill both caches.
 */
package com.admob.ads.cutter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ThreadFactoryByte;
import unnamed.MultiTaskRunnable;
import unnamed.WaveformProgressListener;
import unnamed.WaveformTask;

public final class WaveformBarsLoader
{

    public
    interface Listener
    {

        void onWaveformReady(String filePath, byte[] bars);
    }

    private static final String TAG = "WaveformBarsLoader";
    private static final String CACHE_DIR = "waveform_bars";
    /**
     * One worker thread, so queued requests run one at a time in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            new ThreadFactoryByte((byte) 18));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Incremented by every load; a request is current only while its number still equals this
     * value.
     */
    private static final AtomicInteger GENERATION = new AtomicInteger();
    /**
     * Without a sizeOf override the LruCache counts entries, so at most eight bar arrays are kept.
     */
    private static final LruCache<String, byte[]> MEMORY = new LruCache<>(8);

    private
    WaveformBarsLoader() {
    }

    /**
     * Minimum priority keeps decoding from competing with UI work.
     */
    public static Thread createThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "waveform-bars");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }

    /**
     * The progress value is ignored; only whether the generation is still the latest matters.
     */
    public static boolean isCurrentGeneration(double progress, int generation) {
        return generation == GENERATION.get();
    }

    /**
     * Checked again on the main thread because a newer load can start between posting and running.
     */
    public static void deliverIfCurrent(int generation, Listener listener, String path, byte[] bars) {
        if (generation == GENERATION.get()) { listener.onWaveformReady(path, bars); }
    }

    public static void loadAndPost(
            Context appCtx,
            String path,
            int maxSegments,
            int myGen,
            Listener listener) {
        byte[] bars = null;

        try {
            // Any failure, including errors from native code, leaves bars null, and a
            // still-current request is answered with null.
            bars = loadInternal(appCtx, path, maxSegments, myGen); } catch (Throwable ignored) { }
        // A superseded request posts nothing.
        if (myGen != GENERATION.get()) {return;}

        final byte[] deliver = bars;
        MAIN.post(new MultiTaskRunnable(myGen, listener, path, deliver));
    }

    public static void load(
            Context context,
            String path,
            int maxSegments,
            Listener listener) {
        final Context appCtx = context.getApplicationContext();
        // Incrementing before queuing marks every earlier request stale at once, including one
        // already running.
        final int generation = GENERATION.incrementAndGet();
        EXECUTOR.execute(new WaveformTask(appCtx, path, maxSegments, generation, listener, (byte) 1));
    }

    private static byte[] loadInternal(Context context, String path, int bars, int generation) {
        if (path == null) {
            return null;
        }

        File src = new File(path);

        if (!src.isFile()) {
            return null;
        }

        // Size and modification time are part of the key, so an edited file is analysed again.
        String key = cacheKey(path, src.length(), src.lastModified(), bars);
        byte[] mem = MEMORY.get(key);

        if (mem != null) {
            return mem;
        }

        File dir = new File(context.getCacheDir(), CACHE_DIR);
        File cacheFile = new File(dir, key + ".bin");
        // The requested bar count doubles as the expected byte length of a cached array.
        byte[] disk = readCacheFile(cacheFile, bars);

        if (disk != null) {
            // A disk hit is promoted to memory so the next request skips file I/O.
            MEMORY.put(key, disk);
            return disk;
        }

        // Checked after the cache lookups: cached results are still returned cheaply, but a stale
        // request skips the costly native decode.
        if (generation != GENERATION.get()) {
            return null;
        }

        FFmpegAudioAnalizer analyzer = new FFmpegAudioAnalizer();
        byte[] barsArr = analyzer.extractBars(path, bars, new WaveformProgressListener(generation));

        // A null result is not cached, so a failed file is retried on the next request.
        if (barsArr != null) {
            MEMORY.put(key, barsArr);
            writeCacheFile(cacheFile, barsArr);
        }

        return barsArr;
    }

    private static String cacheKey(String path, long fileSize, long mtime, int barCount) {
        String raw = path + "|" + fileSize + "|" + mtime + "|" + barCount;

        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(raw.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);

            // Each byte gives two lowercase hex digits, and masking with 0xf undoes sign
            // extension. For example, byte -1 becomes ff, and a SHA-1 key is 40 characters.
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }

            return hex.toString();
        }
        catch (Exception e) {
            // Falls back to the string hash in hex if SHA-1 or UTF-8 is unavailable; a hash of 255
            // gives ff.
            return Integer.toHexString(raw.hashCode());
        }
    }

    private static byte[] readCacheFile(File file, int expectedLen) {
        // A length mismatch is treated as a miss, which also rejects truncated files.
        if (!file.isFile() || file.length() != expectedLen) {
            return null;
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buf = new byte[expectedLen];
            int off = 0;

            // read may return fewer bytes than asked, so this loops until the buffer is full;
            // reaching end of file early returns null.
            while (off < expectedLen) {
                int n = fis.read(buf, off, expectedLen - off);

                if (n < 0) {
                    return null;
                }

                off += n;
            }

            return buf;
        }
        catch (Exception e) {
            file.toString();
            return null;
        }
    }

    private static void writeCacheFile(File file, byte[] data) {
        try {
            File parent = file.getParentFile();

            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return;
            }

            // Writing to a temporary file and renaming keeps a half-written file from appearing
            // under the cache name.
            File tmp = new File(file.getPath() + ".tmp");

            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                fos.write(data);
            }

            // If the rename fails the temporary file is removed and the key simply stays uncached;
            // every error in this method is swallowed.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        }
        catch (Exception e) {
            Objects.toString(file);
        }
    }
}
