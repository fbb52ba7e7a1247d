/*
 * Draws and drives an audio trim timeline: a full-length overview strip with a viewport thumb, a
 * tick ruler, and a zoomed body showing the viewport's waveform bars, out-of-range dimming, a
 * fading striped overlay, two marker handles and a playhead. Positions convert between
 * milliseconds and pixels through viewStartMs and viewEndMs via timeToX and xToTime, and viewport
 * changes funnel through setViewportMs, which clamps to the total duration, invalidates and can
 * notify the listener. onTouchEvent splits each gesture by the y of its down event into overview
 * scrolling, ruler seeking, or body marker dragging, panning, flinging and tapping; flings advance
 * in computeScroll and zooms animate through animateViewportTo. Peak arrays are fetched lazily in
 * onDraw and cached until their bar count or time window changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import java.util.Locale;

/**
 * Two-row timeline: an overview strip with a viewport thumb and a ruler on top,
 * and a zoomed waveform with a start and an end marker below.
 */
public final class WaveformTimelineView extends View {

  /**
   * Values for dragMode: the sign tells which marker a drag moves, and zero means the body pans or
   * takes a tap instead.
   */
  private static final int DRAG_NONE = 0;
  private static final int DRAG_START_MARKER = 1;
  private static final int DRAG_END_MARKER = -1;

  // ---- fade overlay -------------------------------------------------------
  /** Side the fade overlay covers: negative left of the border, positive right of it. */
  public int pickedSide;
  /**
   * Overlay strength from 0 to 1; onDraw scales the overlay alpha by it and skips the overlay once
   * it reaches 0, which is where startFadePulse animates it.
   */
  public float pickedSweep;
  /**
   * Non-null while a fade pulse is pending or running, which keeps startFadePulse from scheduling
   * a second one.
   */
  public ValueAnimator pickedPulseAnimator;
  /**
   * Timeline time of the overlay border; onDraw maps it to x on every frame, so the border follows
   * panning and zooming.
   */
  public long pickedPulseTimeMs;

  // ---- model --------------------------------------------------------------
  public WaveformSource source;
  /**
   * Receives seeks and marker moves; calls go through DelegatingHandler, whose target is cast to
   * AudioTrimPlayerFragment.
   */
  public DelegatingHandler listener;
  public long startMarkerMs;
  public long endMarkerMs;
  public long viewStartMs;
  /**
   * Starting the viewport end and the total at 1 ms keeps the divisions in onDraw and the mapping
   * helpers away from zero before setTotalRange runs.
   */
  public long viewEndMs = 1L;
  public long totalDurationMs = 1L;
  /**
   * -1 lies before any clamped viewport start, so no playhead is drawn until setPlayhead gives a
   * time inside the viewport.
   */
  public long playheadMs = -1L;
  public boolean startMarkerActive = true; // active marker is drawn emphasized

  // ---- cache --------------------------------------------------------------
  public float[] overviewSamples;
  /**
   * Peak arrays for the overview and the viewport, each stored with the bar count and window it
   * was fetched for; onDraw refetches when any of these keys differ.
   */
  public float[] zoomSamples;
  public int overviewSampleCount;
  public int zoomSampleCount;
  /**
   * -1 differs from any viewport start that setViewportMs can produce, so the first onDraw always
   * fetches zoom peaks.
   */
  public long zoomStartMs = -1L;
  public long zoomEndMs = -1L;

  // ---- interaction --------------------------------------------------------
  public int dragMode;
  public boolean holding;
  public boolean dragging;
  /**
   * When set, move and up events skip marker dragging, panning and tapping.
   */
  public boolean multiTouch;
  /**
   * inScrollBar and inSeek record at down time whether the gesture began in the overview strip or
   * the ruler, and they route every later event of that gesture.
   */
  public boolean inScrollBar;
  public boolean inSeek;
  public boolean panning;
  /**
   * x that drag distance is measured from; it is reset once the slop is crossed so panning starts
   * without a jump.
   */
  public float downX;
  public float lastX;
  /**
   * Finger x minus the marker's x at grab time, subtracted on every move so the marker keeps its
   * offset under the finger instead of snapping to it.
   */
  public float dragOffsetPx;
  public long panStartViewStart;
  /**
   * Obtained lazily on the first touch and recycled on detach.
   */
  public VelocityTracker velocityTracker;
  /** Milliseconds per scroller pixel while a fling runs. */
  public double zoomScale;
  /**
   * Viewport animation started by animateViewportTo; cancelAnimations cancels it and clears the
   * field.
   */
  public ValueAnimator zoomAnimator;

  // Paints
  public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * drawBars uses barPaint for bars inside the marker range and outsideBarPaint for bars outside
   * it.
   */
  public final Paint outsideBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint dimPaint = new Paint();
  public final Paint startMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint startMarkerActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint endMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint endMarkerInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint scrollThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint startTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint endTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint tickPaint = new Paint();
  public final Paint tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint rulerPaint = new Paint();
  public final Paint fadeHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint fadeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Reused for every rectangle drawn, so no RectF is allocated per frame.
   */
  public final RectF scratchRect = new RectF();
  // prefixes of the marker labels shown while a marker is out of view
  public String startMarkerLabel = "";
  public String endMarkerLabel = "";

  /** Density scale; every dp-denominated constant multiplies by this. */
  public final float density;
  /** Slop before a down–move sequence counts as a drag. */
  public final int touchSlop;
  /**
   * Fling thresholds in pixels per second, checked when a pan ends.
   */
  public final int minFlingVelocity;
  public final int maxFlingVelocity;
  /**
   * Runs flings in pixel units, which computeScroll converts back to milliseconds with zoomScale.
   */
  public final OverScroller scroller;
  public final ScaleGestureDetector scaleDetector;

  /**
   * Reads display metrics and touch thresholds, then configures every paint once, so onDraw only
   * changes alpha values.
   */
  public WaveformTimelineView(Context context) {
    super(context, null);
    density = getResources().getDisplayMetrics().density;
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    scroller = new OverScroller(context);
    barPaint.setColor(context.getColor(2131100645));
    outsideBarPaint.setColor(context.getColor(2131100644));
    backgroundPaint.setColor(context.getColor(2131100655));
    dimPaint.setColor(-1944841704);
    startMarkerPaint.setColor(context.getColor(2131100640));
    startMarkerActivePaint.setColor(context.getColor(2131100658));
    endMarkerPaint.setColor(context.getColor(2131100641));
    endMarkerInactivePaint.setColor(context.getColor(2131100652));
    scrollThumbPaint.setColor(context.getColor(2131100639));
    scrollThumbPaint.setStyle(Paint.Style.STROKE);
    scrollThumbPaint.setStrokeWidth(density);
    // Label sizes use scaledDensity so they follow the user's font scale, and tabular figures keep
    // digits equally wide so labels don't shift as times change.
    float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
    startTextPaint.setColor(context.getColor(2131100641));
    float labelTextSize = 12.0F * scaledDensity;
    startTextPaint.setTextSize(labelTextSize);
    startTextPaint.setFontFeatureSettings("tnum");
    endTextPaint.setColor(context.getColor(2131100652));
    endTextPaint.setTextSize(labelTextSize);
    endTextPaint.setFontFeatureSettings("tnum");
    playheadPaint.setColor(context.getColor(2131100639));
    tickPaint.setColor(context.getColor(2131100643));
    tickTextPaint.setColor(context.getColor(2131100640));
    tickTextPaint.setTextSize(scaledDensity * 10.0F);
    tickTextPaint.setFontFeatureSettings("tnum");
    rulerPaint.setColor(context.getColor(2131100654));
    int fadeColor = context.getColor(2131100627);
    fadeHandlePaint.setColor(fadeColor);
    fadeLinePaint.setColor(fadeColor);
    fadeLinePaint.setStrokeWidth(density * 3.0F);
    // The view is hidden from accessibility services.
    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    // Scale gestures go to TimelineScaleListener, which receives this view; onTouchEvent feeds
    // every event to the detector first.
    scaleDetector = new ScaleGestureDetector(context, new TimelineScaleListener(this, (byte) 0));
  }

  /** Centers the viewport on the timeline position under an overview x, keeping its length. */
  public final void centerViewportAt(float focusX) {
    // Example: width 1000 px and total 60000 ms put focusX 250 at 15000 ms; a 10000 ms viewport is
    // then requested from 10000, and setViewportMs clamps it near either end.
    long anchorMs = Math.round((double) focusX / Math.max(1, getWidth()) * totalDurationMs);
    long lengthMs = viewEndMs - viewStartMs;
    setViewportMs(anchorMs - lengthMs / 2L, lengthMs, true);
  }

  public final long clampToTotal(long timeMs) {
    // Times from an x minus a drag offset can fall outside the timeline, so callers clamp them
    // into [0, totalDurationMs].
    return Math.max(0L, Math.min(totalDurationMs, timeMs));
  }

  /**
   * Draws one rounded bar per sample across the full width, mapping the window to pixels so that
   * bars inside the marker range get the bright paint; it does nothing for missing or empty
   * samples, zero width or an empty window.
   */
  public final void drawBars(Canvas canvas, float[] samples, float barW, float top, float bottom,
      long windowStartMs, long windowEndMs) {
    int width = getWidth();
    if (samples == null || samples.length == 0 || width <= 0
        || windowEndMs <= windowStartMs) {
      return;
    }
    double spanMs = windowEndMs - windowStartMs;
    // Marker range in pixels for this window; it may lie off-screen on either side, which puts
    // every bar into a single case.
    float selLeft = (float) ((Math.min(startMarkerMs, endMarkerMs) - windowStartMs) / spanMs * width);
    float selRight =
        (float) ((Math.max(startMarkerMs, endMarkerMs) - windowStartMs) / spanMs * width);
    float centerY = (top + bottom) / 2f;
    float halfHeight = (bottom - top) / 2f;
    // Bars are evenly spaced and centered in their slots: width 300 with 100 samples gives step 3,
    // so bar 0 is centered at x 1.5 whatever barW is.
    float step = (float) width / samples.length;
    for (int i = 0; i < samples.length; i++) {
      float halfMax = barW / 2f;
      float left = (i + 0.5f) * step - halfMax;
      float amplitude = samples[i] * halfHeight;
      // A sample of 1 fills the full height, because the bar grows by its scaled amplitude both
      // above and below the center; the one-dp floor keeps silent stretches visible as a thin
      // line.
      float barH = Math.max(density, amplitude);
      float barTop = centerY - barH;
      float right = left + barW;
      float barBottom = barH + centerY;
      scratchRect.set(left, barTop, right, barBottom);
      // outside the [startMarker, endMarker] range, bars are dimmed
      if (left >= selLeft && right <= selRight) {
        canvas.drawRoundRect(scratchRect, halfMax, halfMax, barPaint);
      } else if (right <= selLeft || left >= selRight) {
        canvas.drawRoundRect(scratchRect, halfMax, halfMax, outsideBarPaint);
      } else {
        // bar straddles a marker: dim first, then brighten the
        // in-range slice via a clip
        canvas.drawRoundRect(scratchRect, halfMax, halfMax, outsideBarPaint);
        // The clip limits the bright redraw to where bar and range overlap, so a bar cut by a
        // marker changes color exactly at the marker.
        canvas.save();
        canvas.clipRect(Math.max(left, selLeft), barTop,
            Math.min(right, selRight), barBottom);
        canvas.drawRoundRect(scratchRect, halfMax, halfMax, barPaint);
        canvas.restore();
      }
    }
  }

  @Override public final void computeScroll() {
    // A running fling reports pixels, and multiplying by zoomScale gives the viewport start: currX
    // 500 at 10 ms per px starts at 5000 ms, with the length unchanged. Frames keep being posted
    // until the scroller finishes.
    if (scroller.computeScrollOffset()) {
      setViewportMs(Math.round(scroller.getCurrX() * zoomScale), viewEndMs - viewStartMs, true);
      postInvalidateOnAnimation();
    }
  }

  /**
   * Draws one marker: when its time is in view, a stem, a handle at markerY and a time pill beside
   * it; otherwise a pill pinned to the edge the marker is past, carrying its label prefix. The
   * active marker uses the emphasized paints and a larger handle.
   */
  public final void drawMarkerLabel(Canvas canvas, boolean start, float bodyTop, float bodyBottom) {
    long markerTime = start ? startMarkerMs : endMarkerMs;
    // True for the active marker: the start marker while startMarkerActive is set, the end marker
    // otherwise.
    boolean emphasize = start == startMarkerActive;
    Paint pillPaint = emphasize ? startMarkerActivePaint : startMarkerPaint;
    Paint gripPaint = emphasize ? endMarkerPaint : endMarkerInactivePaint;
    Paint textPaint = emphasize ? startTextPaint : endTextPaint;

    String coord = ChannelUtils.formatTime(markerTime, Locale.getDefault());
    float padX = density * 8.0F;
    float pillH = density * 20.0F;
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    float labelGap = 6.0F * density;
    // start label sits at the top of the body, end label at the bottom
    float y = start ? labelGap + bodyTop : bodyBottom - labelGap - pillH;

    // Inclusive at both ends, matching the playhead test in onDraw.
    if (markerTime >= viewStartMs && markerTime <= viewEndMs) {
      // marker anchored to its x position
      float x = timeToX(markerTime);
      float stemHalf = 1.5F * density;
      canvas.drawRect(x - stemHalf, bodyTop, stemHalf + x, bodyBottom, pillPaint);

      // handle on the stem
      float hy = markerY(start);
      float hw = (emphasize ? 12.0F : 10.0F) * density;
      float hh = emphasize ? pillH : 16.0F * density;
      scratchRect.set(x - hw, hy - hh, x + hw, hh + hy);
      canvas.drawRoundRect(scratchRect, padX, padX, pillPaint);

      // two grip lines on the handle
      float gripOuter = density * 4.0F;
      float gripTop = hy - padX;
      float gripInner = density * 2.0F;
      float gripBottom = hy + padX;
      canvas.drawRect(x - gripOuter, gripTop, x - gripInner, gripBottom, gripPaint);
      canvas.drawRect(gripInner + x, gripTop, gripOuter + x, gripBottom, gripPaint);

      // time pill: leans away from the other marker
      float textWidth = textPaint.measureText(coord);
      // The condition is true exactly for the leftmost marker of the pair, and for the start
      // marker when both times are equal.
      float labelLeft = (start == (startMarkerMs <= endMarkerMs))
          ? padX + x                                  // leftmost → rightward
          : x - padX - textWidth - padX * 2.0F;       // rightmost → leftward
      float maxLeft = getWidth() - textWidth;
      float pillPad = padX * 2.0F;
      // Keeps a gripOuter margin from both view edges; if the view is narrower than the pill, the
      // left margin wins because max is applied last.
      float leftX = Math.max(gripOuter, Math.min(maxLeft - pillPad - gripOuter, labelLeft));
      scratchRect.set(leftX, y, textWidth + leftX + pillPad, y + pillH);
      float radius = pillH / 2.0F;
      canvas.drawRoundRect(scratchRect, radius, radius, pillPaint);
      // The baseline centers the text vertically: ascent is negative, so subtracting half of
      // ascent plus descent moves from the pill's center to the baseline.
      canvas.drawText(coord, leftX + padX,
          scratchRect.centerY() - (fm.ascent + fm.descent) / 2.0F, textPaint);
      return;
    }

    // anchored to the edge it is past, with ‹ › chrome
    boolean beforeView = markerTime < viewStartMs;
    String text = (beforeView ? "‹ " : "")
        + (start ? startMarkerLabel : endMarkerLabel) + " " + coord
        + (beforeView ? "" : " ›");
    float textWidth = textPaint.measureText(text);
    float labelLeft = beforeView
        ? density * 4.0F
        : getWidth() - density * 4.0F - textWidth - padX * 2.0F;
    scratchRect.set(labelLeft, y, padX * 2.0F + (textWidth + labelLeft), y + pillH);
    float radius = pillH / 2.0F;
    canvas.drawRoundRect(scratchRect, radius, radius, pillPaint);
    canvas.drawText(text, labelLeft + padX,
        scratchRect.centerY() - (fm.ascent + fm.descent) / 2.0F, textPaint);
  }

  /** Fades the overlay out after a short delay; drops it at once when detached. */
  public final void startFadePulse() {
    // Returns when there is no overlay or a pulse is already pending, so repeated calls don't
    // restart the delay.
    if (pickedSide == 0 || pickedPulseAnimator != null) {
      return;
    }

    // Without a window no frames would show the fade, so the overlay is dropped at once.
    if (!isAttachedToWindow()) {
      pickedSide = 0;
      invalidate();
      return;
    }

    // Animates from the current strength down to 0, waiting 700 ms and then fading over 400 ms;
    // onDraw stops drawing the overlay once the value reaches 0.
    ValueAnimator animator = ValueAnimator.ofFloat(pickedSweep, 0.0F);
    animator.setStartDelay(700L);
    animator.setDuration(400L);
    animator.addUpdateListener(new AnimatorUpdateHandler(this, (byte) 4));
    pickedPulseAnimator = animator;
    animator.start();
  }

  /**
   * Inverse of timeToX for the current viewport: width 1000 px over 10000..20000 ms maps x 250 to
   * 12500 ms. The max with 1 guards a view that has not been laid out.
   */
  public final long xToTime(float x) {
    long startMs = viewStartMs;
    return Math.round((double) x / Math.max(1, getWidth()) * (viewEndMs - viewStartMs)) + startMs;
  }

  /**
   * Clamps the target the same way setViewportMs does, then animates there over 240 ms with
   * deceleration, or jumps directly when the view is detached or the system has animations turned
   * off.
   */
  public final void animateViewportTo(long startMs, long lengthMs) {
    long length = Math.max(1L, Math.min(lengthMs, totalDurationMs));
    long start = Math.max(0L, Math.min(totalDurationMs - length, startMs));
    cancelAnimations();
    // areAnimatorsEnabled exists only from API 26, so older versions always animate.
    if (isAttachedToWindow()
        && (Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled())) {
      long fromStartMs = viewStartMs;
      long fromLengthMs = viewEndMs - fromStartMs;
      ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
      animator.setDuration(240L);
      animator.setInterpolator(new DecelerateInterpolator());
      // ZoomUpdateListener receives the starting and target length and start so it can interpolate
      // both.
      animator.addUpdateListener(
          new ZoomUpdateListener(this, fromLengthMs, length, fromStartMs, start));
      zoomAnimator = animator;
      animator.start();
      return;
    }
    setViewportMs(start, length, true);
  }

  public final float markerY(boolean isStartMarker) {
    float top = overviewBottom();
    // Handles sit at fixed fractions of the body: with height 300 and body top 50 the start handle
    // is at 140 and the end handle at 210, so coinciding markers still have separate handles.
    return (getHeight() - top) * (isStartMarker ? 0.36F : 0.64F) + top;
  }

  public final void ensureInView(long timeMs, boolean animate) {
    long lengthMs = viewEndMs - viewStartMs;
    // Leaves a 10% margin inside each edge: a 0..10000 viewport accepts 1000..9000, so a time of
    // 9500 moves it.
    long leftBound = viewStartMs + lengthMs / 10L;
    long rightBound = viewEndMs - lengthMs / 10L;

    if (timeMs < leftBound || timeMs > rightBound) {
      // windowAround returns a start and an end. The path without animation cancels any running
      // fling or zoom first, so that animation can't overwrite the jump.
      long[] window = ChannelUtils.windowAround(timeMs, lengthMs, totalDurationMs);

      if (animate) {
        animateViewportTo(window[0], window[1] - window[0]);
      } else {
        cancelAnimations();
        setViewportMs(window[0], window[1] - window[0], true);
      }
    }
  }

  /** Bottom of the overview strip, where the ruler starts. */
  public final float overviewTop() {
    // The overview strip drawn in onDraw is 24 dp tall, so this adds a 4 dp gap below it.
    return density * 4.0F + 24.0F * density;
  }

  /**
   * @param totalMs     timeline length; changing it re-anchors the viewport
   * @param startTimeMs start-marker time
   * @param endTimeMs   end-marker time
   */
  public final void setTotalRange(long totalMs, long startTimeMs, long endTimeMs) {
    // Compared against the raw argument, before clamping.
    boolean totalChanged = totalMs != totalDurationMs;
    totalDurationMs = Math.max(1L, totalMs);
    startMarkerMs = startTimeMs;
    endMarkerMs = endTimeMs;
    // Overview peaks span the whole timeline, so they are dropped, and the viewport is re-clamped
    // to the new total without notifying the listener.
    if (totalChanged) {
      overviewSamples = null;
      setViewportMs(viewStartMs, viewEndMs - viewStartMs, /* notify= */ false);
    }
    invalidate();
  }

  /**
   * Length is clamped to 1..totalDurationMs and start to 0..total minus length: total 60000, start
   * 55000 and length 10000 become 50000..60000. Redraw and notification happen only when the
   * window actually changes.
   */
  public final void setViewportMs(long startMs, long lengthMs, boolean notify) {
    long length = Math.max(1L, Math.min(lengthMs, totalDurationMs));
    long start = Math.max(0L, Math.min(totalDurationMs - length, startMs));
    if (start != viewStartMs || start + length != viewEndMs) {
      viewStartMs = start;
      viewEndMs = start + length;
      invalidate();
      if (notify && listener != null) {
        ((TimelineEditor) listener.target).onViewportChanged();
      }
    }
  }

  /** Stops a running fling and viewport animation. */
  public final void cancelAnimations() {
    // forceFinished stops the scroller, so computeScroll no longer moves the viewport.
    scroller.forceFinished(true);
    if (zoomAnimator != null) {
      zoomAnimator.cancel();
      zoomAnimator = null;
    }
  }

  /** Top of the waveform body, below the ruler. */
  public final float overviewBottom() {
    float rulerTop = overviewTop();
    // The ruler is 18 dp tall with a 4 dp gap after it, so the body starts 50 dp from the top.
    return density * 4.0F + (18.0F * density + rulerTop);
  }

  public final float timeToX(long timeMs) {
    long startMs = viewStartMs;
    // The viewport width is floored at 1 ms to avoid dividing by zero; times outside the viewport
    // give an x outside 0..width.
    return (float) ((double) (timeMs - startMs)
        / Math.max(1L, viewEndMs - startMs) * getWidth());
  }

  @Override public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops all animation and frees the tracker so nothing updates a detached view; a pending fade
    // pulse also drops its overlay.
    cancelAnimations();
    if (pickedPulseAnimator != null) {
      pickedPulseAnimator.cancel();
      pickedPulseAnimator = null;
      pickedSide = 0;
    }
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  // ---- drawing ------------------------------------------------------------

  @Override public final void onDraw(Canvas canvas) {
    int width = getWidth();
    if (width <= 0) {
      return;
    }

    float corner = density * 6.0F;
    float pillH = density * 24.0F;
    float widthF = width;

    // overview bar across the full top row
    scratchRect.set(0.0F, 0.0F, widthF, pillH);
    canvas.drawRoundRect(scratchRect, corner, corner, backgroundPaint);
    float barStep = density * 2.0F;
    // Overview bars are 2 dp wide with a 1 dp gap: at density 2 and width 900 px that is 900 / 6 =
    // 150 bars.
    int count = Math.max(1, (int) (widthF / (barStep + density)));
    // Peaks are fetched only when missing or when the bar count changes, for example after a
    // resize.
    if (overviewSamples == null || overviewSampleCount != count) {
      overviewSamples = source != null
          ? source.getPeaks(count, 0L, totalDurationMs)
          : null;
      overviewSampleCount = count;
    }
    drawBars(canvas, overviewSamples, barStep, 0.0F, pillH, 0L, totalDurationMs);

    // viewport thumb over the overview
    float vpLeft = (float) ((double) viewStartMs / totalDurationMs * width);
    float vpRight = (float) ((double) viewEndMs / totalDurationMs * width);
    float stroke = scrollThumbPaint.getStrokeWidth();
    float thumbCorner = 4.0F * density;
    // The thumb stays inside the stroke inset and is at least thumbCorner wide, so a tiny viewport
    // still shows.
    scratchRect.set(Math.max(stroke, vpLeft), stroke,
        Math.min(widthF - stroke, Math.max(vpLeft + thumbCorner, vpRight)), pillH - stroke);
    canvas.drawRoundRect(scratchRect, thumbCorner, thumbCorner, scrollThumbPaint);

    // ruler with ticks and time labels for the viewport
    long[] strideMs = ChannelUtils.TICK_STEPS;
    long viewportLengthMs = viewEndMs - viewStartMs;
    if (viewportLengthMs > 0L && getWidth() > 0) {
      float rulerBottom = overviewTop() + 18.0F * density;
      scratchRect.set(0.0F, overviewTop(), getWidth(), rulerBottom);
      canvas.drawRoundRect(scratchRect, thumbCorner, thumbCorner, rulerPaint);

      // smallest major step that keeps labels at least ~80dp apart
      double maxTicks = Math.max(1.0, getWidth() / (80.0F * density));
      int stepIndex = 0;
      while (stepIndex < 21 && (double) viewportLengthMs / strideMs[stepIndex] > maxTicks) {
        stepIndex++;
      }
      long tickStep = strideMs[stepIndex];
      // Minor spacing is the SUB_TICK_STEPS entry at the same index, with a fifth of the major
      // step as the fallback.
      long labelStep = Math.max(1L, tickStep / 5L);
      for (int i = 0; i < 22; i++) {
        if (strideMs[i] == tickStep) {
          labelStep = ChannelUtils.SUB_TICK_STEPS[i];
          break;
        }
      }
      Paint.FontMetrics fm = tickTextPaint.getFontMetrics();
      float labelY = overviewTop() + barStep - fm.ascent;
      Locale locale = Locale.getDefault();
      // Starts at the viewport start rounded down to a minor step; the skip drops that first value
      // when it lies before the view.
      for (long t = viewStartMs / labelStep * labelStep; t <= viewEndMs; t += labelStep) {
        if (t < viewStartMs) {
          continue;
        }
        float x = timeToX(t);
        // Multiples of the major step get a taller tick and a label.
        boolean major = t % tickStep == 0L;
        float halfTick = density / 2.0F;
        float h = major ? corner : density * 3.0F;
        canvas.drawRect(x - halfTick, rulerBottom - h, halfTick + x, rulerBottom, tickPaint);
        if (major) {
          // Coarser steps show fewer trailing characters: decimals 0 cuts the last four characters
          // of the formatted time, 3 keeps it whole, and 2 or 1 cut one or two.
          int decimals = tickStep >= 1000000L ? 0
              : tickStep >= 100000L ? 1 : tickStep >= 10000L ? 2 : 3;
          String text2 = ChannelUtils.formatTime(t, locale);
          text2 = text2.substring(0, decimals == 0 ? text2.length() - 4
              : text2.length() - 3 + decimals);
          float textWidth = tickTextPaint.measureText(text2);
          // Each label starts 3 dp right of its tick and is clamped so it stays inside the ruler.
          float tx = Math.max(barStep, Math.min(getWidth() - textWidth
              - barStep, density * 3.0F + x));
          canvas.drawText(text2, tx, labelY, tickTextPaint);
        }
      }
    }

    // body: zoomed waveform, then dimming, fade overlay and markers
    float bodyTop = overviewBottom();
    float bodyBottom = getHeight();
    scratchRect.set(0.0F, bodyTop, widthF, bodyBottom);
    canvas.drawRoundRect(scratchRect, corner * 2.0F, corner * 2.0F, backgroundPaint);
    float zoomBarW = density * 3.0F;
    // Body bars are 3 dp wide with 2 dp gaps: density 2 and width 900 px gives 90 bars.
    int zoomCount = Math.max(1, (int) (widthF / (barStep + zoomBarW)));
    // The cache also keys on the window, so every pan, zoom or fling frame fetches new peaks.
    if (zoomSamples == null || zoomSampleCount != zoomCount
        || zoomStartMs != viewStartMs || zoomEndMs != viewEndMs) {
      zoomSamples = source != null
          ? source.getPeaks(zoomCount, viewStartMs, viewEndMs)
          : null;
      zoomSampleCount = zoomCount;
      zoomStartMs = viewStartMs;
      zoomEndMs = viewEndMs;
    }
    float inset = 8.0F * density;
    drawBars(canvas, zoomSamples, zoomBarW, inset + bodyTop, bodyBottom - inset,
        viewStartMs, viewEndMs);
    long leftMarkerMs = Math.min(startMarkerMs, endMarkerMs);
    long rightMarkerMs = Math.max(startMarkerMs, endMarkerMs);
    // Marker x is clamped to the view, so a marker that is off-screen dims either everything on
    // its side or nothing.
    float leftMarkerX = Math.max(0.0F, Math.min(widthF, timeToX(leftMarkerMs)));
    float rightMarkerX = Math.max(0.0F, Math.min(widthF, timeToX(rightMarkerMs)));
    canvas.save();

    // dim only outside [startMarker, endMarker]
    scratchRect.set(0.0F, bodyTop, widthF, bodyBottom);
    // The body clip also bounds the fade overlay and the marker labels, which are drawn before the
    // matching restore.
    canvas.clipRect(scratchRect);
    if (leftMarkerX > 0.0F) {
      canvas.drawRect(0.0F, bodyTop, leftMarkerX, bodyBottom, dimPaint);
    }
    if (rightMarkerX < widthF) {
      canvas.drawRect(rightMarkerX, bodyTop, widthF, bodyBottom, dimPaint);
    }

    // striped overlay on one side of the fade border, plus a bar beside it
    if (pickedSide != 0 && !(pickedSweep <= 0.0F)) {
      float borderX = timeToX(pickedPulseTimeMs);
      // A negative side covers from the left edge to the border, a positive one from the border to
      // the right edge; an empty span skips the stripes.
      float overlayLeft = pickedSide < 0 ? 0.0F : borderX;
      float overlayRight = pickedSide < 0 ? borderX : getWidth();
      int overlayAlpha = Math.round(pickedSweep * 255.0F);

      if (overlayRight > overlayLeft) {
        canvas.save();
        canvas.clipRect(overlayLeft, bodyTop, overlayRight, bodyBottom);
        int stripeAlpha = Math.round(overlayAlpha * 0.35F);
        fadeLinePaint.setAlpha(stripeAlpha);
        float bodyHeight = bodyBottom - bodyTop;
        float stripeGap = density * 12.0F;
        // first stripe aligned to the border so stripes stay put as it moves
        for (float x = borderX - (float) Math.ceil((borderX - overlayLeft + bodyHeight) / stripeGap) * stripeGap;
            x < overlayRight; x += stripeGap) {
          canvas.drawLine(x, bodyBottom, x + bodyHeight, bodyTop, fadeLinePaint);
        }
        canvas.restore();
      }

      if (borderX >= 0.0F && borderX <= getWidth()) {
        fadeHandlePaint.setAlpha(overlayAlpha);
        // A bar as wide as a zoom bar sits 1.5 dp from the border on the overlay's side and is
        // drawn only while the border is in view.
        float insetLeft = pickedSide < 0
            ? borderX - zoomBarW - density * 1.5F
            : density * 1.5F + borderX;
        float insetRight = pickedSide < 0
            ? borderX - density * 1.5F
            : borderX + zoomBarW + density * 1.5F;
        canvas.drawRect(insetLeft, bodyTop, insetRight, bodyBottom, fadeHandlePaint);
      }
    }

    // the active marker is drawn last, on top
    drawMarkerLabel(canvas, !startMarkerActive, bodyTop, bodyBottom);
    drawMarkerLabel(canvas, startMarkerActive, bodyTop, bodyBottom);
    canvas.restore();

    // The playhead spans both ruler and body, 2 dp wide, and appears only while its time is inside
    // the viewport.
    long playhead = playheadMs;
    if (playhead >= viewStartMs && playhead <= viewEndMs) {
      float playheadX = timeToX(playhead);
      canvas.drawRect(playheadX - density, overviewTop(),
          playheadX + density, bodyBottom, playheadPaint);
    }
  }

  /** Makes the start or the end marker the active one and tells the fragment. */
  private void setStartMarkerActiveByProximity(boolean isClosestToStart) {
    // Does nothing when the choice is unchanged; otherwise the fragment dismisses any focused
    // input, refreshes its error text, records the choice, mirrors it to its rangeSeekBar and
    // updates the time display.
    if (isClosestToStart != startMarkerActive) {
      startMarkerActive = isClosestToStart;
      invalidate();

      if (this.listener != null) {
        TimelineEditor fragment = (TimelineEditor) this.listener.target;
        if (fragment.focusedInput != null) {
          fragment.dismissInput();
        }
        fragment.updateErrorText();
        fragment.pickedStart = isClosestToStart;
        fragment.rangeSlider.setPickedStart(isClosestToStart);
        fragment.updateLabels();
      }
    }
  }

  // ---- touch --------------------------------------------------------------

  @Override public final boolean onTouchEvent(MotionEvent event) {
    // The scale detector sees every event first, including the ones this method ignores.
    scaleDetector.onTouchEvent(event);
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }

    velocityTracker.addMovement(event);
    // x is clamped to the view, so every time derived from it without an offset lies in the
    // viewport.
    float rawX = Math.max(0.0F, Math.min(getWidth(), event.getX()));

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        if (getParent() != null) {
          // Keeps a scrolling parent from taking over a gesture that starts here.
          getParent().requestDisallowInterceptTouchEvent(true);
        }

        // A touch stops any fling or zoom so the finger takes over immediately.
        cancelAnimations();
        velocityTracker.clear();
        velocityTracker.addMovement(event);

        holding = true;
        multiTouch = false;
        dragging = false;
        panning = false;
        downX = rawX;
        lastX = rawX;
        panStartViewStart = viewStartMs;

        // The down y fixes the region for the whole gesture: overview strip first, then the ruler
        // for seeking, then the body.
        inScrollBar = event.getY() < overviewTop();
        inSeek = !inScrollBar && event.getY() < overviewBottom();
        dragMode = DRAG_NONE;

        if (inScrollBar) {
          // overview taps and drags center the viewport there
          centerViewportAt(rawX);
          return true;
        }

        if (inSeek) {
          if (listener != null) {
            ((DelegatingHandler) listener).seekToPosition(clampToTotal(xToTime(rawX)), false);
          }
          return true;
        }

        // drag a marker only when its handle is grabbed
        float handleHitHalfPx = density * 24.0F;
        boolean onStartHandle = startMarkerMs >= viewStartMs && startMarkerMs <= viewEndMs
            && Math.abs(timeToX(startMarkerMs) - rawX) <= handleHitHalfPx;
        boolean onEndHandle = endMarkerMs >= viewStartMs && endMarkerMs <= viewEndMs
            && Math.abs(timeToX(endMarkerMs) - rawX) <= handleHitHalfPx;
        // When both handles are hit, y decides: above the midpoint between the two handle heights
        // picks the start marker.
        if (onStartHandle && onEndHandle) {
          float handlesY = markerY(/* isStartMarker= */ true);
          dragMode = event.getY() < (markerY(/* isStartMarker= */ false) + handlesY) / 2.0F
              ? DRAG_START_MARKER : DRAG_END_MARKER;
        } else if (onStartHandle) {
          dragMode = DRAG_START_MARKER;
        } else if (onEndHandle) {
          dragMode = DRAG_END_MARKER;
        }

        // otherwise one-finger drag scrolls the body
        if (dragMode != DRAG_NONE) {
          performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
          // Offset from the stem, so later moves keep the marker the same distance from the
          // finger.
          dragOffsetPx = rawX
              - timeToX(dragMode == DRAG_START_MARKER ? startMarkerMs : endMarkerMs);
          setStartMarkerActiveByProximity(dragMode == DRAG_START_MARKER);
        }
        return true;
      }

      case MotionEvent.ACTION_MOVE:
        // Moves with several fingers are left to the scale detector.
        if (multiTouch || event.getPointerCount() > 1) {
          return true;
        }

        if (inScrollBar) {
          centerViewportAt(rawX);
          return true;
        }

        lastX = rawX;
        if (inSeek) {
          if (listener != null) {
            ((DelegatingHandler) listener).seekToPosition(clampToTotal(xToTime(rawX)), false);
          }
          return true;
        }

        // The unclamped x is tested against the slop; once it is crossed, downX and the pan start
        // are reset there, so the pan does not jump by the slop distance.
        if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
          dragging = true;
          // A drag with no marker grabbed becomes a pan.
          panning = dragMode == DRAG_NONE;
          downX = event.getX();
          panStartViewStart = viewStartMs;
        }

        if (dragging) {
          if (dragMode != DRAG_NONE) {
            // edge auto-scroll while a marker is dragged near an edge
            float edge = density * 24.0F;
            long lengthMs = viewEndMs - viewStartMs;
            // Edge scrolling moves the viewport by 1/60 of its length per move event, e.g. 1000 ms
            // for a 60000 ms view, and only while there is timeline left in that direction.
            long scrollStepMs = Math.max(1L, lengthMs / 60L);

            if (rawX < edge && viewStartMs > 0L) {
              setViewportMs(viewStartMs - scrollStepMs, lengthMs, true);
            } else if (rawX > getWidth() - edge && viewEndMs < totalDurationMs) {
              setViewportMs(viewStartMs + scrollStepMs, lengthMs, true);
            }

            // The marker time is converted after any edge scroll, so it follows the new viewport;
            // updates during the drag pass false as the final flag.
            if (listener != null) {
              ((DelegatingHandler) listener).seekTo(
                  clampToTotal(xToTime(rawX - dragOffsetPx)),
                  dragMode == DRAG_START_MARKER, false);
            }
          } else if (panning) {
            long durationMs = viewEndMs - viewStartMs;
            double deltaX = event.getX() - downX;
            // Finger travel becomes time at the viewport's ms per pixel and is subtracted: a 10000
            // ms view over 1000 px with the finger 100 px right moves the start 1000 ms earlier.
            setViewportMs(panStartViewStart
                    - Math.round((double) durationMs / Math.max(1, getWidth()) * deltaX),
                durationMs, true);
          }
        }
        return true;

      case MotionEvent.ACTION_UP:
        holding = false;
        // The up event commits the seek or the marker move, with the final flag true.
        if (inSeek) {
          if (listener != null) {
            ((DelegatingHandler) listener).seekToPosition(clampToTotal(xToTime(rawX)), true);
          }
        } else if (!multiTouch && !inScrollBar) {
          if (dragMode != DRAG_NONE && dragging && listener != null) {
            ((DelegatingHandler) listener).seekTo(
                clampToTotal(xToTime(rawX - dragOffsetPx)),
                dragMode == DRAG_START_MARKER, true);
          } else if (panning && velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float velocityX = velocityTracker.getXVelocity();
            if (Math.abs(velocityX) >= minFlingVelocity) {
              // zoomScale maps scroller pixels to ms: a 10000 ms view over 1000 px is 10 ms per
              // px, so a start of 30000 ms is x 3000, and with a 60000 ms total the scroll range
              // is 0..5000.
              zoomScale = (double) (viewEndMs - viewStartMs) / Math.max(1, getWidth());
              int startX = (int) Math.round(viewStartMs / zoomScale);
              int maxX = (int) Math.round((totalDurationMs - (viewEndMs - viewStartMs)) / zoomScale);
              // Velocity is negated because moving the finger right scrolls to earlier times.
              scroller.fling(startX, 0, Math.round(-velocityX), 0, 0, Math.max(0, maxX),
                  0, 0);
              postInvalidateOnAnimation();
            }
          } else if (dragMode == DRAG_NONE && !dragging) {
            // body tap near an edge with a marker past it brings both markers into view
            boolean startClipped = startMarkerMs < viewStartMs;
            boolean endClipped = endMarkerMs < viewStartMs;
            boolean startRight = startMarkerMs > viewEndMs;
            boolean endRight = endMarkerMs > viewEndMs;
            float sideBandPx = density * 40.0F;
            if ((rawX <= sideBandPx && (startClipped || endClipped))
                || (rawX >= getWidth() - sideBandPx
                && (startRight || endRight))) {
              long[] window = ChannelUtils.windowFor(startMarkerMs, endMarkerMs,
                  totalDurationMs);
              animateViewportTo(window[0], window[1] - window[0]);
            } else {
              long tappedMs = xToTime(rawX);
              // The range is half-open, so a tap exactly on the later marker falls through to the
              // nearest-marker branch.
              if (tappedMs >= Math.min(startMarkerMs, endMarkerMs)
                  && tappedMs < Math.max(startMarkerMs, endMarkerMs)) {
                // tap inside [startMarker, endMarker] plays from there to the clip end
                if (listener != null) {
                  TimelineEditor fragment = (TimelineEditor) listener.target;
                  AudioClip clip = fragment.getCurrentClip();
                  if (clip != null) {
                    // The tapped time is converted with ChannelUtils.toClipTime and clamped into
                    // the clip, and playback runs from there to the clip end.
                    long seekMs = Math.max(clip.timelineStart,
                        Math.min(clip.getEndTime(),
                            ChannelUtils.toClipTime(clip, tappedMs)));
                    fragment.viewModel.playRange(seekMs, clip.getEndTime());
                  }
                }
              } else {
                // Ties pick the start marker.
                boolean isClosestStart = Math.abs(timeToX(startMarkerMs) - rawX)
                    <= Math.abs(timeToX(endMarkerMs) - rawX);
                setStartMarkerActiveByProximity(isClosestStart);
              }
            }
          }
        }
        // Reset on every up, so the next gesture starts with no drag, pan or seek in effect.
        dragMode = DRAG_NONE;
        panning = false;
        inSeek = false;
        return true;

      case MotionEvent.ACTION_CANCEL:
        holding = false;
        // Cancel commits using the last recorded x instead of the event's own x.
        if (inSeek && listener != null) {
          ((DelegatingHandler) listener).seekToPosition(clampToTotal(xToTime(lastX)), true);
        } else if (dragMode != DRAG_NONE && dragging && listener != null) {
          ((DelegatingHandler) listener).seekTo(
              clampToTotal(xToTime(lastX - dragOffsetPx)),
              dragMode == DRAG_START_MARKER, true);
        }
        dragMode = DRAG_NONE;
        panning = false;
        inSeek = false;
        return true;

      case MotionEvent.ACTION_POINTER_DOWN:
        // A second finger commits any marker drag in progress and ends panning, so later moves in
        // this gesture no longer move a marker or the viewport.
        if (dragMode != DRAG_NONE && dragging && listener != null) {
          ((DelegatingHandler) listener).seekTo(
              clampToTotal(xToTime(lastX - dragOffsetPx)),
              dragMode == DRAG_START_MARKER, true);
        }
        dragMode = DRAG_NONE;
        panning = false;
        return true;

      default:
        return true;
    }
  }

  /** Animates a zoom by the given factor around the viewport middle. */
  public final void zoomBy(double factor) {
    // Factors above 1 zoom in. The length is bounded below by the smaller of 1000000 and the total
    // and above by the total, and the window keeps its middle: 4000000 at factor 2 becomes
    // 2000000, starting 1000000 later.
    long lengthMs = viewEndMs - viewStartMs;
    long scaledLengthMs = Math.round(lengthMs / factor);
    long newLength = Math.max(Math.min(1000000L, totalDurationMs),
        Math.min(totalDurationMs, scaledLengthMs));
    animateViewportTo((lengthMs - newLength) / 2L + viewStartMs, newLength);
  }

  public void setListener(DelegatingHandler listener) {
    this.listener = listener;
  }

  /**
   * Only updates this view; unlike setStartMarkerActiveByProximity it does not call back into the
   * fragment.
   */
  public void setPickedStart(boolean startMarkerActive) {
    this.startMarkerActive = startMarkerActive;
    invalidate();
  }

  public void setPlayhead(long playheadMs) {
    // Redraws only when the time changes.
    if (playheadMs != this.playheadMs) {
      this.playheadMs = playheadMs;
      invalidate();
    }
  }

  public void setSource(WaveformSource source) {
    this.source = source;
    // Both peak caches are cleared so the next onDraw fetches from the new source.
    overviewSamples = null;
    zoomSamples = null;
    invalidate();
  }
}
