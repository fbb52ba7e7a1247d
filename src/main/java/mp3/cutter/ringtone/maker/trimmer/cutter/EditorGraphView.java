/*
 * Draws an audio trim editor: a ruler strip across the top, then the waveform below it. Each part
 * of the waveform is coloured by whether it falls in the audio that is kept, and the view adds the
 * fade envelope, overlay extensions past the selection edges, a hatched removed span, cursors,
 * tick labels, the playhead and time pills. onDraw reads the viewport's scroll offset and
 * pixels-per-second scale together with the public selection, fade and gain fields, which the host
 * sets before calling notifyChanged or invalidate. When zoomed in far enough it plots single
 * decoded samples from cached chunks; otherwise it draws per-column summaries from the decoder.
 * Touches on the ruler seek playback through the host activity, touches below it feed the pinch
 * and gesture detectors, and animated scrolls step an OverScroller from a posted callback.
 */
package mp3.cutter.ringtone.maker.trimmer.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import java.util.Arrays;
import java.util.Locale;

import unnamed.ViewGestureListener;
import unnamed.ScaleFactor;
import unnamed.AudioPreviewController;
import unnamed.LineBatch;
import unnamed.SensorSample;
import unnamed.EditorListener;
import unnamed.AudioDecoder;
import unnamed.TrimPlan;
import unnamed.EditorCallback;
import unnamed.CutterViewModel;
import unnamed.ProgressTracker;
import unnamed.PinchZoomListener;
import unnamed.PlaybackClock;

public class EditorGraphView extends View {
    public static final int MODE_NORMAL = 0;
    public AudioDecoder waveform;
    public ProgressTracker viewport = new ProgressTracker();
    /**
     * Playhead time in seconds. A negative value hides it, because onDraw only draws the playhead
     * when it is at least 0.
     */
    public double playhead = -1;
    public EditorListener listener;

    // 682 = 선택 구간 유지, 그 외 = 선택 구간 삭제
    public int trimMode = 682;

    /**
     * Length of the decoded audio in seconds, set by setWaveform from durationUs / 1e6. It clamps
     * ruler seeks and the right overlay, and in remove mode it is used to work out the output
     * length.
     */
    public double totalDuration;
    /**
     * Selection bounds in source seconds. They are treated as the half-open interval
     * [selectionStart, selectionEnd), both in displayToSource and in the per-sample selection
     * tests in onDraw.
     */
    public double selectionStart;
    public double selectionEnd;
    /**
     * curveStart and curveEnd are the requested fades that TrimPlan.fadeLengths receives on every
     * frame. curveSpan is overwritten by onDraw with the output length.
     */
    public double curveStart, curveEnd, curveSpan;
    /**
     * Extra seconds shown beyond the outer selection edges. Each side is drawn, with its pill
     * label, only when its value is positive.
     */
    public double leftOverlay, rightOverlay;
    /**
     * Recomputed at the start of every onDraw from TrimPlan.fadeLengths, so any value written here
     * from outside lasts only until the next frame.
     */
    public double fadeInDuration, fadeOutDuration;
    /**
     * Gain multiplier for the kept audio. At exactly 1 with no fades, the per-sample fade gain
     * lookup in onDraw is skipped.
     */
    public double gain = 1.0;

    public final float density;

    public final Paint dimLeftPaint;
    public final Paint dimRightPaint;
    public final Paint leftPaint;
    public final Paint rightPaint;
    public final Paint leftPeakPaint;
    public final Paint rightPeakPaint;
    public final Paint markerPaint;
    public final Paint fadeCurvePaint;

    public final Paint selectionFillPaint; // 틴트 배경
    public final Paint selectionEdgePaint;
    public final Paint selectionBoxPaint;  // 오버레이 선택 강조용 채움

    // 클립 제거를 위한 대각선 줄무늬
    public final Paint hatchFillPaint;
    public final Paint hatchLinePaint;

    public final Paint trimCursorPaint;
    public final Paint cursorPaint;

    // 레이블(엣지 시간 pill)
    public final Paint labelBoxPaint;
    public final Paint labelTextPaint;

    public final Paint labelBgPaint;
    public final int accentColor;
    public final Path labelPath = new Path();
    public final RectF labelRect = new RectF();
    /**
     * Eight radii, an x and a y value for each of the four corners, as Path.addRoundRect expects
     * for the time pills.
     */
    public final float[] cornerRadii = {12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f};

    public final Paint rulerBgPaint;

    public final Paint playheadPaint;
    public final Paint tickLabelPaint;
    public final Paint rulerTextPaint;

    /**
     * 22dp. A touch that starts at or above this y enters ruler-seek mode, and the waveform area
     * starts below it.
     */
    public final int rulerHeightPx;

    /**
     * Scratch arrays for the column summary. They grow to the view width when needed and are never
     * shrunk, so onDraw does not allocate on every frame.
     */
    public float[] columnMid = new float[0];
    public float[] columnSpread = new float[0];
    public float[] columnEnergy = new float[0];
    /**
     * Holds decoded samples for the per-sample path. It grows to the number of samples visible
     * plus padding and is then reused.
     */
    public float[] sampleBuffer = new float[0];

    /**
     * Each batch is reset to size 0 before the waveform pass and flushed with a single draw call,
     * so each paint costs one canvas operation per frame.
     */
    public final LineBatch leftBatch = new LineBatch((byte) 0);
    public final LineBatch rightBatch = new LineBatch((byte) 0);
    public final LineBatch leftPeakBatch = new LineBatch((byte) 0);
    public final LineBatch rightPeakBatch = new LineBatch((byte) 0);
    public final LineBatch dimLeftBatch = new LineBatch((byte) 0);
    public final LineBatch dimRightBatch = new LineBatch((byte) 0);
    public final LineBatch markerBatch = new LineBatch((byte) 0);
    public final LineBatch fadeCurveBatch = new LineBatch((byte) 0);

    public final OverScroller scroller;
    public final GestureDetector gestureDetector;
    /**
     * wasFlinging records on ACTION_DOWN whether the scroller was still running before it was
     * stopped. multiTouch is set once a second pointer is seen.
     */
    public boolean wasFlinging;
    public boolean multiTouch;
    public boolean dragging;

    public final ScaleGestureDetector scaleDetector;
    /**
     * Posted with postOnAnimation after startScroll. It is removed before being posted again and
     * on detach, so at most one is pending.
     */
    public final EditorCallback scrollTask = new EditorCallback(this, (byte) 24);
    // --- cached overlay label strings ---
    public double cachedStartTime = -1;
    public double cachedEndTime = -1;
    public String startLabel = "";
    public String endLabel = "";

    // --- 재사용 가능한 레이블 배경 RectF ---
    public final RectF labelBounds = new RectF();
    public int touchMode = 0; // 0=없음, 1=제스처, 2=눈금자 탐색

    {
        density = getResources().getDisplayMetrics().density;
        final int accent = getContext().getColor(R.color.accent);
        final int secondary = getContext().getColor(R.color.secondary);
        // The dim pair scales the colour alpha to 150/255 and is used for the column outline drawn
        // behind the solid lines. The full-alpha pair draws the main lines.
        dimLeftPaint = createPaint(accent, 1, 150);
        dimRightPaint = createPaint(secondary, 1, 150);
        leftPaint = createPaint(accent, 1, 255);
        rightPaint = createPaint(secondary, 1, 255);
        // Paints 4dp round-capped dots. The detailed per-sample view uses them to mark each sample
        // position.
        leftPeakPaint = createPaint(accent, 4 * density, 255);
        rightPeakPaint = createPaint(secondary, 4 * density, 255);
        leftPeakPaint.setStrokeCap(Paint.Cap.ROUND);
        rightPeakPaint.setStrokeCap(Paint.Cap.ROUND);

        labelBgPaint = new Paint();
        labelBgPaint.setAntiAlias(true);
        labelBgPaint.setColor(accent);
        labelBgPaint.setStyle(Paint.Style.FILL);
        // accent 기반 페인트 초기화
        accentColor = accent;
        selectionFillPaint = new Paint();
        selectionFillPaint.setColor(accentColor);
        selectionFillPaint.setAlpha(36);

        // 선택 경계 커서
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(accentColor);

        final int trimAccent = getContext().getColor(R.color.trim_accent);
        // trimCursorPaint = cursorPaint but color = TRIM_ACCENT ✅
        trimCursorPaint = new Paint();
        trimCursorPaint.setAntiAlias(true);
        trimCursorPaint.setColor(trimAccent);

        hatchFillPaint = new Paint();
        hatchFillPaint.setColor(trimAccent);
        hatchFillPaint.setAlpha(26);

        hatchLinePaint = new Paint();
        hatchLinePaint.setAntiAlias(true);
        hatchLinePaint.setColor(trimAccent);
        hatchLinePaint.setAlpha(56);
        hatchLinePaint.setStrokeWidth(5 * density);

        rulerBgPaint = new Paint();
        rulerBgPaint.setColor(getContext().getColor(R.color.surface1));

        markerPaint = createPaint(getContext().getColor(R.color.waveform_clip), 1, 255);

        // A 1.5dp envelope line drawn at 230/255 of the resource colour's alpha.
        fadeCurvePaint = createPaint(getContext().getColor(R.color.waveform_envelope), 1.5f * density, 230);
        fadeCurvePaint.setStrokeCap(Paint.Cap.ROUND);

        selectionBoxPaint = new Paint();
        selectionBoxPaint.setColor(getContext().getColor(R.color.waveform_selection));
        selectionEdgePaint = createPaint(accentColor, 2 * density, 255);
        labelBoxPaint = new Paint();
        labelBoxPaint.setAntiAlias(true);
        labelBoxPaint.setColor(getContext().getColor(R.color.player_button_bg));
        labelTextPaint = new Paint();
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 11f, getResources().getDisplayMetrics()));
        labelTextPaint.setColor(getContext().getColor(R.color.text_sub));
        playheadPaint = new Paint();
        playheadPaint.setStrokeWidth(1 * density);
        playheadPaint.setAntiAlias(false);
        playheadPaint.setColor(getContext().getColor(R.color.neon_green_primary80));

        tickLabelPaint = new Paint();
        tickLabelPaint.setTextSize((int) (11 * density));
        tickLabelPaint.setAntiAlias(true);
        tickLabelPaint.setColor(getContext().getColor(R.color.ruler_text));

        rulerTextPaint = new Paint();
        rulerTextPaint.setTextSize((int) (12 * density));
        rulerTextPaint.setAntiAlias(true);
        rulerTextPaint.setFakeBoldText(true);
        rulerTextPaint.setColor(Color.WHITE);

        // Ruler strip height, which also sets the top of the waveform area and the baseline of the
        // tick labels.
        rulerHeightPx = (int) (22 * density);

        scroller = new OverScroller(getContext());
        // Long press is turned off so a finger held still during a drag does not raise a
        // long-press event.
        gestureDetector = new GestureDetector(getContext(), new ViewGestureListener(this, (byte) 1));
        gestureDetector.setIsLongpressEnabled(false);

        // Pinch events go to PinchZoomListener, and onTouchEvent hands each event to it before the
        // gesture detector.
        scaleDetector = new ScaleGestureDetector(getContext(), new PinchZoomListener(this, (byte) 1));
    }

    public EditorGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(false);
    }

    /**
     * Builds m:ss.d or h:m:ss.d, truncating the tenths. For example 3725.37 gives sec 3725, dec 3,
     * min 62, then hr 1, min 2, sec 5, so the result is "1:2:05.3". Minutes are not zero-padded,
     * and 75.96 gives "1:15.9".
     */
    public static String formatTime(double seconds) {
        int sec = (int) seconds;
        int dec = (int) ((seconds - sec) * 10);
        int min = sec / 60;
        int hr = 0;
        if (min > 59) {
            hr = min / 60;
            min = min % 60;
        }
        sec = sec % 60;
        String time = "" + sec;
        if (sec < 10) time = "0" + time;
        if (hr > 0) {
            time = hr + ":" + min + ":" + time;
        } else {
            time = min + ":" + time;
        }
        time += "." + dec;
        return time;
    }

    /**
     * Multiplies the colour's own alpha by alpha/255; an opaque colour with 150 gives 150.
     * Anti-aliasing is turned on only for strokes wider than 1px.
     */
    public static Paint createPaint(int color, float strokeWidth, int alpha) {
        final Paint paint = new Paint();
        paint.setAntiAlias(strokeWidth > 1);
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * Draws the text centred on cx with its baseline at lineY. The filled rounded box reaches
     * textSize + 3dp above the baseline and 5dp below it, with 6dp of side padding. bgColor is
     * written into the shared labelBgPaint on every call.
     */
    public final void drawTimeLabel(Canvas canvas, double time, int cx, int lineY, int bgColor) {
        final String label = formatTime(time);
        final Paint p = rulerTextPaint;
        final float tw = p.measureText(label);
        final float textH = p.getTextSize();
        final float padH = 6 * density;
        final float left = cx - tw * 0.5f;

        labelPath.reset();
        labelRect.set(left - padH, lineY - textH - 3 * density, left + tw + padH, lineY + 5 * density);
        labelPath.addRoundRect(labelRect, cornerRadii, Path.Direction.CW);

        labelBgPaint.setColor(bgColor);
        canvas.drawPath(labelPath, labelBgPaint);

        canvas.drawText(label, left, lineY, p);
    }

    public final void scrollToTime(double seconds) {
        // Converts the time to a scroll offset through the viewport, then animates to that offset.
        scrollTo(viewport.scrollOffsetFor(seconds));
    }

    /**
     * The argument is multiplied by pxPerSecond, so it is a scroll offset in seconds. It is
     * clamped to [0, duration minus visible seconds] in pixels. For example, 10s at 200 px/s in
     * 1000px shows 5s, so the end can be at most 1000px. A 250ms scroll starts only when the
     * target pixel differs.
     */
    public final void scrollTo(double px) {
        final OverScroller s = this.scroller;
        s.forceFinished(true);
        int startX = (int) Math.round(viewport.scrollSeconds * viewport.pxPerSecond);
        int endX = (int) Math.round(Math.max(0, Math.min(
                (int) Math.round(Math.max(0, viewport.duration - viewport.widthPx / viewport.pxPerSecond) * viewport.pxPerSecond),
                px * viewport.pxPerSecond)));
        if (endX != startX) {
            s.startScroll(startX, 0, endX - startX, 0, 250);
            removeCallbacks(scrollTask);
            postOnAnimation(scrollTask);
        }
    }

    // 원본 시간 -> 편집 결과 시간으로 매핑
    // 제거되는 구간이면 NaN
    public final double displayToSource(double displayTime) {
        final int mode = trimMode;
        final double selStart = selectionStart;
        if (mode == 682) {
            if (displayTime >= selStart && displayTime < selectionEnd) return displayTime - selStart;
        } else {
            if (displayTime < selStart) return displayTime;
            final double selEnd = selectionEnd;
            if (displayTime >= selEnd) return displayTime - (selEnd - selStart);
        }
        return Double.NaN;
    }

    public final void drawEdgeLabel(Canvas canvas, float waveformX, boolean isIn, double overlayTime, int end, float midY) {
        // Skips drawing when the edge lies more than 1px outside the view.
        if (waveformX < -1 || waveformX > end + 1) return;

        // String cached only when the time value changes
        if (isIn && overlayTime != cachedStartTime) {
            cachedStartTime = overlayTime;
            // Whole values are shown without a fraction and other values with one locale-formatted
            // decimal, so 3.0 becomes "3" and 2.5 becomes "2.5".
            startLabel = overlayTime == Math.rint(overlayTime)
                    ? String.valueOf((long) overlayTime)
                    : String.format(Locale.getDefault(), "%.1f", overlayTime);
        }
        if (!isIn && overlayTime != cachedEndTime) {
            cachedEndTime = overlayTime;
            endLabel = overlayTime == Math.rint(overlayTime)
                    ? String.valueOf((long) overlayTime)
                    : String.format(Locale.getDefault(), "%.1f", overlayTime);
        }
        final String str = isIn ? startLabel : endLabel;

        final float d = density;
        final float textPadH = 6 * d;
        final float textPadV = 4 * d;
        final Paint textPaint = labelTextPaint;
        final float boxW = textPaint.measureText(str) + textPadH * 2;
        final float boxH = (textPadH * 2) * 0.6f + textPaint.getTextSize();

        // The start pill sits 4dp to the left of its edge and the end pill 4dp to the right. Both
        // are then clamped to stay 4dp inside the view.
        float boxX;
        if (isIn) {
            boxX = waveformX - textPadV - boxW;
        } else {
            boxX = waveformX + textPadV;
        }
        boxX = Math.max(textPadV, Math.min(end - textPadV - boxW, boxX));
        final float boxY = midY - boxH - textPadH;

        final RectF bg = labelBounds;
        bg.set(boxX, boxY, boxX + boxW, boxY + boxH);
        // Using half the height as the corner radius gives fully round ends.
        canvas.drawRoundRect(bg, boxH / 2f, boxH / 2f, labelBoxPaint);
        final Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean from centerY centres
        // the glyphs vertically in the box.
        final float textY = bg.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(str, boxX + textPadH, textY, textPaint);
    }

    /**
     * Redraws and then notifies the host. The listener is cast to ActivityAudioEditor, so only
     * that type may be registered.
     */
    public final void notifyChanged() {
        invalidate();
        final EditorListener l = listener;
        if (l != null) {
            ((ActivityAudioEditor) l).updateZoomControls();
        }
    }

    public int getRulerHeightPx() { return rulerHeightPx; }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the scroll and removes the pending step callback so neither keeps running after
        // the view leaves the window.
        scroller.forceFinished(true);
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without a waveform, a positive duration and a laid-out viewport width.
        // This also keeps the divisions by pxPerSecond below on measured state.
        if (waveform == null || !(viewport.duration > 0) || viewport.widthPx <= 0) return;

        final int end = getMeasuredWidth();
        final int btm = getMeasuredHeight();
        // 파형 영역은 눈금 표시띠 아래에서 시작한다.
        final int rulerH = rulerHeightPx;
        final int waveH = btm - rulerH;
        final int waveTop = rulerH;
        final int midY = waveTop + waveH / 2;

        // Selection edges in view pixels. They can lie off-screen, so each drawing step clamps
        // them to [0, end] where it needs to.
        final int startPx = Math.round(viewport.timeToX(selectionStart));
        final int endPx = Math.round(viewport.timeToX(selectionEnd));

        // Ruler background (draw before waveform)
        canvas.drawRect(0, 0, end, rulerH, rulerBgPaint);

        // Keep mode tints the span between the edges. Remove mode tints both outer spans, which
        // are the audio that remains.
        if (trimMode == 682) {
            canvas.drawRect(Math.max(0, startPx), rulerH,
                    Math.min(end, endPx), btm, selectionFillPaint);
        } else {
            canvas.drawRect(0, rulerH, Math.max(0, Math.min(end, startPx)), btm, selectionFillPaint);
            canvas.drawRect(Math.max(0, Math.min(end, endPx)), rulerH, end, btm, selectionFillPaint);
        }
        final double totalDuration = this.totalDuration;
        final double selDuration = Math.max(0, selectionEnd - selectionStart);
        // Length of the edited output. With 60s of audio and a 10..25 selection, keep mode gives
        // 15s and remove mode gives 45s.
        final double region = trimMode == 682
                ? selDuration : Math.max(0, totalDuration - selDuration);

        curveSpan = region;
        final double[] fadeLengths = TrimPlan.fadeLengths(curveStart, curveEnd, region);
        fadeInDuration = fadeLengths[0];
        fadeOutDuration = fadeLengths[1];

        // One pixel less than half the waveform height, so samples clamped to ±1 stay inside the
        // area.
        final float midHeight = waveH / 2f - 1;
        final float d = density;

        // 파형 그리기 - 모든 선을 버퍼에 모은 뒤 배치(batch)로 드로우
        if (end > 0 && midHeight > 0) {
            waveform.DRAW_CALLS++;

            final double sampleRate = waveform.peaks.sampleRate();
            final double startSample = viewport.scrollSeconds * sampleRate;
            // Source samples per screen pixel. At 44100 Hz and 100 px/s this is 441.
            final double nTimePerPx = sampleRate / viewport.pxPerSecond;
            final LineBatch leftBatch = this.leftBatch;
            final LineBatch rightBatch = this.rightBatch;
            final LineBatch dimLeftBatch = this.dimLeftBatch;
            final LineBatch dimRightBatch = this.dimRightBatch;
            final LineBatch leftPeakBatch = this.leftPeakBatch;
            final LineBatch rightPeakBatch = this.rightPeakBatch;
            final LineBatch markerBatch = this.markerBatch;

            dimLeftBatch.size = 0;
            dimRightBatch.size = 0;
            leftBatch.size = 0;
            rightBatch.size = 0;
            leftPeakBatch.size = 0;
            rightPeakBatch.size = 0;
            markerBatch.size = 0;

            // The per-sample path is used only when there are 0.5 or fewer samples per pixel,
            // meaning each sample is at least 2px from the next. At 44100 Hz this needs at least
            // 88200 px/s.
            boolean decorViaFile =
                    !(nTimePerPx > 0.5);

            if (decorViaFile) {
                // One extra sample on each side lets the connecting segments reach past both view
                // edges.
                final long firstSample = (long) Math.floor(startSample) - 1;
                final long lastSample = (long) Math.ceil(end * nTimePerPx + startSample) + 1;
                final int count = (int) (lastSample - firstSample + 1);
                float[] buf = sampleBuffer;
                if (buf.length < count) sampleBuffer = buf = new float[count];
                final AudioDecoder audio = waveform;
                final long totalSamples = audio.peaks.samples();
                SensorSample chunk = null;
                // The current chunk is reused while idx stays inside its range, which starts at
                // timestampNanos × 16384 and covers bufferSize samples. Indices outside the file
                // read as 0. If any needed chunk is missing, the loop stops and the column path
                // draws instead.
                for (int k = 0; k < count; k++) {
                    final long idx = firstSample + k;
                    if (idx < 0 || idx >= totalSamples) { buf[k] = 0f; continue; }
                    if (chunk == null
                            || idx < chunk.timestampNanos * 16384L
                            || idx >= chunk.timestampNanos * 16384L + chunk.bufferSize) {
                        chunk = audio.chunkAt(idx);
                        if (chunk == null) {
                            // 청크가 아직 없으면 열 단위 렌더링으로 대체
                            decorViaFile = false;
                            break;
                        }
                    }
                    final int chunkIdx = (int) (idx - chunk.timestampNanos * 16384L);
                    // Each plotted value is the mean of the chunk's values and extraValues at that
                    // index.
                    buf[k] = (chunk.values[chunkIdx] + chunk.extraValues[chunkIdx]) / 2f;
                }
                if (decorViaFile) {
                    final long totalSamplesAll = waveform.peaks.samples();
                    final double sampleRatePerSec = waveform.peaks.sampleRate();
                    // Dots are added only when samples are at least 6dp apart on screen.
                    final boolean isDetailedView = (1 / nTimePerPx) >= 6 * density;
                    // True unless gain is exactly 1 and both fades are zero. Only then can the
                    // fade multiplier be left at 1.
                    final boolean isCustomMode = !(gain == 1 && !(fadeInDuration > 0) && !(fadeOutDuration > 0));
                    float prevY = 0;
                    float prevX = 0;
                    boolean hasPrev = false;
                    for (int k = 0; k < count; k++) {
                        final long idx = firstSample + k;
                        // Clearing hasPrev stops a segment from being drawn across samples outside
                        // the file.
                        if (idx < 0 || idx >= totalSamplesAll) { hasPrev = false; continue; }
                        final float x = (float) ((idx - startSample) / nTimePerPx);
                        final double sourceSec = idx / sampleRatePerSec;
                        final boolean inSelection = sourceSec >= selectionStart && sourceSec < selectionEnd;
                        // selected means the sample belongs to the output. That is the inside of
                        // the selection in keep mode and the outside in remove mode.
                        final boolean selected = trimMode != 682 ? !inSelection : inSelection;
                        float fadeMult = 1f;
                        if (isCustomMode && selected) {
                            final double src = displayToSource(sourceSec);
                            // The output time from displayToSource gives the fade-and-gain
                            // envelope. Removed audio maps to NaN and keeps a factor of 1.
                            fadeMult = (float) (Double.isNaN(src) ? 1 : TrimPlan.fadeGain(src, region, fadeInDuration, fadeOutDuration, gain));
                        }
                        float sample = buf[k] * fadeMult;
                        // Clamping to ±1 keeps a boosted waveform inside the waveform area.
                        sample = Math.max(-1f, Math.min(1f, sample));
                        final float y = midY - sample * midHeight;
                        if (hasPrev) {
                            final LineBatch lb = selected ? leftBatch : rightBatch;
                            lb.addLine(prevX, prevY, x, y);
                        }
                        if (isDetailedView) {
                            final LineBatch peak = selected ? leftPeakBatch : rightPeakBatch;
                            // The dot buffer is grown by doubling, or to the exact size needed if
                            // that is larger, before two floats are appended.
                            final int need = peak.size + 2;
                            if (need > peak.points.length)
                                peak.points = Arrays.copyOf(peak.points, Math.max(peak.points.length * 2, need));
                            peak.points[peak.size++] = x;
                            peak.points[peak.size++] = y;
                        }
                        prevX = x;
                        prevY = y;
                        hasPrev = true;
                    }
                }
            }
            // Column summary path, also reached when a chunk was missing above.
            if (!decorViaFile) {
                // 열 단위 요약 뷰: 열마다 최대/최소/에너지 값을 그린다.
                float[] mid = columnMid;
                if (mid.length < end) {
                    columnMid = mid = new float[end];
                    columnSpread = new float[end];
                    columnEnergy = new float[end];
                }
                // Fills three values per column starting at startSample, stepping nTimePerPx
                // samples per column. Below, mid is used as the low value, spread as the high
                // value and energy as a centred half-height.
                waveform.fillColumns(startSample, nTimePerPx, end, mid, columnSpread, columnEnergy);

                final boolean isCustomMode = !(gain == 1 && !(fadeInDuration > 0) && !(fadeOutDuration > 0));
                // 화면에 보이는 구간이 0.2초에서 0.05초로 줄어드는 동안 guard가 0에서 1로 커진다.
                final float guard = (float) Math.max(0, Math.min(1,
                        (0.2 - end / viewport.pxPerSecond) / 0.15000000000000002));
                // guardI ramps quadratically from 0 at scaleX to 1 at scaleY. With scaleX 0.2,
                // scaleY 0.6 and energy 0.4, t is 0.5 and guardI is 0.25.
                final ScaleFactor sf = waveform.getScaleFactor();
                for (int j = 0; j < end; j++) {
                    if (Float.isNaN(mid[j])) continue;
                    final float gx = j + 0.5f;
                    // The column is sampled at its pixel centre, in source seconds, to test the
                    // selection and look up the fade.
                    final double midX = viewport.scrollSeconds + gx / viewport.pxPerSecond;
                    final boolean inSelection = midX >= selectionStart && midX < selectionEnd;
                    final boolean selected = trimMode != 682 ? !inSelection : inSelection;
                    float fadeMult = 1f;
                    if (isCustomMode && selected) {
                        final double src = displayToSource(midX);
                        fadeMult = (float) (Double.isNaN(src) ? 1 : TrimPlan.fadeGain(src, region, fadeInDuration, fadeOutDuration, gain));
                    }
                    final float hi = columnSpread[j] * fadeMult;
                    final float lo = mid[j] * fadeMult;
                    final float clippedHi = Math.max(-1f, Math.min(1f, hi));
                    final float clippedLo = Math.max(-1f, Math.min(1f, lo));
                    final float top = midY - clippedHi * midHeight;
                    final float bot = midY - clippedLo * midHeight;
                    final float energyHalf = Math.min(1f, columnEnergy[j] * fadeMult) * midHeight;
                    final float energyShown = columnEnergy[j] * fadeMult;
                    float guardI = 0f;
                    if (energyShown > sf.scaleX) {
                        final float t = Math.min(1f, (energyShown - sf.scaleX) / (sf.scaleY - sf.scaleX));
                        guardI = t * t;
                    }
                    final float yLo = guardI * midHeight;
                    float vTop, vBot, energyLen;
                    // Blends from a band of ±yLo around the centre line, at guard 0, to the true
                    // low and high values, at guard 1. For example, 1000px at 8000 px/s shows
                    // 0.125s, so guard is (0.2 − 0.125) / 0.15 = 0.5.
                    if (guard < 1) {
                        vTop = (top - (midY - yLo)) * guard + (midY - yLo);
                        vBot = (bot - (midY + yLo)) * guard + (midY + yLo);
                        energyLen = (energyHalf - yLo) * guard + yLo;
                    } else {
                        vTop = top;
                        vBot = bot;
                        energyLen = energyHalf;
                    }
                    // Gives every column at least 1px of height, centred where it was.
                    if (vBot - vTop < 1) {
                        final float mid_ = (vTop + vBot) / 2f;
                        vTop = mid_ - 0.5f;
                        vBot = vTop + 1f;
                    }

                    // Clipping marks appear only where gain pushes a column past ±0.9. When zoomed
                    // in at least half way they run from the true peak to the 0.9 line. Otherwise,
                    // if the band is visible, they are short ticks at both ends, each 15% of half
                    // the column height with a 1px minimum.
                    final boolean clipping = fadeMult > 1f && (clippedHi > 0.9f || clippedLo < -0.9f);
                    if (clipping && guard >= 0.5f) {
                        if (clippedHi > 0.9f)
                            markerBatch.addLine(gx, top, gx, midY - midHeight * 0.9f);
                        if (clippedLo < -0.9f)
                            markerBatch.addLine(gx, midHeight * 0.9f + midY, gx, bot);
                    } else if (clipping && yLo >= 1) {
                        final float tt = Math.max(1f, (vBot - vTop) * 0.15f / 2);
                        markerBatch.addLine(gx, vTop, gx, vTop + tt);
                        markerBatch.addLine(gx, vBot - tt, gx, vBot);
                    }
                    // The dim low-to-high outline appears only once guard has left 0.
                    if (guard > 0f) {
                        final LineBatch dimLine = selected ? dimLeftBatch : dimRightBatch;
                        dimLine.addLine(gx, vTop, gx, vBot);
                    }
                    // The energy line is drawn when it is at least half a pixel long. Fully zoomed
                    // out, a weaker column falls back to its low-to-high line so it still shows.
                    if (energyLen >= 0.5f) {
                        final LineBatch line = selected ? leftBatch : rightBatch;
                        line.addLine(gx, midY - energyLen, gx, midY + energyLen);
                    } else if (guard == 0f) {
                        final LineBatch p = selected ? leftBatch : rightBatch;
                        p.addLine(gx, vTop, gx, vBot);
                    }
                }
            }

            // Dim outlines are drawn first so the solid lines and dots cover them. The dot batches
            // hold single x,y points rather than segment pairs and are the only batches drawn with
            // true.
            dimLeftBatch.draw(canvas, dimLeftPaint, false);
            dimRightBatch.draw(canvas, dimRightPaint, false);
            leftBatch.draw(canvas, leftPaint, false);
            rightBatch.draw(canvas, rightPaint, false);
            leftPeakBatch.draw(canvas, leftPeakPaint, true);
            rightPeakBatch.draw(canvas, rightPeakPaint, true);
            markerBatch.draw(canvas, markerPaint, false);
        }

        // Fade curve (mirrored above and below the center line)
        if (!(fadeInDuration <= 0) || !(fadeOutDuration <= 0)) {
            final LineBatch curve = this.fadeCurveBatch;
            curve.size = 0;
            float lastX = 0;
            float lastY = 0;
            boolean havePoint = false;
            for (int i = 0; i <= end; i++) {
                final double posSec = displayToSource(viewport.scrollSeconds + i / viewport.pxPerSecond);
                if (Double.isNaN(posSec) || !(posSec < fadeInDuration || region - posSec < fadeOutDuration)) {
                    // Clearing havePoint breaks the curve across removed audio and across the
                    // unfaded middle.
                    havePoint = false;
                    continue;
                }
                final float gain = (float) Math.min(1.0, TrimPlan.fadeGain(posSec, region, fadeInDuration, fadeOutDuration, this.gain));
                final float y = midY - gain * midHeight;
                if (havePoint) {
                    curve.addLine(lastX, lastY, i, y);
                    curve.addLine(lastX, 2 * midY - lastY, i, 2 * midY - y);
                }
                lastX = i;
                lastY = y;
                havePoint = true;
            }
            curve.draw(canvas, fadeCurvePaint, false);
        }

        // Overlay regions outside the selection edges
        final boolean isOut = trimMode == 682;
        // In keep mode the overlays grow outward from the selection edges. In remove mode they
        // grow from 0 and from totalDuration.
        final double extOutStart = isOut ? selectionStart : 0;
        final double extOutEnd = isOut ? selectionEnd : totalDuration;

        if (leftOverlay > 0) {
            final float eox = viewport.timeToX(extOutStart);
            // The overlay's outer edge is clamped to time 0 and to the left edge of the view.
            final float oix = Math.max(viewport.timeToX(Math.max(0, extOutStart - leftOverlay)), 0);
            // The band and its centre line are skipped when narrower than 1px. The label is still
            // drawn and checks its own visibility.
            if (!(eox - oix < 1)) {
                canvas.drawRect(oix, rulerH, eox, btm, selectionBoxPaint);
                canvas.drawLine(oix, midY, eox, midY, selectionEdgePaint);
            }
            drawEdgeLabel(canvas, eox, true, leftOverlay, end, midY);
        }

        if (rightOverlay > 0) {
            final float eox = viewport.timeToX(extOutEnd);
            // The right overlay is clamped to totalDuration and to the view width.
            final float oix = Math.min(viewport.timeToX(Math.min(totalDuration, extOutEnd + rightOverlay)), end);
            if (!(oix - eox < 1)) {
                canvas.drawRect(eox, rulerH, oix, btm, selectionBoxPaint);
                canvas.drawLine(eox, midY, oix, midY, selectionEdgePaint);
            }
            drawEdgeLabel(canvas, eox, false, rightOverlay, end, midY);
        }

        // Remove mode hatches the removed span, with clipping keeping the lines inside it.
        final boolean hatch = trimMode != 682;
        if (hatch) {
            final float hL = Math.max(0, startPx);
            final float hR = Math.min(end, endPx);
            final float hT = rulerH;
            final float hB = btm;
            if (!(hR <= hL || hB <= hT)) {
                canvas.save();
                canvas.clipRect(hL, hT, hR, hB);
                canvas.drawRect(hL, hT, hR, hB, hatchFillPaint);
                final float spacing = 14 * density;
                // The horizontal run equals the height, so the lines slope at 45°. Starting one
                // run left of hL lets the stripes cover the bottom-left corner.
                final float slant = hB - hT;
                for (float x = hL - slant; x < hR; x += spacing)
                    canvas.drawLine(x, hB, x + slant, hT, hatchLinePaint);
                canvas.restore();
            }
        }

        // Cursors are 1dp wide and centred on the rounded edge pixels. In remove mode they use the
        // trim accent.
        final float cursorW = 1 * density;
        final Paint bounds = hatch ? trimCursorPaint : cursorPaint;
        canvas.drawRect(startPx - cursorW / 2, rulerH, startPx + cursorW / 2, btm, bounds);
        canvas.drawRect(endPx - cursorW / 2, rulerH, endPx + cursorW / 2, btm, bounds);

        // Tick labels (seconds)
        final double scrolled = viewport.scrollSeconds;
        final double visible = end / viewport.pxPerSecond;
        final double visEnd = scrolled + visible;

        // Pick a "nice" tick step (sec)
        final double[] steps = {0.0001, 0.0002, 0.0005, 0.001, 0.002, 0.005, 0.01, 0.02, 0.05,
                0.1, 0.2, 0.5, 1, 2, 5, 10, 15, 30, 60, 120, 300, 600, 1200, 1800, 3600};
        double niceSecondsPerTick = 3600;
        float labelGap = 0;
        for (double s : steps) {
            // Decimals needed for a step. 0.05 gives ceil(1.30) = 2, and the epsilon keeps 0.1 at
            // 1 rather than rounding up to 2.
            int dec = s >= 1 ? 0 : (int) Math.ceil(-Math.log10(s) - 1e-9);
            String w = totalDuration >= 3600 ? "0:00:00" : "00:00";
            if (dec > 0) w += "." + "0000".substring(0, dec);
            labelGap = tickLabelPaint.measureText(w) * 1.8f;
            if (s >= labelGap / viewport.pxPerSecond) {
                niceSecondsPerTick = s;
                break;
            }
        }

        // Starts at the first step multiple at or after the scroll position. wcx holds the right
        // edge of the last drawn label so overlapping labels are skipped.
        long nStart = (long) Math.ceil(scrolled / niceSecondsPerTick);
        float wcx = -labelGap;
        double sec;
        while ((sec = nStart * niceSecondsPerTick) <= visEnd) {
            int xpos = Math.round(viewport.timeToX(sec));
            if (xpos < 0 || xpos >= end) { nStart++; continue; }

            // The epsilon stops a product such as 3.0 × 1 that lands just below a whole number
            // from dropping a second.
            int isec = (int) (sec + 1e-9);
            int mn = isec / 60; int hr = 0;
            if (mn > 59) { hr = mn / 60; mn %= 60; }
            int ss = isec % 60;
            String str = "" + ss;
            if (ss < 10) str = "0" + str;
            if (hr > 0) str = hr + ":" + mn + ":" + str; else str = mn + ":" + str;

            int decNeeded = niceSecondsPerTick >= 1 ? 0 : (int) Math.ceil(-Math.log10(niceSecondsPerTick) - 1e-9);
            if (decNeeded > 0) {
                // For example, at 12.35s with a 0.05 step, isec is 12 and frac is round(0.35 ×
                // 100) = 35, so the label reads "0:12.35".
                long frac = Math.round((sec - isec) * Math.pow(10, decNeeded));
                str += "." + String.format(Locale.ROOT, "%0" + decNeeded + "d", frac);
            }

            final float tw = tickLabelPaint.measureText(str);
            final float tcx = xpos;
            final float lx = tcx - tw * 0.5f;
            final float rx = tcx + tw * 0.5f;

            if (lx > wcx) {
                canvas.drawText(str, lx, rulerH - (int) (6 * density), tickLabelPaint);
                wcx = rx;
            }
            nStart++;
        }

        // ── Draw playhead position (only when set) ────────────────
        final int tStartY = rulerH + (int) (40 * d) + (int) (4 * d) + (int) (3 * d + rulerTextPaint.getTextSize());
        final int tEndY = btm - (int) (40 * d) - (int) (4 * d) - (int) (5 * d);
        if (playhead >= 0) {
            final int phx = Math.round(viewport.timeToX(playhead));
            // The playhead is drawn only when its pixel is inside the view. Its pill sits 24dp
            // above the end pill and uses the playhead colour.
            if (phx >= 0 && phx < end) {
                final float px = phx;
                final Paint php = playheadPaint;
                // Thin vertical line
                canvas.drawLine(px, waveTop, px, btm, php);
                // Time label above the end-time label
                drawTimeLabel(canvas, playhead, phx, tEndY - (int) (24 * d), php.getColor());
            }
        }

        // Selection time labels - clamped to view bounds
        final String startTimeStr = formatTime(selectionStart);
        final float stw = rulerTextPaint.measureText(startTimeStr);
        // Half the pill width, (text width + 12dp) / 2, keeps each selection pill fully on screen
        // while it follows its edge.
        final float startLabelW = (density * 12 + stw) / 2f;
        final float clampedStartX = Math.max(startLabelW, Math.min(end - startLabelW, startPx));
        final String endTimeStr = formatTime(selectionEnd);
        final float etw = rulerTextPaint.measureText(endTimeStr);
        final float endLabelW = (density * 12 + etw) / 2f;
        final float clampedEndX = Math.max(endLabelW, Math.min(end - endLabelW, endPx));

        drawTimeLabel(canvas, selectionStart, (int) clampedStartX, tStartY, accentColor);
        drawTimeLabel(canvas, selectionEnd, (int) clampedEndX, tEndY, accentColor);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only a width change resets the scroll animation and the viewport width. A host
        // notification follows every resize.
        if (width != oldWidth) {
            scroller.forceFinished(true);
            viewport.setWidth(width);
        }
        notifyChanged();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Returns false without a waveform, so the event is not consumed.
        if (waveform == null) return false;
        final int action = ev.getActionMasked();
        boolean isRelease = false;
        final float y = ev.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            final OverScroller scroller = this.scroller;
            wasFlinging = !scroller.isFinished();
            scroller.forceFinished(true);
            dragging = true;
            multiTouch = false;
            // The mode is fixed on ACTION_DOWN from y, and the parent is asked not to intercept so
            // a drag is not taken over by scrolling containers.
            touchMode = y <= rulerHeightPx ? 2 : 1;
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isRelease = true;
        }

        if (touchMode == 2 /* Ruler handle drag sets position continuously */) {
            // A seek is committed on release, on cancel, or when a second finger lands. Ruler mode
            // then ends.
            boolean commit = isRelease || action == MotionEvent.ACTION_POINTER_DOWN;
            EditorListener l = listener;
            if (l != null) {
                // The x position is converted to source seconds and clamped to [0, totalDuration].
                double sec = ev.getX() / viewport.pxPerSecond + viewport.scrollSeconds;
                sec = Math.max(0, Math.min(totalDuration, sec));
                final ActivityAudioEditor editor = (ActivityAudioEditor) l;
                if (editor.model.isPlaybackReady()) {
                    final CutterViewModel model = editor.model;
                    final double secPerPx = 1.0 / model.progressTracker.pxPerSecond;
                    final AudioPreviewController preview = model.player;
                    // While playing, intermediate moves scrub with a non-final seek. The commit
                    // seeks finally and passes the span of one pixel in microseconds, for example
                    // 10000µs at 100 px/s.
                    if (preview.active) {
                        final long posUs = Math.round(sec * 1e6);
                        final long spanUs = Math.round(secPerPx * 1e6);
                        final PlaybackClock engine = preview.engine;
                        if (engine != null && preview.prepared) {
                            preview.pendingState = 0;
                            if (!commit) {
                                engine.scrubbing = true;
                                engine.seekTo(posUs, false);
                            } else {
                                engine.seekTo(posUs, true);
                                preview.onPlaybackPosition(posUs, spanUs);
                            }
                        }
                    } else {
                        // When paused, every move only records the pending position, and the model
                        // seeks once on commit.
                        model.savedPositionUs = Math.round(1e6 * sec);
                        if (commit) {
                            model.setSelection(sec, secPerPx);
                        }
                    }
                    // When not playing, the playhead and playback UI are refreshed from the
                    // model's position after the seek.
                    final CutterViewModel current = editor.model;
                    if (!current.player.active) {
                        editor.graphView.setPlayhead(current.getPositionSeconds());
                        editor.updatePlayback();
                    }
                }
            }
            if (commit) touchMode = 0;
        } else if (touchMode == 1) {
            // Each event goes to the scale detector first, then the gesture detector, with
            // multiTouch set whenever two or more pointers are down.
            scaleDetector.onTouchEvent(ev);
            if (ev.getPointerCount() > 1) multiTouch = true;
            gestureDetector.onTouchEvent(ev);
        }
        if (isRelease) {
            dragging = false;
            touchMode = 0;
        }
        // Always consumes the event once a waveform is set, so the whole gesture keeps coming
        // here.
        return true;
    }

    public void setListener(EditorListener listener) { this.listener = listener; }

    public void setPlayhead(double time) {
        // Invalidates only on a change, so repeated position updates with the same value do not
        // trigger redraws.
        if (time != playhead) {
            playhead = time;
            invalidate();
        }
    }

    public void setTrimMode(int mode) {
        if (trimMode != mode) {
            trimMode = mode;
            invalidate();
        }
    }

    public void setViewport(ProgressTracker progressTracker) {
        viewport = progressTracker;
        // Syncs the new viewport's width when the view is already laid out; otherwise
        // onSizeChanged does it later.
        if (getWidth() > 0) viewport.setWidth(getWidth());
        invalidate();
    }

    public void setWaveform(AudioDecoder waveform) {
        this.waveform = waveform;
        // A null waveform sets the duration to 0, after which onDraw draws nothing and touches are
        // ignored.
        totalDuration = waveform != null ? waveform.durationUs() / 1e6 : 0;
        scroller.forceFinished(true);
        invalidate();
    }
}
