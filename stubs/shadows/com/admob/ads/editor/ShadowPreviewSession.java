/*
 * Stand-in for the engine's live preview (PreviewSession's natives). No sound is played and no
 * picture drawn: the session keeps a play position that advances with the clock while playing,
 * stops at the end of the project or of the range asked for (or loops), and reports the playing
 * state to the session as the engine does.
 */
package com.admob.ads.editor;

import android.os.SystemClock;
import android.view.Surface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.admob.ads.editor.PreviewSession", isInAndroidSdk = false)
public class ShadowPreviewSession {

    static final class Live {
        Object session;
        long durationUs;
        boolean looping;
        boolean pictures;
        boolean playing;
        long positionUs;
        long startedAtMs;
        long startedFromUs;
        long endUs = -1;
    }

    static final Map<Long, Live> SESSIONS = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeCreate(long engine, byte[] project, boolean looping,
            @ClassName("com.admob.ads.editor.PreviewSession") Object self) throws EditorException {
        Live l = new Live();
        l.session = self;
        l.looping = looping;
        try {
            JSONObject p = new JSONObject(EngineTools.utf8(project));
            l.durationUs = EngineTools.projectDurationUs(p);
            l.pictures = p.has("canvas");
        } catch (JSONException e) {
            throw new EditorException(-2, "malformed project: " + e.getMessage(), e);
        }
        long handle = EngineTools.newHandle();
        SESSIONS.put(handle, l);
        return handle;
    }

    /** The position now, ending or looping the play when it has run out. */
    private static long position(Live l) {
        if (!l.playing) return l.positionUs;
        long end = l.endUs >= 0 ? l.endUs : l.durationUs;
        long at = l.startedFromUs + (SystemClock.uptimeMillis() - l.startedAtMs) * 1000;
        if (at >= end) {
            if (l.looping && l.endUs < 0 && l.durationUs > 0) {
                return at % l.durationUs;
            }
            l.playing = false;
            l.positionUs = end;
            state(l, false);
            return end;
        }
        return at;
    }

    private static void state(Live l, boolean playing) {
        ReflectionHelpers.callInstanceMethod(l.session, "onNativeState", ClassParameter.from(boolean.class, playing));
    }

    private static void play(Live l, long fromUs, long endUs) {
        l.positionUs = fromUs;
        l.startedFromUs = fromUs;
        l.startedAtMs = SystemClock.uptimeMillis();
        l.endUs = endUs;
        l.playing = true;
        state(l, true);
    }

    @Implementation
    protected static void nativeRelease(long handle) {
        SESSIONS.remove(handle);
    }

    @Implementation
    protected static boolean nativeHasPictures(long handle) {
        Live l = SESSIONS.get(handle);
        return l != null && l.pictures;
    }

    @Implementation
    protected static void nativePlayAll(long handle) {
        Live l = SESSIONS.get(handle);
        if (l == null) return;
        long from = position(l);
        play(l, from >= l.durationUs ? 0 : from, -1);
    }

    @Implementation
    protected static void nativePlay(long handle, long startUs, long endUs) {
        Live l = SESSIONS.get(handle);
        if (l != null) play(l, Math.max(0, startUs), Math.min(l.durationUs, endUs));
    }

    @Implementation
    protected static boolean nativePause(long handle) {
        Live l = SESSIONS.get(handle);
        if (l == null || !l.playing) return false;
        l.positionUs = position(l);
        if (!l.playing) return false;
        l.playing = false;
        state(l, false);
        return true;
    }

    @Implementation
    protected static void nativeSeek(long handle, long timeUs, int mode) {
        Live l = SESSIONS.get(handle);
        if (l == null) return;
        long at = Math.max(0, Math.min(l.durationUs, timeUs));
        l.positionUs = at;
        l.startedFromUs = at;
        l.startedAtMs = SystemClock.uptimeMillis();
        ReflectionHelpers.callInstanceMethod(l.session, "onNativeFrame", ClassParameter.from(long.class, at));
    }

    @Implementation
    protected static void nativeScrub(long handle, long timeUs) {
        if (timeUs >= 0) nativeSeek(handle, timeUs, 1);
    }

    @Implementation
    protected static long nativePosition(long handle) {
        Live l = SESSIONS.get(handle);
        return l != null ? position(l) : 0;
    }

    @Implementation
    protected static long nativeHeardAt(long handle, long elapsedNanos) {
        return nativePosition(handle);
    }

    @Implementation
    protected static void nativeSetOutputVolume(long handle, float volume) {
    }

    @Implementation
    protected static void nativeSetOutputProcessing(long handle, byte[] spec, double volume) {
    }

    @Implementation
    protected static void nativeSetSurface(long handle, Surface surface) {
    }

    @Implementation
    protected static void nativeRefresh(long handle) {
    }

    @Implementation
    protected static void nativeSetOverlayTransform(long handle, String clipId, double translateX,
            double translateY, double scale, double rotate, double opacity) {
    }

    @Implementation
    protected static void nativeSetMetering(long handle, boolean metering) {
    }

    @Implementation
    protected static void nativeSetEffectsWatch(long handle, int index) {
    }

    @Implementation
    protected static int nativeReadEffectsWatch(long handle, float[] levels, float[] peaks, float[] holds) {
        return 0;
    }

    @Implementation
    protected static int nativeOutputPerformanceMode(long handle) {
        return -1;
    }
}
