/*
 * Holds one audio clip's place on a timeline and its playback settings, and derives gain and
 * source positions from them. Positions and lengths such as timelineStart, length, baseOffset and
 * the fade fields share one unit, which setFadeIn calls frames. getFadeGainAt multiplies the
 * fade-in and fade-out curves at a timeline time, getVolumeGain gives the clip's fixed gain, and
 * toSourcePosition maps a timeline time into the source, honouring speed and reversal.
 */
package unnamed;

import org.json.JSONObject;

public final class AudioClip {
    public String title = AudioProject.newUuid();
    public int channelCount = 3;
    public String label;
    public boolean silenced;
    public boolean reversed;

    public String sourcePath;
    public String mimeType;
    public long cachedSize;
    public long sourceLength;

    public long length;
    public long timelineStart;
    public long anchor = -1;
    public long trimStart;
    public Crossfade mediaSource;

    public long baseOffset;
    public double speed = 1.0;
    /** Pitch mode code when the speed changes: 1 keeps the pitch, 2 lets it follow the speed (BandUtils.nameOf). */
    public int pitch = 1;
    public int repeatCount = 1;
    public double gainDb;
    public double pan;
    public double linearGain = 1.0;
    public int fadeInCurve = 1;
    public int fadeOutCurve = 1;
    public int gainCurve = 1;
    public long fadeInLength;
    public long fadeOutLength;
    public long fadeInOffset;
    public long fadeOutOffset;
    public final Envelope effects = new Envelope();
    public boolean looping;
    public JSONObject metadata = new JSONObject();
    public JSONObject extras = new JSONObject();

    public final long getSourceDuration() {
        return mediaSource != null ? mediaSource.durationUs : 0;
    }

    public final long getEndTime() {
        return timelineStart + length;
    }

    /**
     * Gain stays 1.0 outside both fades and is the product of both curves where they overlap; e.g.
     * timelineStart 100, length 50, fadeOutLength 10, offset 0: at time 145 fadeOutStamp is 150 -
     * 145 = 5, so the ratio 0.5 goes to BandUtils.applyCurve.
     */
    public final double getFadeGainAt(long timelineStamp) {
        long localStamp = timelineStamp - timelineStart;
        double gain = 1.0;
        long fadeInStamp = localStamp + fadeInOffset;
        // Fade-out distance is measured back from the clip end, so it shrinks toward 0 as the time
        // nears getEndTime; the offset shifts it like fadeInOffset does.
        long fadeOutStamp = (timelineStart + length - timelineStamp) + fadeOutOffset;

        if (fadeInLength > 0 && fadeInStamp < fadeInLength) {
            gain *= BandUtils.applyCurve((double) fadeInStamp / fadeInLength, fadeInCurve);
        }
        if (fadeOutLength > 0 && fadeOutStamp < fadeOutLength) {
            gain *= BandUtils.applyCurve((double) fadeOutStamp / fadeOutLength, fadeOutCurve);
        }
        return gain;
    }

    /**
     * Timeline extent of the fade, meaning its length minus the offset, capped at the clip length;
     * 0 when there is no fade.
     */
    public final long getFadeInSpan() {
        return fadeInLength > 0 ? Math.min(fadeInLength - fadeInOffset, length) : 0;
    }

    public final long getFadeOutSpan() {
        return fadeOutLength > 0 ? Math.min(fadeOutLength - fadeOutOffset, length) : 0;
    }

    /**
     * The size of a positive or a negative delta goes into different argument positions of
     * cutRange; a zero delta changes nothing.
     */
    public final void extendSilence(long endDelta) {
        if (endDelta > 0) {
            effects.cutRange(0, endDelta, 0, 0);
        } else if (endDelta < 0) {
            effects.cutRange(0, 0, 0, -endDelta);
        }
    }

    public final double getVolumeGain() {
        // Decibels become a linear factor as 10^(dB/20), so -6 dB gives about 0.501; silenced
        // forces 0 whatever the gains are.
        return silenced ? 0.0 : linearGain * Math.pow(10.0, gainDb / 20.0);
    }

    public final void setFadeIn(int curvePreset, long lengthFrames, long offsetFrames) {
        // A fade is kept only if its length is positive and the offset is below it; otherwise
        // length and offset are both cleared to 0, though the curve is still stored. A negative
        // offset is clamped to 0.
        boolean visible = lengthFrames > 0 && offsetFrames < lengthFrames;
        fadeInLength = visible ? lengthFrames : 0;
        fadeInOffset = visible ? Math.max(0, offsetFrames) : 0;
        fadeInCurve = curvePreset;
    }

    public final void setFadeOut(int curvePreset, long lengthFrames, long offsetFrames) {
        boolean visible = lengthFrames > 0 && offsetFrames < lengthFrames;
        fadeOutLength = visible ? lengthFrames : 0;
        fadeOutOffset = visible ? Math.max(0, offsetFrames) : 0;
        fadeOutCurve = curvePreset;
    }

    /**
     * Example: baseOffset 1000, length 200, speed 2 gives scaled length 400; 50 units into the
     * clip maps to 1100 forward, or to 1000 + 400 - 100 = 1300 when reversed.
     */
    public final double toSourcePosition(double timelineStamp) {
        double relative = timelineStamp - timelineStart;
        if (reversed) {
            return baseOffset + getScaledLength() - relative * speed;
        }
        return baseOffset + relative * speed;
    }

    public final long getScaledLength() {
        // Rounds to the nearest long, so the source extent can differ from length * speed by up to
        // half a unit.
        return Math.round(length * speed);
    }
}
