/*
 * One live preview of a project in the native engine: it plays the project's sound to the audio
 * output and draws its pictures on a surface. The engine calls back on its own threads; the
 * callbacks are posted to the handler, where the listener hears them.
 */
package com.admob.ads.editor;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.media.AudioDeviceInfo;
import android.os.Handler;
import android.view.Surface;

/** A live preview session created by {@link EditorEngine#createPreview}. */
public final class PreviewSession implements AutoCloseable {

    /** Hears the session on the handler's thread. */
    public interface Listener {
        void onFrameShown(long timeUs);

        void onPlaybackStateChanged(boolean playing);

        void onError(EditorException error);
    }

    /** EXACT decodes up to the requested time; FAST lands on the nearest key frame. */
    public enum SeekMode { EXACT, FAST }

    private final Listener listener;
    private final Handler handler;

    /** Native session handle, or 0 once closed. */
    private long handle;

    /** Last state the engine reported, read on the handler's thread. */
    private boolean playing;

    PreviewSession(EditorEngine engine, String project, boolean looping, Listener listener,
            Handler handler) throws EditorException {
        this.listener = listener;
        this.handler = handler;
        long engineHandle = engine.acquire();
        try {
            handle = nativeCreate(engineHandle, project.getBytes(UTF_8), looping, this);
        } finally {
            engine.release();
        }
    }

    private long handle() {
        if (handle == 0) throw new IllegalStateException("PreviewSession is closed");
        return handle;
    }

    public boolean hasPictures() {
        return nativeHasPictures(handle());
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        nativePlayAll(handle());
    }

    /** Plays from {@code startUs} and stops at {@code endUs}. */
    public void playRange(long startUs, long endUs) throws EditorException {
        nativePlay(handle(), startUs, endUs);
    }

    /** Pauses; true when the session was playing. */
    public boolean pause() {
        boolean was = nativePause(handle());
        if (was) playing = false;
        return was;
    }

    public void seekTo(long timeUs) {
        seekTo(timeUs, SeekMode.EXACT);
    }

    public void seekTo(long timeUs, SeekMode mode) {
        nativeSeek(handle(), timeUs, mode.ordinal());
    }

    /** Follows a finger: each call shows the picture and plays a grain of sound at {@code timeUs}. */
    public void scrub(long timeUs) {
        nativeScrub(handle(), timeUs);
    }

    public void endScrub() {
        nativeScrub(handle(), -1);
    }

    /** The position in microseconds of the project's timeline. */
    public long getPosition() {
        return nativePosition(handle());
    }

    /** The timeline time heard at the output at the given {@code System.nanoTime()}. */
    public long timelineUsHeardAt(long elapsedNanos) {
        return nativeHeardAt(handle(), elapsedNanos);
    }

    public void setOutputVolume(float volume) {
        nativeSetOutputVolume(handle(), volume);
    }

    /** Processes the output as an export with this spec would, at the given volume. */
    public void setOutputProcessing(AudioExportSpec spec, double volume) throws EditorException {
        nativeSetOutputProcessing(handle(), spec.toJson().getBytes(UTF_8), volume);
    }

    public void setSurface(Surface surface) throws EditorException {
        nativeSetSurface(handle(), surface);
    }

    /** Redraws the current picture. */
    public void refresh() {
        nativeRefresh(handle());
    }

    /** Places an overlay clip (sticker or text) at a new transform for the live preview. */
    public void setOverlayTransform(String clipId, double translateX, double translateY, double scale,
            double rotate, double opacity) throws EditorException {
        nativeSetOverlayTransform(handle(), clipId, translateX, translateY, scale, rotate, opacity);
    }

    public void setMetering(boolean metering) {
        nativeSetMetering(handle(), metering);
    }

    /** Watches the effect at {@code index} of the chain, -1 for none. */
    public void setEffectsWatch(int index) {
        nativeSetEffectsWatch(handle(), index);
    }

    /** Reads the watched effect's meters; the count of channels written. */
    public int readEffectsWatch(float[] levels, float[] peaks, float[] holds) {
        return nativeReadEffectsWatch(handle(), levels, peaks, holds);
    }

    /** The device the sound is routed to, or null when unknown. */
    public AudioDeviceInfo routedOutput() {
        return null;
    }

    /** The output's performance mode, or -1 when unknown. */
    public int outputPerformanceMode() {
        return nativeOutputPerformanceMode(handle());
    }

    /** Reports an error to the listener on the handler's thread. */
    public void dispatchError(EditorException error) {
        handler.post(() -> listener.onError(error));
    }

    public static void dispatchError(PreviewSession session, EditorException error) {
        session.dispatchError(error);
    }

    /** Plays the range, reporting a failure to the listener. */
    public static void applyRange(PreviewSession session, long startUs, long endUs) {
        if (session.handle == 0) return;
        try {
            session.playRange(startUs, endUs);
        } catch (EditorException e) {
            session.dispatchError(e);
        }
    }

    @Override
    public void close() {
        long h = handle;
        if (h == 0) return;
        handle = 0;
        nativeRelease(h);
    }

    /** Called from the engine's thread. */
    private void onNativeFrame(long timeUs) {
        handler.post(() -> {
            if (handle != 0) listener.onFrameShown(timeUs);
        });
    }

    /** Called from the engine's thread. */
    private void onNativeState(boolean nowPlaying) {
        handler.post(() -> {
            if (handle == 0 || playing == nowPlaying) return;
            playing = nowPlaying;
            listener.onPlaybackStateChanged(nowPlaying);
        });
    }

    /** Called from the engine's thread. */
    private void onNativeError(int code, byte[] message) {
        dispatchError(EditorException.fromNative(code, message));
    }

    private static native long nativeCreate(long engine, byte[] project, boolean looping,
            PreviewSession self) throws EditorException;

    private static native void nativeRelease(long handle);

    private static native boolean nativeHasPictures(long handle);

    private static native void nativePlay(long handle, long startUs, long endUs)
            throws EditorException;

    private static native void nativePlayAll(long handle);

    private static native boolean nativePause(long handle);

    private static native void nativeSeek(long handle, long timeUs, int mode);

    private static native void nativeScrub(long handle, long timeUs);

    private static native long nativePosition(long handle);

    private static native long nativeHeardAt(long handle, long elapsedNanos);

    private static native void nativeSetOutputVolume(long handle, float volume);

    private static native void nativeSetOutputProcessing(long handle, byte[] spec, double volume)
            throws EditorException;

    private static native void nativeSetSurface(long handle, Surface surface)
            throws EditorException;

    private static native void nativeRefresh(long handle);

    private static native void nativeSetOverlayTransform(long handle, String clipId, double translateX,
            double translateY, double scale, double rotate, double opacity) throws EditorException;

    private static native void nativeSetMetering(long handle, boolean metering);

    private static native void nativeSetEffectsWatch(long handle, int index);

    private static native int nativeReadEffectsWatch(long handle, float[] levels, float[] peaks,
            float[] holds);

    private static native int nativeOutputPerformanceMode(long handle);
}
