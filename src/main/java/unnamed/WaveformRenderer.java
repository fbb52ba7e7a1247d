package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;

import editorkit.audioeditor.timeline.AudioTimelineView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Paints and drawing steps of the audio timeline. AudioTimelineView.onDraw draws the ruler, the
 * marker strip, the selection and the playhead itself, and hands the track rows, their headers,
 * ghosts, handles, strip labels and tooltips to this class. It shares the view's viewport and
 * metrics, and keeps the per-frame state onDraw reads back (hover, tooltip, buffer cursor).
 */
public final class WaveformRenderer {
    /** Ruler steps in microseconds, from 1 ms to 20 days; onDraw takes the first wide enough. */
    public static final long[] TICK_STEPS = {
            1_000L, 2_000L, 5_000L, 10_000L, 20_000L, 50_000L, 100_000L, 200_000L, 500_000L,
            1_000_000L, 2_000_000L, 5_000_000L, 10_000_000L, 15_000_000L, 30_000_000L,
            60_000_000L, 120_000_000L, 300_000_000L, 600_000_000L, 900_000_000L, 1_800_000_000L,
            3_600_000_000L, 7_200_000_000L, 10_800_000_000L, 21_600_000_000L, 43_200_000_000L,
            86_400_000_000L, 172_800_000_000L, 432_000_000_000L, 864_000_000_000L, 1_728_000_000_000L};

    public final AudioTimelineView view;
    public final PlaybackPacer viewport;
    public final Metrics metrics;

    public final Paint backgroundPaint = new Paint();
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint playheadTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangeFillPaint = new Paint();
    public final Paint rangeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint regionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint marqueePaint = new Paint();
    public final Paint ghostFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint guideFillPaint = new Paint();
    public final Paint guideStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dimPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint scrollbarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint tooltipBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint tooltipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint headerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF playheadLabelRect = new RectF();
    public final RectF tmpRect = new RectF();
    public final RectF guideRect = new RectF();
    public final StringBuilder labelBuilder = new StringBuilder();

    public int[] trackColors = new int[8];
    public int[] trackTintColors = new int[8];
    public int[] markerColors = new int[8];
    public int[] regionColors = new int[8];
    /** Left/right pairs of the selection's row spans, reused between frames. */
    public float[] rangeSpans = new float[16];

    public WaveformData waveforms;
    public final ArrayList waveformBuffers = new ArrayList();
    public int bufferCursor = -1;
    public long frameCounter;

    public LinearGradient topShadow;
    public LinearGradient bottomShadow;
    public int cachedRowsTop = -1;
    public int cachedHeight = -1;

    public AudioClip hoverClip;
    public TrackLane hoverRow;
    public String tooltipText;
    public float tooltipX;
    public float tooltipY;
    public float tooltipMaxY;

    public WaveformRenderer(AudioTimelineView view, PlaybackPacer viewport, Metrics metrics) {
        this.view = view;
        this.viewport = viewport;
        this.metrics = metrics;
        int accent = metrics.accentColor;
        int text = metrics.highlightColor;
        backgroundPaint.setColor(metrics.backgroundColor);
        tickPaint.setColor(Metrics.withAlpha(text, 120));
        tickPaint.setStrokeWidth(metrics.dp(1.0F));
        tickTextPaint.setColor(Metrics.withAlpha(text, 180));
        tickTextPaint.setTextSize(metrics.dp(11.0F));
        playheadPaint.setColor(accent);
        playheadPaint.setStrokeWidth(metrics.dp(2.0F));
        playheadTextPaint.setColor(metrics.backgroundColor);
        playheadTextPaint.setTextSize(metrics.dp(11.0F));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(metrics.dp(2.0F));
        outlinePaint.setColor(text);
        rangeFillPaint.setColor(Metrics.withAlpha(accent, 50));
        rangeLinePaint.setColor(accent);
        rangeLinePaint.setStrokeWidth(metrics.dp(2.0F));
        markerLinePaint.setStrokeWidth(metrics.dp(1.0F));
        marqueePaint.setColor(Metrics.withAlpha(accent, 40));
        ghostFillPaint.setColor(Metrics.withAlpha(accent, 90));
        guideFillPaint.setColor(Metrics.withAlpha(metrics.guideColor, 40));
        guideStrokePaint.setStyle(Paint.Style.STROKE);
        guideStrokePaint.setStrokeWidth(metrics.dp(1.0F));
        guideStrokePaint.setColor(metrics.guideColor);
        guideStrokePaint.setPathEffect(new DashPathEffect(new float[] {metrics.dp(4.0F), metrics.dp(4.0F)}, 0.0F));
        dimPaint.setColor(Metrics.withAlpha(metrics.backgroundColor, 140));
        scrollbarPaint.setColor(Metrics.withAlpha(text, 90));
        badgePaint.setColor(accent);
        badgeTextPaint.setColor(metrics.backgroundColor);
        badgeTextPaint.setTextSize(metrics.dp(11.0F));
        tooltipBackgroundPaint.setColor(Metrics.withAlpha(metrics.surfaceColor, 230));
        tooltipTextPaint.setColor(text);
        tooltipTextPaint.setTextSize(metrics.dp(12.0F));
        wavePaint.setStrokeWidth(1.0F);
        headerTextPaint.setColor(text);
        headerTextPaint.setTextSize(metrics.dp(12.0F));
    }

    /**
     * Writes a ruler label: m:ss, h:mm:ss from one hour, with as many decimals as the step needs.
     * Example: 83_250_000 µs at a 250 ms step gives "1:23.25".
     */
    public static void formatTick(long timeUs, long stepUs, StringBuilder out) {
        out.setLength(0);
        long totalMs = timeUs / 1000L;
        long seconds = totalMs / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds / 60L % 60L;
        long secs = seconds % 60L;
        if (hours > 0) {
            out.append(hours).append(':');
            if (minutes < 10) out.append('0');
        }
        out.append(minutes).append(':');
        if (secs < 10) out.append('0');
        out.append(secs);
        int decimals = stepUs < 10_000L ? 3 : stepUs < 100_000L ? 2 : stepUs < 1_000_000L ? 1 : 0;
        if (decimals > 0) {
            long fraction = totalMs % 1000L;
            String digits = String.format(Locale.ROOT, "%03d", fraction);
            out.append('.').append(digits, 0, decimals);
        }
    }

    /** X of a time, kept between one width left of the view and two widths right of it. */
    public float timeToX(int width, long timeUs) {
        return Math.max(-width, Math.min(width * 2.0F, viewport.toX(timeUs)));
    }

    /** Fills labelBuilder with the playhead time and places its pill centered on x in the ruler. */
    public void layoutPlayheadLabel(float x, int width) {
        labelBuilder.setLength(0);
        labelBuilder.append(AudioTimelineView.formatTime(viewport.playheadUs, view.currentLocale()));
        float padding = metrics.dp(5.0F);
        float textWidth = playheadTextPaint.measureText(labelBuilder, 0, labelBuilder.length());
        float labelWidth = textWidth + padding * 2.0F;
        float labelHeight = metrics.dp(18.0F);
        float left = Math.max(viewport.left, Math.min(width - labelWidth, x - labelWidth / 2.0F));
        float top = (metrics.rulerHeight - labelHeight) / 2.0F;
        playheadLabelRect.set(left, top, left + labelWidth, top + labelHeight);
    }

    /** The ghost of a dragged clip, in tmpRect. */
    public void drawGhost(Canvas canvas) {
        float radius = metrics.cornerRadius;
        canvas.drawRoundRect(tmpRect, radius, radius, ghostFillPaint);
        canvas.drawRoundRect(tmpRect, radius, radius, guideStrokePaint);
    }

    /** The dashed slot below the last row where a dropped clip makes a new track. */
    public void drawNewTrackSlot(Canvas canvas, int width) {
        float top = view.contentBottom();
        guideRect.set(viewport.left, top, width, top + metrics.rowHeight);
        canvas.drawRect(guideRect, guideFillPaint);
        canvas.drawRect(guideRect, guideStrokePaint);
    }

    /** The gap below the main (kind 0) row that separates it from the other tracks. */
    public void drawDivider(Canvas canvas, int width) {
        ArrayList rows = view.rows;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            if (lane.kind == 0) {
                float top = lane.top + lane.height + lane.envelopeHeight + metrics.rowSpacing;
                canvas.drawRect(0.0F, top, width, top + metrics.dividerHeight, dimPaint);
                return;
            }
        }
    }

    /** A selection edge: a line through the rows with a knob in the ruler. */
    public void drawRangeHandle(Canvas canvas, float x) {
        canvas.drawLine(x, metrics.rulerHeight, x, view.getHeight(), rangeLinePaint);
        canvas.drawCircle(x, metrics.rulerHeight - metrics.dp(6.0F), metrics.dp(5.0F), rangeLinePaint);
    }

    /** An edge handle of the selected region in the marker strip. */
    public void drawRegionHandle(Canvas canvas, float x, int color, float top, float bottom) {
        float half = metrics.handleWidth / 2.0F;
        regionPaint.setColor(color);
        tmpRect.set(x - half, top + metrics.dp(2.0F), x + half, bottom - metrics.dp(2.0F));
        canvas.drawRoundRect(tmpRect, half, half, regionPaint);
    }

    /** A marker or region name, cut at right and centered between top and bottom. */
    public void drawStripLabel(Canvas canvas, String text, float left, float right, float top, float bottom) {
        if (text == null || text.isEmpty() || right <= left) {
            return;
        }
        float baseline = (top + bottom) / 2.0F - (tickTextPaint.ascent() + tickTextPaint.descent()) / 2.0F;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawText(text, left, baseline, tickTextPaint);
        canvas.restore();
    }

    /**
     * A tooltip box centered on x, 6dp above y, or below y when it would start above the rows; a
     * NaN y anchors it at maxY.
     */
    public void drawTooltip(Canvas canvas, String text, float x, float y, float maxY, int width) {
        float anchorY = Float.isNaN(y) ? maxY : Math.min(y, maxY);
        float padding = metrics.dp(4.0F);
        float boxWidth = tooltipTextPaint.measureText(text) + padding * 2.0F;
        float boxHeight = metrics.dp(18.0F);
        float left = Math.max(viewport.left, Math.min(width - boxWidth, x - boxWidth / 2.0F));
        float top = anchorY - metrics.dp(6.0F) - boxHeight;
        if (top < view.rowsTop) {
            top = anchorY + metrics.dp(6.0F);
        }
        tmpRect.set(left, top, left + boxWidth, top + boxHeight);
        float radius = metrics.dp(4.0F);
        canvas.drawRoundRect(tmpRect, radius, radius, tooltipBackgroundPaint);
        canvas.drawText(text, left + padding,
                top + boxHeight / 2.0F - (tooltipTextPaint.ascent() + tooltipTextPaint.descent()) / 2.0F, tooltipTextPaint);
    }

    /** The header column: each row's colour stripe and track name, pinned rows last. */
    public void drawRowHeaders(Canvas canvas, int height) {
        ArrayList rows = view.rows;
        float headerRight = metrics.gutterWidth;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < rows.size(); i++) {
                TrackLane lane = (TrackLane) rows.get(i);
                if (lane.pinned != (pass == 1)) {
                    continue;
                }
                float top = lane.top;
                float bottom = lane.top + lane.height;
                if (bottom <= (lane.pinned ? 0 : view.rowsTop) || top >= height) {
                    continue;
                }
                int color = colorOf(lane);
                clipPaint.setColor(metrics.surfaceColor);
                canvas.drawRect(0.0F, top, headerRight, bottom, clipPaint);
                clipPaint.setColor(color);
                canvas.drawRect(0.0F, top, metrics.dp(4.0F), bottom, clipPaint);
                String name = lane.track.label;
                if (name != null && !name.isEmpty()) {
                    canvas.save();
                    canvas.clipRect(metrics.dp(8.0F), top, headerRight - metrics.dp(4.0F), bottom);
                    canvas.drawText(name, metrics.dp(8.0F), top + metrics.dp(16.0F), headerTextPaint);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * The rows of one pass (pinned or scrolling): each clip between fromUs and toUs as a tinted box
     * in its track colour, with its peaks, fades and name, the selected clips outlined, and a
     * track's automation curve in the lane below its row.
     */
    public void drawRows(Canvas canvas, boolean pinned, int width, int height, long fromUs, long toUs) {
        ArrayList rows = view.rows;
        float radius = metrics.cornerRadius;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            if (lane.pinned != pinned) {
                continue;
            }
            float top = lane.top;
            float bottom = lane.top + lane.height;
            if (bottom + lane.envelopeHeight <= 0 || top >= height) {
                continue;
            }
            int color = colorOf(lane);
            int tint = lane.index >= 0 && lane.index < trackTintColors.length ? trackTintColors[lane.index] : metrics.surfaceColor;
            boolean audible = view.isTrackAudible(lane.track);
            ArrayList clips = lane.track.items;
            for (int c = 0; c < clips.size(); c++) {
                AudioClip clip = (AudioClip) clips.get(c);
                long startUs = clip.timelineStart;
                long endUs = clip.getEndTime();
                if (endUs < fromUs || startUs > toUs) {
                    continue;
                }
                float left = timeToX(width, startUs);
                float right = timeToX(width, endUs);
                tmpRect.set(left, top + metrics.dp(1.0F), right, bottom - metrics.dp(1.0F));
                clipPaint.setColor(tint);
                canvas.drawRoundRect(tmpRect, radius, radius, clipPaint);
                drawPeaks(canvas, lane, clip, left, right, top, bottom, audible ? color : Metrics.withAlpha(color, 90));
                if (view.isSourceMissing(clip)) {
                    canvas.drawRoundRect(tmpRect, radius, radius, dimPaint);
                }
                drawFades(canvas, clip, top, bottom, color);
                if (view.volumeLineShown) {
                    float y = CurveMath.gainToY(clip.linearGain, lane, metrics);
                    canvas.drawLine(left, y, right, y, tickPaint);
                }
                String name = clip.label;
                if (name != null && !lane.collapsed) {
                    canvas.save();
                    canvas.clipRect(Math.max(left, viewport.left), top, right, bottom);
                    canvas.drawText(name, Math.max(left, viewport.left) + metrics.dp(4.0F), top + metrics.dp(14.0F), tickTextPaint);
                    canvas.restore();
                }
                if (view.selectedClipIds.contains(clip.title) || clip.title.equals(view.selectedClipId)) {
                    tmpRect.set(left, top + metrics.dp(1.0F), right, bottom - metrics.dp(1.0F));
                    outlinePaint.setColor(metrics.highlightColor);
                    canvas.drawRoundRect(tmpRect, radius, radius, outlinePaint);
                }
            }
            if (lane.envelopeHeight > 0 && lane.envelopeType != null && view.project != null) {
                Envelope envelope = view.project.paramRef(lane.track.sessionId, lane.envelopeType);
                if (envelope != null) {
                    drawEnvelope(canvas, envelope, 0L, bottom, bottom + lane.envelopeHeight, color, width);
                }
            }
        }
    }

    /** The clip's curve over the clip when it is the envelope clip being edited. */
    private void drawFades(Canvas canvas, AudioClip clip, float top, float bottom, int color) {
        long fadeIn = clip.getFadeInSpan();
        long fadeOut = clip.getFadeOutSpan();
        markerLinePaint.setColor(color);
        if (fadeIn > 0) {
            canvas.drawLine(viewport.toX(clip.timelineStart), bottom, viewport.toX(clip.timelineStart + fadeIn), top, markerLinePaint);
        }
        if (fadeOut > 0) {
            long end = clip.getEndTime();
            canvas.drawLine(viewport.toX(end - fadeOut), top, viewport.toX(end), bottom, markerLinePaint);
        }
    }

    /** A curve as a polyline between top (its maximum) and bottom (its minimum). */
    private void drawEnvelope(Canvas canvas, Envelope envelope, long offsetUs, float top, float bottom, int color, int width) {
        ArrayList points = envelope.points;
        if (points.isEmpty()) {
            return;
        }
        double min = envelope.minValue;
        double max = envelope.maxValue;
        double span = max - min == 0.0 ? 1.0 : max - min;
        markerLinePaint.setColor(color);
        float lastX = viewport.left;
        float lastY = Float.NaN;
        for (int i = 0; i < points.size(); i++) {
            EnvelopePoint point = (EnvelopePoint) points.get(i);
            float x = timeToX(width, point.time + offsetUs);
            float y = (float) (bottom - (point.value - min) / span * (bottom - top));
            if (!Float.isNaN(lastY)) {
                canvas.drawLine(lastX, lastY, x, y, markerLinePaint);
            }
            canvas.drawCircle(x, y, metrics.dp(3.0F), markerLinePaint);
            lastX = x;
            lastY = y;
        }
        canvas.drawLine(lastX, lastY, width, lastY, markerLinePaint);
    }

    /** The clip's peaks from its waveform buffer, one vertical line per pixel. */
    private void drawPeaks(Canvas canvas, TrackLane lane, AudioClip clip, float left, float right, float top, float bottom, int color) {
        WaveformBuffer buffer = bufferFor(clip, (int) Math.min(4096, Math.max(1, right - left)));
        if (buffer == null || buffer.maxPeaks.length == 0) {
            return;
        }
        buffer.lastUsedFrame = frameCounter;
        wavePaint.setColor(color);
        float center = (top + bottom) / 2.0F;
        float half = (bottom - top) / 2.0F - metrics.dp(2.0F);
        int count = Math.min(buffer.maxPeaks.length, buffer.minPeaks.length);
        float step = (right - left) / count;
        for (int i = 0; i < count; i++) {
            float x = left + i * step;
            if (x < viewport.left || x > view.getWidth()) {
                continue;
            }
            canvas.drawLine(x, center - buffer.maxPeaks[i] * half, x, center - buffer.minPeaks[i] * half, wavePaint);
        }
    }

    /**
     * The clip's buffer of count columns, filled from its source's peaks in the WaveformCache
     * (channel 0, over the source span the clip plays); null while they are not loaded.
     */
    private WaveformBuffer bufferFor(AudioClip clip, int count) {
        WaveformBuffer free = null;
        for (int i = 0; i < waveformBuffers.size(); i++) {
            WaveformBuffer buffer = (WaveformBuffer) waveformBuffers.get(i);
            if (buffer.source == clip && buffer.maxPeaks.length == count) {
                return buffer;
            }
            if (buffer.source == clip || buffer.source == null) {
                free = buffer;
            }
        }
        WaveformEntry entry = waveforms instanceof WaveformCache && clip.sourcePath != null
                ? ((WaveformCache) waveforms).findEntry(0, clip.sourcePath) : null;
        if (entry == null || entry.state != 1 || !(entry.waveform instanceof com.admob.ads.editor.PeakPyramid)) {
            return null;
        }
        com.admob.ads.editor.PeakPyramid peaks = (com.admob.ads.editor.PeakPyramid) entry.waveform;
        if (free == null) {
            free = new WaveformBuffer();
            waveformBuffers.add(free);
        }
        double from = clip.baseOffset / 1e6 * peaks.sampleRate();
        double perColumn = clip.length * clip.speed / 1e6 * peaks.sampleRate() / count;
        int level = Math.max(0, peaks.levelFor(perColumn));
        free.source = clip;
        free.maxPeaks = new float[count];
        free.minPeaks = new float[count];
        free.rmsPeaks = new float[count];
        float[] out = new float[3];
        for (int i = 0; i < count; i++) {
            if (peaks.span(level, 0, (long) (from + i * perColumn), (long) (from + (i + 1) * perColumn), out)) {
                free.minPeaks[i] = out[0];
                free.maxPeaks[i] = out[1];
                free.rmsPeaks[i] = out[2];
            }
        }
        return free;
    }

    private int colorOf(TrackLane lane) {
        return lane.index >= 0 && lane.index < trackColors.length ? trackColors[lane.index] : metrics.defaultTrackColor;
    }
}
