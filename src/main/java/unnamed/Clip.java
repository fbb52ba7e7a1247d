package unnamed;

import org.json.JSONObject;

/**
 * One asset on a track of the video project: a video (type 1), picture (2), audio (3) or text (4)
 * clip. Project.fromJson fills it and Project.toAssetJson writes it back; times are in
 * milliseconds.
 */
public final class Clip {
    public String id = Project.newUuid();
    public int type;
    public long beginMs;
    public long durationMs;
    public String title;
    public String srcPath;
    /** Source file size; -1 when unknown. */
    public long srcSize = -1;
    public long srcMtime;
    public int width;
    public int height;
    /** Where in the source the clip starts. */
    public long cutFromMs;
    /** Length of the source media. */
    public long actualDurationMs;
    public double speed = 1.0;
    public int speedMode = 1;
    public SpeedCurve speedCurve;
    public boolean reverse;
    public double opacity = 1.0;
    public int rotation;
    public String fit = "contain";
    public AssetTransform transform = new AssetTransform();
    public Quad crop = new Quad();
    public final TrimEffect volumeData = new TrimEffect();
    public String text;
    public String fontId;
    public double sizeNorm = 0.06;
    public String color;
    public String bgColor;
    public String align;
    public double maxWidthNorm = 0.9;
    public double lineSpacing = 1.0;
    public JSONObject stroke;
    public JSONObject shadow;
    public Transition transition;
    public JSONObject extraFields = new JSONObject();
    /**
     * A text clip's source and the source it was created with; a text edit (TaskDispatcher's
     * default kind) puts the original back after the change. Nothing else sets them yet.
     */
    public String source;
    public String originalSource;

    /** Video and audio clips play a span of their source. */
    public final boolean isTimed() {
        return type == 1 || type == 3;
    }

    /** Everything but audio is drawn on the canvas. */
    public final boolean isVisual() {
        return type != 3;
    }

    public final boolean hasSource() {
        return srcPath != null;
    }

    /** Video and audio clips play their source, so their speed can change. */
    public final boolean canChangeSpeed() {
        return isTimed();
    }

    /** Audio clips keep one constant speed; speed curves are for video clips. */
    public final boolean constantSpeedOnly() {
        return type == 3;
    }

    /**
     * The source time, in ms, shown at offsetMs into the clip on the timeline: its cut start plus
     * the offset at the clip's speed.
     */
    public final long toSourceTime(long offsetMs) {
        return cutFromMs + Project.scaleUs(offsetMs * 1000L, speed, null) / 1000L;
    }

    public final long endMs() {
        return beginMs + durationMs;
    }
}
