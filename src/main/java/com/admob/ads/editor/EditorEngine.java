/*
 * Wraps one native editing engine, plus a set of static native queries that need no instance.
 * Static helpers turn Java arguments into UTF-8 byte arrays. When a content URL is involved, they
 * open the source through SourceHandle first, and they parse the JSON the engine returns into maps
 * or value types. Instance methods register bitmaps, fonts and text presets and start previews and
 * exports; each brackets its native call with acquire and release. That lets close clear the
 * handle, wait for the count of calls in progress to reach zero, and only then free the native
 * engine.
 */
package com.admob.ads.editor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Checks;
import unnamed.Support;

/**
 * One instance of the native editing engine. Preview sessions and export jobs are
 * created from here.
 *
 * <p>Strings cross the JNI as UTF-8 bytes.
 *
 * <p>Every call on the instance is counted between {@link #acquire} and {@link #release};
 * {@link #close} waits for the calls in progress before freeing the native engine.
 */
public final class EditorEngine implements AutoCloseable {

    // Loads the engine libraries and, if an audio index directory is already
    // available, hands it to the engine.
    static {
        // Libraries load first because the call below is native and cannot link until they are
        // loaded. It also means EngineLibraries.install must run before anything first touches
        // this class.
        EngineLibraries.load();
        // When AudioIndexes.engineLoaded gives null, no directory is applied here;
        // applyAudioIndexDirectory is public, so one can be applied later.
        final File engineLoaded = AudioIndexes.engineLoaded();
        if (engineLoaded != null) applyAudioIndexDirectory(engineLoaded);
    }

    /**
     * Does nothing itself; calling it initialises the class, which loads the engine
     * libraries.
     */
    public static void ensureLoaded() {
    }

    /**
     * The engine's transition catalogue, parsed on first use and cached.
     */
    public static List<TransitionSpec> transitions() {
        // The volatile field is read once into a local, so the null check and the return see the
        // same list. Two threads arriving before it is set may each read and parse the catalogue;
        // whichever writes last is kept.
        List<TransitionSpec> specs = transitions;
        if (specs == null) {
            final String json = nativeTransitionCatalog();
            // A null string from the native side is taken as an allocation failure and reported
            // through Checks.failState. Nothing is cached then, so a later call reads the
            // catalogue again.
            if (json == null) {
                Checks.failState("out of memory reading the transition catalogue");
                return null;
            }
            specs = TransitionSpec.parse(json);
            transitions = specs;
        }
        return specs;
    }

    /** The engine's transition catalogue, read across the JNI once on first use. */
    private static volatile List<TransitionSpec> transitions;

    /** The thread priority export work runs at. */
    static final int EXPORT_THREAD_PRIORITY = 1;

    /** Points the engine at the directory holding the audio indexes. */
    public static void applyAudioIndexDirectory(final File dir) {
        // The path goes across as raw UTF-8 bytes, like every string in this JNI; a null dir fails
        // at getPath before native code is reached.
        nativeSetAudioIndexDirectory(dir.getPath().getBytes(StandardCharsets.UTF_8));
    }

    private static native void nativeSetAudioIndexDirectory(byte[] path);

    /** Guards {@link #handle} and {@link #callsInProgress}. */
    private final Object lock = new Object();

    /** Opaque native engine handle, or 0 once closed. */
    private long handle;

    /** The engine calls in progress. */
    private int callsInProgress;

    /**
     * Creates an instance.
     *
     * @throws EditorException if the native engine cannot be created.
     */
    public EditorEngine() throws EditorException {
        // acquire treats a handle of 0 as closed, so a zero handle here would make every instance
        // call fail with IllegalStateException.
        handle = nativeCreate();
    }

    /** The engine's version. */
    public static String version() {
        return nativeVersion();
    }

    /** The engine's audio export capabilities. */
    public static String audioExportCapabilities() throws EditorException {
        return nativeAudioExportCapabilities();
    }

    /** Whether the engine can stream-copy the given kind of source for this format and codec. */
    public static boolean canStreamCopy(final String path, final int format, final int codec) {
        // Only the path's bytes reach the engine; no source is opened, unlike describeMedia and
        // probeAudio.
        return nativeCanStreamCopy(path.getBytes(StandardCharsets.UTF_8), format, codec);
    }

    /** Describes a media source as key-value pairs. */
    public static Map<String, String> describeMedia(final ContentResolver resolver,
            final String url, final boolean ffprobe) throws EditorException {
        // SourceHandle supplies the URL handed to the engine. It is closed when the block exits,
        // whether normally, by exception, or before the catch below runs.
        try (SourceHandle handle = SourceHandle.open(resolver, url)) {
            final byte[] json = nativeDescribeMedia(handle.url().getBytes(StandardCharsets.UTF_8),
                    ffprobe);
            if (json == null) {
                // A null array is taken as out of memory. This throws IllegalStateException
                // directly, unlike transitions and probeFont, which go through Checks.failState.
                throw new IllegalStateException("out of memory describing a file");
            }
            // The engine's answer must be one flat JSON object. Each key is copied in iteration
            // order into a LinkedHashMap, and a getString failure lands in the catch below as
            // malformed info.
            final JSONObject tree = new JSONObject(new String(json, StandardCharsets.UTF_8));
            final Map<String, String> fields = new LinkedHashMap<>();
            final Iterator<String> keys = tree.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                fields.put(key, tree.getString(key));
            }
            // The caller gets a read-only view, so the parsed fields cannot be changed afterwards.
            return Collections.unmodifiableMap(fields);
        } catch (final JSONException error) {
            Support.failWithCause("engine returned malformed media info", error);
            return null;
        }
    }

    /** Probes the audio behind a source. */
    public static AudioSourceInfo probeAudio(final ContentResolver resolver, final String url)
            throws EditorException {
        try (SourceHandle handle = SourceHandle.open(resolver, url)) {
            // Unlike describeMedia, the source's byte size is passed along with its URL.
            final byte[] json = nativeProbeAudio(handle.url().getBytes(StandardCharsets.UTF_8),
                    handle.size());
            if (json == null) {
                throw new IllegalStateException("out of memory probing a sound");
            }
            return AudioSourceInfo.fromJson(new JSONObject(new String(json,
                    StandardCharsets.UTF_8)));
        } catch (final JSONException error) {
            Support.failWithCause("engine returned malformed audio info", error);
            return null;
        }
    }

    /** Probes a font and returns what the engine reports about it. */
    public static FontInfo probeFont(final int weight, final int index) throws EditorException {
        // No source is opened; the font is chosen by weight and index alone.
        final byte[] json = nativeProbeFont(weight, index);
        if (json == null) {
            Checks.failState("out of memory probing a font");
            return null;
        }
        try {
            return FontInfo.fromJson(new JSONObject(new String(json, StandardCharsets.UTF_8)));
        } catch (final JSONException error) {
            Support.failWithCause("engine returned malformed font info", error);
            return null;
        }
    }

    /** Reads a span of waveform peaks of a source into the given arrays. */
    public static int readPeakSpan(final ContentResolver resolver, final String url,
            final int channel, final long startUs, final float[] out, final float[] after,
            final int after2) throws EditorException {
        // The engine's int result is returned unchanged, and the arrays are passed by reference,
        // so the engine writes into them. out, after and after2 become the native parameters out,
        // afterGap and level, and the source stays open until that call returns.
        try (SourceHandle handle = SourceHandle.open(resolver, url)) {
            return nativeReadPeakSpan(handle.url().getBytes(StandardCharsets.UTF_8),
                    handle.size(), channel, startUs, out, after, after2);
        }
    }

    /** A project's duration in microseconds. */
    public static long projectDurationUs(final String json) throws EditorException {
        // The whole project JSON is passed as UTF-8; no instance or handle is needed.
        return nativeProjectDuration(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Learns noise over the given range of a project and returns the engine's result. */
    public static String learnNoise(final String json, final String id,
            final long bodyStartUs, final long bodyEndUs) throws EditorException {
        // id and the microsecond range are passed unchanged, and the engine's bytes are decoded
        // back as UTF-8.
        return new String(nativeLearnNoise(json.getBytes(StandardCharsets.UTF_8),
                id.getBytes(StandardCharsets.UTF_8), bodyStartUs, bodyEndUs),
                StandardCharsets.UTF_8);
    }

    /** Resolves an audio export spec against a project. */
    public static AudioExportSpec resolveAudioSpec(final String project, final AudioExportSpec spec)
            throws EditorException {
        // Only the spec's JSON form reaches AudioExportJob.resolve, which returns the resolved
        // spec.
        return AudioExportJob.resolve(project, spec.toJson());
    }

    private static native long nativeCreate() throws EditorException;

    /** Frees the instance. */
    private static native void nativeRelease(long handle);

    /** Describes a project. */
    public static String describeProject(final String json) throws EditorException {
        return new String(nativeDescribeProject(json.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
    }

    /**
     * Adds a bitmap under its identifier, converting it to premultiplied ARGB_8888
     * first; a converted copy is recycled afterwards.
     */
    public void putBitmap(final String id, final Bitmap bitmap) throws EditorException {
        // Conversion happens before acquire, so a slow copy or redraw is not counted as a call in
        // progress and never holds up close.
        final Bitmap converted = toPremultipliedArgb8888(bitmap);
        // From here until release, close waits for this call; acquire throws IllegalStateException
        // once the engine is closed, as in every instance method below.
        final long handle = acquire();
        try {
            nativePutBitmap(handle, id.getBytes(StandardCharsets.UTF_8), converted);
        } finally {
            release();
            // Recycling sits in finally, after release, so a copy made by the conversion is freed
            // even when the native call throws. The caller's own bitmap is never recycled here.
            if (converted != bitmap) converted.recycle();
        }
    }

    /** Removes the bitmap stored under its identifier. */
    public void removeBitmap(final String id) {
        final long handle = acquire();
        try {
            nativeRemoveBitmap(handle, id.getBytes(StandardCharsets.UTF_8));
        } finally {
            release();
        }
    }

    /** Releases every bitmap, without closing the engine. */
    public void clearBitmaps() {
        final long handle = acquire();
        try {
            nativeClearBitmaps(handle);
        } finally {
            release();
        }
    }

    /** Registers a font with the engine. */
    public void putFont(final String family, final String path, final int weight, final int style,
            final String id) throws EditorException {
        final long handle = acquire();
        try {
            // The four strings go as separate UTF-8 arrays, while weight and style pass as plain
            // ints.
            nativePutFont(handle, family.getBytes(StandardCharsets.UTF_8),
                    path.getBytes(StandardCharsets.UTF_8), weight, style,
                    id.getBytes(StandardCharsets.UTF_8));
        } finally {
            release();
        }
    }

    /** Removes a font registered with {@link #putFont(String, String, int, int, String)}. */
    public void removeFont(final String family) {
        final long handle = acquire();
        try {
            // Only the family name is sent; path, weight, style and id are not needed.
            nativeRemoveFont(handle, family.getBytes(StandardCharsets.UTF_8));
        } finally {
            release();
        }
    }

    /**
     * Sets a font fallback chain. The ids are passed joined by line breaks, so none
     * may contain one.
     */
    public void setFontFallback(final String weight, final List<String> ids) throws EditorException {
        // A separator goes only between items: ids "a", "b", "c" become "a\nb\nc", and an empty
        // list sends an empty string. Ids are checked before acquire, so a bad one never reaches
        // the engine; an empty id is not rejected here, unlike in setTextPresets.
        final StringBuilder joined = new StringBuilder();
        for (final String id : ids) {
            if (id.indexOf('\n') >= 0) {
                Checks.failArgument("font id with a line break: " + id);
                return;
            }
            if (joined.length() > 0) {
                joined.append('\n');
            }
            joined.append(id);
        }
        final long handle = acquire();
        try {
            nativeSetFontFallback(handle, weight.getBytes(StandardCharsets.UTF_8),
                    joined.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            release();
        }
    }

    /**
     * Installs text presets. The file names are passed joined by line breaks, so none
     * may be empty or contain one; names and contents must match in number.
     */
    public void setTextPresets(final String source, final List<String> fileNames,
            final List<byte[]> texts) throws EditorException {
        // This check runs before any joining or acquire, so a mismatch never reaches the engine.
        // Both lists keep their order, so the i-th name and the i-th text arrive at the same
        // position.
        if (fileNames.size() != texts.size()) {
            Checks.failArgument("preset names and contents differ in number");
            return;
        }
        final StringBuilder names = new StringBuilder();
        for (final String name : fileNames) {
            // An empty name would make the joined string ambiguous: names "a" and "" join to
            // "a\n", and a lone "" joins to the same empty string as an empty list.
            if (name.isEmpty() || name.indexOf('\n') >= 0) {
                Checks.failArgument("preset file name empty or with a line break: " + name);
                return;
            }
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append(name);
        }
        final long handle = acquire();
        try {
            nativeSetTextPresets(handle, source.getBytes(StandardCharsets.UTF_8),
                    names.toString().getBytes(StandardCharsets.UTF_8), texts.toArray(new byte[0][]));
        } finally {
            release();
        }
    }

    /** Measures a text; the engine reports six values. */
    public TextMeasure measureText(final String text, final int weight,
            final int letterSpacing) throws EditorException {
        // Only the native call is counted; the size check and building the result happen after
        // release.
        final long handle = acquire();
        final float[] measure;
        try {
            measure = nativeMeasureText(handle, text.getBytes(StandardCharsets.UTF_8), weight,
                    letterSpacing);
        } finally {
            release();
        }
        // Anything other than exactly six floats, null included, is reported as out of memory. The
        // six go to TextMeasure in the order the engine returns them.
        if (measure == null || measure.length != 6) {
            Checks.failState("out of memory measuring text");
            return null;
        }
        return new TextMeasure(measure[0], measure[1], measure[2], measure[3], measure[4],
                measure[5]);
    }

    /**
     * Creates a preview session for a project.
     *
     * @throws EditorException if the session cannot be created.
     */
    public PreviewSession createPreview(final String project, final boolean looping,
            final PreviewSession.Listener listener, final Handler handler)
            throws EditorException {
        // This instance, not a handle, is passed on; no call is counted here.
        return new PreviewSession(this, project, looping, listener, handler);
    }

    /**
     * Starts an export, reporting to the listener through the handler.
     */
    public ExportJob export(final ExportRequest job, final ExportListener listener,
            final Handler handler) throws EditorException {
        // A handler whose looper thread has died cannot deliver the listener's callbacks, so the
        // export is refused before acquire.
        if (!handler.getLooper().getThread().isAlive()) {
            Checks.failArgument("handler's looper has quit");
            return null;
        }
        final long handle = acquire();
        try {
            // The handle is counted only while ExportJob.start runs; the count drops as soon as
            // start returns the job.
            return ExportJob.start(handle, job, listener, handler);
        } finally {
            release();
        }
    }

    /**
     * {@link #export(ExportRequest, ExportListener, Handler)} with a handler on the
     * main looper.
     */
    public ExportJob export(final ExportRequest job, final ExportListener listener)
            throws EditorException {
        // A new main-looper Handler is made for each call, so callbacks arrive on the main thread,
        // and the liveness check then tests the main thread.
        return export(job, listener, new Handler(Looper.getMainLooper()));
    }

    /** Exports a project's audio to a file, encoded per the spec. */
    public AudioExportJob exportAudio(final String project, final AudioExportSpec spec,
            final File destination, final AudioExportListener listener, final Handler handler)
            throws EditorException {
        // Only the spec's JSON form is used; both overloads meet in startAudioJob.
        return exportAudio(project, spec.toJson(), destination, listener, handler);
    }

    /** Exports a project's audio to a file, encoded per the spec's JSON. */
    public AudioExportJob exportAudio(final String project, final String spec,
            final File destination, final AudioExportListener listener, final Handler handler)
            throws EditorException {
        return startAudioJob(project, spec, destination, listener, handler);
    }

    /**
     * Analyses the loudness of a project's audio per the spec, without writing a file.
     */
    public AudioExportJob analyseLoudness(final String project, final AudioExportSpec spec,
            final AudioExportListener listener, final Handler handler) throws EditorException {
        return analyseLoudness(project, spec.toJson(), listener, handler);
    }

    /**
     * Analyses the loudness of a project's audio per the spec's JSON, without writing a file.
     */
    public AudioExportJob analyseLoudness(final String project, final String spec,
            final AudioExportListener listener, final Handler handler) throws EditorException {
        // Passing null as the destination is the only difference from exportAudio;
        // AudioExportJob.start otherwise receives the same arguments.
        return startAudioJob(project, spec, null, listener, handler);
    }

    /**
     * Starts an audio export or, without a destination, a loudness analysis.
     */
    private AudioExportJob startAudioJob(final String project, final String spec,
            final File destination, final AudioExportListener listener, final Handler handler)
            throws EditorException {
        // This is the same looper check as in export, made before acquire so that a refused job
        // never counts as a call.
        if (!handler.getLooper().getThread().isAlive()) {
            Checks.failArgument("handler's looper has quit");
            return null;
        }
        final long handle = acquire();
        try {
            return AudioExportJob.start(handle, project, spec, destination, listener, handler);
        } finally {
            release();
        }
    }

    /** Exports the given stems of a project, each to its own file. */
    public AudioBatchJob exportStems(final String project, final AudioExportSpec spec,
            final List<String> ids, final List<File> destinations, final boolean sanitize,
            final AudioBatchListener listener, final Handler handler) throws EditorException {
        // No handle is acquired here. AudioBatchJob.start gets only the project, spec, lists and
        // flags, so batch exports never count as calls in progress. The true flag marks stems.
        checkHandler(handler);
        return AudioBatchJob.start(project, spec.toJson(), true, ids, destinations,
                sanitize, listener, handler);
    }

    /** Exports the given regions of a project, each to its own file. */
    public AudioBatchJob exportRegions(final String project, final AudioExportSpec spec,
            final List<String> ids, final List<File> destinations, final boolean sanitize,
            final AudioBatchListener listener, final Handler handler) throws EditorException {
        checkHandler(handler);
        // Passing false here, against true in exportStems, is the only difference between the two.
        return AudioBatchJob.start(project, spec.toJson(), false, ids, destinations,
                sanitize, listener, handler);
    }

    /** Folds {@code image} to premultiplied ARGB_8888, converting a copy if it isn't one. */
    private static Bitmap toPremultipliedArgb8888(final Bitmap image) {
        Bitmap argb = image;
        // A bitmap already in ARGB_8888 is used as is, and any other config is copied. For
        // example, an RGB_565 image becomes an ARGB_8888 copy with no alpha, and that copy is
        // returned at the check below.
        if (argb.getConfig() != Bitmap.Config.ARGB_8888) {
            argb = argb.copy(Bitmap.Config.ARGB_8888, false);
            if (argb == null) {
                Support.failWithValue("cannot convert bitmap of config ", image.getConfig());
                return null;
            }
        }
        // Premultiplication only changes pixels that have alpha, so an opaque bitmap is returned
        // even if it is not flagged premultiplied.
        if (argb.isPremultiplied() || !argb.hasAlpha()) {
            return argb;
        }
        // createBitmap makes a premultiplied bitmap by default, so writing the source's
        // unpremultiplied colors into it with setPixels stores its pixels premultiplied.
        final Bitmap out = Bitmap.createBitmap(argb.getWidth(), argb.getHeight(),
                Bitmap.Config.ARGB_8888);
        final int[] pixels = new int[argb.getWidth() * argb.getHeight()];
        argb.getPixels(pixels, 0, argb.getWidth(), 0, 0, argb.getWidth(), argb.getHeight());
        out.setPixels(pixels, 0, argb.getWidth(), 0, 0, argb.getWidth(), argb.getHeight());
        // An intermediate copy made above is freed here. The caller's image is left alone, so only
        // the returned bitmap can differ from it for putBitmap to recycle.
        if (argb != image) {
            argb.recycle();
        }
        return out;
    }

    /** Fails when {@code handler}'s looper thread is no longer alive. */
    private static void checkHandler(final Handler handler) {
        // This is the same test export and startAudioJob make inline, shared by the two batch
        // exports.
        if (!handler.getLooper().getThread().isAlive()) {
            Checks.failArgument("handler's looper has quit");
        }
    }

    /** The native handle, counting one more call in progress; throws once closed. */
    public long acquire() {
        // The zero check and the increment share one synchronized block. So close either sees this
        // call counted and waits for it, or has already cleared the handle and this call throws;
        // it is never neither.
        synchronized (lock) {
            if (handle == 0) {
                throw new IllegalStateException("EditorEngine is closed");
            }
            ++callsInProgress;
            return handle;
        }
    }

    /**
     * Ends a call started by {@link #acquire}, waking a waiting close once none is left.
     */
    public void release() {
        synchronized (lock) {
            // Each call must pair with exactly one earlier acquire. For example, with two calls in
            // progress, releases take the count from 2 to 1 and then 1 to 0, and only the second
            // wakes a waiting close.
            --callsInProgress;
            if (callsInProgress == 0) {
                lock.notifyAll();
            }
        }
    }

    /**
     * Closes the engine, waiting for the calls in progress to finish first.
     */
    @Override
    public void close() {
        final long handle;
        synchronized (lock) {
            // Clearing the handle first stops new calls at acquire while those already counted
            // finish; a second close sees 0 and returns at once.
            handle = this.handle;
            if (handle == 0) return;
            this.handle = 0;
            boolean interrupted = false;
            // wait gives up the lock so pending release calls can enter, and the loop checks the
            // count again after every wake.
            while (callsInProgress > 0) {
                try {
                    lock.wait();
                } catch (final InterruptedException error) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        // The native free runs outside the lock, when no call is counted and none can start, so
        // acquire callers get the closed exception without waiting for it.
        nativeRelease(handle);
    }

    /**
     * Instance entry points take the handle returned by acquire, and every string argument arrives
     * as UTF-8 bytes.
     */
    private static native void nativePutBitmap(long handle, byte[] id, Bitmap bitmap) throws EditorException;

    private static native void nativeRemoveBitmap(long handle, byte[] id);

    private static native void nativeClearBitmaps(long handle);

    private static native void nativePutFont(long handle, byte[] family, byte[] path, int weight,
            int style, byte[] id) throws EditorException;

    private static native void nativeRemoveFont(long handle, byte[] family);

    private static native void nativeSetFontFallback(long handle, byte[] weight, byte[] ids)
            throws EditorException;

    private static native void nativeSetTextPresets(long handle, byte[] source, byte[]
            fileNames, byte[][] texts) throws EditorException;

    private static native float[] nativeMeasureText(long handle, byte[] text, int weight, int
            letterSpacing) throws EditorException;

    private static native String nativeTransitionCatalog();

    private static native String nativeVersion();

    private static native String nativeAudioExportCapabilities() throws EditorException;

    private static native boolean nativeCanStreamCopy(byte[] ext, int format, int codec);

    private static native byte[] nativeDescribeMedia(byte[] url, boolean ffprobe)
            throws EditorException;

    private static native byte[] nativeProbeAudio(byte[] url, long byteSize) throws EditorException;

    private static native byte[] nativeProbeFont(int weight, int index) throws EditorException;

    /**
     * after and after2 from readPeakSpan arrive here as afterGap and level.
     */
    private static native int nativeReadPeakSpan(byte[] url, long byteSize, int channel,
            long startUs, float[] out, float[] afterGap, int level) throws EditorException;

    private static native long nativeProjectDuration(byte[] json) throws EditorException;

    private static native byte[] nativeDescribeProject(byte[] json) throws EditorException;

    private static native byte[] nativeLearnNoise(byte[] json, byte[] id,
            long bodyStartUs, long bodyEndUs) throws EditorException;
}
