package unnamed;

import org.json.JSONObject;

/**
 * Volume data of an audio or video clip. Fade lengths are kept in milliseconds (Project.fromJson
 * converts them), the two fade offsets in microseconds.
 */
public final class TrimEffect {
    public double volume = 1.0;
    public boolean isMuted;
    public double gainDb;
    public double pan;
    public long fadeInMs;
    public long fadeOutMs;
    public long fadeInOffsetUs;
    public long fadeOutOffsetUs;
    public int fadeInCurve = 1;
    public int fadeOutCurve = 1;
    public int channelMode = 1;
    public boolean invertPolarity;
    public JSONObject extraFields = new JSONObject();

    /** Negative fades become 0, and an offset that falls outside its fade is dropped. */
    public final void normalizeFades() {
        fadeInMs = Math.max(0L, fadeInMs);
        fadeOutMs = Math.max(0L, fadeOutMs);
        if (fadeInOffsetUs < 0 || fadeInOffsetUs >= fadeInMs * 1000L) fadeInOffsetUs = 0;
        if (fadeOutOffsetUs < 0 || fadeOutOffsetUs >= fadeOutMs * 1000L) fadeOutOffsetUs = 0;
    }
}
