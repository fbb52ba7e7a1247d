/*
 * Draws a video trim timeline: a strip of thumbnails, a dimmed area outside a selection bounded by
 * two draggable handles, a playhead marker between them, and start and end labels. Positions are
 * stored as fractions of the track width, and both drawing and touch handling convert them with
 * leftPadding + fraction * (width - totalPadding). Thumbnails arrive asynchronously: a width
 * change calls loadThumbnails, which reserves null slots in the shared thumbs list and queues one
 * task per slot on a single-thread executor, while onDraw skips empty slots. Drags update the
 * fractions and, when a delegate is set, drive the hosting activity directly; detaching calls
 * release.
 */
package mp3.cutter.ringtone.maker.trimmer.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

import unnamed.ThumbnailLoader2;
import unnamed.ImageUtils;
import unnamed.DelegatingHandler;
import unnamed.ClassNameUtil;
import unnamed.ThumbnailTask;
import unnamed.TimelineDelegate;

public class VideoTimelineViewZoom extends View {
    public static final int DEFAULT_VALUE = 0;
    public TimelineDelegate delegate;
    public Drawable leftHandle;
    public Drawable rightHandle;
    /**
     * Selection start, playhead and selection end, each a fraction of the track width; the bound
     * setters keep the two bounds in 0..1 and clampProgress keeps the playhead between them.
     */
    public float leftProgress;
    public float progress;
    public float rightProgress;
    public String leftLabel;
    public String rightLabel;
    public long videoLength;
    public long startTime;
    public int borderWidth;
    public int cornerRadius;
    public int edgeGap;
    public int handleAreaHeight;
    public int barTop;
    public int barBottom;
    public int leftPadding;
    public int topPadding;
    public int totalPadding;
    public int handleWidth;
    public int rightHandleWidth;
    public int frameBottom;
    public float progressHalfWidth;
    public int textY;
    public float progressOffset;
    public int textX;
    public int handleTouchSlop;
    public int progressTouchSlop;
    public int progressTop;
    public int progressBottom;
    public boolean isDraggingLeft;
    public boolean isDraggingRight;
    public boolean isDraggingProgress;
    /**
     * -1 when idle, 0 while dragging the left handle, 1 the right handle, 2 the playhead; this
     * value goes to onScaleChanged when a drag ends.
     */
    public int dragMode;
    public int handleIconHeight;
    public final Paint handlePaint = new Paint(1);
    public final Paint overlayPaint = new Paint();
    public final Paint progressPaint = new Paint(1);
    public final Paint textPaint = new Paint(1);
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    public final RectF tempRect = new RectF();
    /**
     * Shared with the executor's tasks, so every access here synchronizes on the list itself; a
     * slot holds null until its bitmap is present.
     */
    public final ArrayList<Bitmap> thumbs = new ArrayList<>();
    public ExecutorService executor;
    public ThumbnailLoader2 loadTask;
    public final Object lock = new Object();
    /**
     * Incremented by every load and every clear; each queued task receives the value current at
     * the time it was queued.
     */
    public int loadGeneration = 0;
    public String videoPath;
    public int thumbCount;
    public int thumbWidth;
    public int thumbPixelWidth;
    /**
     * Holds viewRect itself, so onLayout only resets that rect before handing the list to the
     * system.
     */
    public final ArrayList<Rect> exclusionRects = new ArrayList<>();
    public final Rect viewRect = new Rect();
    public float downX;
    public boolean isDragStarted;
    public int touchSlop;
    public float dragOffset;

    public VideoTimelineViewZoom(Context context) {
        super(context);
        // Starts with the whole range selected (0 to 1), the playhead at the start and no drag
        // active.
        leftProgress = 0.0f;
        rightProgress = 1.0f;
        progress = 0.0f;
        leftLabel = "0:00";
        rightLabel = "0:00";
        videoLength = 0L;
        startTime = 0L;
        this.dragMode = -1;
        this.init(context);
    }

    public VideoTimelineViewZoom(Context context, AttributeSet set) {
        super(context, set);
        leftProgress = 0.0f;
        rightProgress = 1.0f;
        progress = 0.0f;
        leftLabel = "0:00";
        rightLabel = "0:00";
        videoLength = 0L;
        startTime = 0L;
        this.dragMode = -1;
        this.init(context);
    }

    /**
     * All sizes are converted from dp once here and reused by onDraw and onTouchEvent; the handle
     * drawables are tinted by multiplying with black, and a missing drawable only skips its icon
     * in onDraw.
     */
    public final void init(Context context) {
        handlePaint.setColor(-1);
        overlayPaint.setColor(0x7F000000);
        progressPaint.setColor(-1);
        textPaint.setColor(-1);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((float) this.getResources().getDimensionPixelSize(2131166301));
        leftHandle = context.getDrawable(2131231337);
        if (leftHandle != null) {
            leftHandle.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
        }
        rightHandle = context.getDrawable(2131231338);
        if (rightHandle != null) {
            rightHandle.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
        }
        // Added once; later layouts update viewRect in place.
        exclusionRects.add(viewRect);
        leftPadding = ImageUtils.dpToPx(16);
        totalPadding = ImageUtils.dpToPx(32);
        topPadding = ImageUtils.dpToPx(4);
        barTop = ImageUtils.dpToPx(6);
        barBottom = ImageUtils.dpToPx(46);
        thumbWidth = ImageUtils.dpToPx(40);
        frameBottom = ImageUtils.dpToPx(48);
        handleWidth = ImageUtils.dpToPx(8);
        rightHandleWidth = ImageUtils.dpToPx(12);
        handleAreaHeight = ImageUtils.dpToPx(44);
        handleIconHeight = ImageUtils.dpToPx(18);
        borderWidth = ImageUtils.dpToPx(2);
        edgeGap = ImageUtils.dpToPx(4);
        cornerRadius = ImageUtils.dpToPx(2);
        handleTouchSlop = ImageUtils.dpToPx(16);
        progressTouchSlop = ImageUtils.dpToPx(24);
        progressTop = ImageUtils.dpToPx(2);
        progressBottom = ImageUtils.dpToPx(50);
        // Truncated to whole pixels: at density 2.75 these become 2 and 1.
        progressHalfWidth = (int) (1.0f * Resources.getSystem().getDisplayMetrics().density);
        progressOffset = (int) (0.5f * Resources.getSystem().getDisplayMetrics().density);
        textX = ImageUtils.dpToPx(5);
        textY = ImageUtils.dpToPx(62);
        // Platform distance a finger must move before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    /**
     * Pulls the playhead back inside the selection after a bound moves, e.g. progress 0.8 with
     * rightProgress lowered to 0.6 becomes 0.6.
     */
    public final void clampProgress() {
        if (progress < leftProgress) {
            progress = leftProgress;
        } else if (progress > rightProgress) {
            progress = rightProgress;
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only a real width change reloads, since the slot count and slot width depend on the
        // width alone.
        if (width != oldWidth && width > 0) {
            loadThumbnails();
        }
    }

    public void setVideoLength(long length) {
        this.videoLength = length;
    }

    public void setStartTime(long t) {
        this.startTime = t;
    }

    // ==================== Thumbnail Loading ====================

    public final void loadThumbnails() {
        // Returns without loading unless a length, a loadTask, a path and a laid-out width are all
        // present.
        if (videoLength <= 0 || loadTask == null) return;
        if (videoPath == null || getWidth() <= 0) return;

        // Incremented before the width check below, so even a load that stops there changes the
        // current generation.
        int gen = ++loadGeneration;

        // Recreated after release has shut it down; with a single thread the tasks run one at a
        // time in the order queued.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        int availableWidth = getWidth() - totalPadding;
        if (availableWidth <= 0 || thumbWidth <= 0) return;

        // Example: 368 px available and 40 px thumbs give 9 slots, each ceil(368 / 9) = 41 px
        // wide; the last slot ends 1 px past the track but inside the clip, which reaches edgeGap
        // further. The count is capped at 60 and kept at least 1.
        thumbCount = Math.min(availableWidth / thumbWidth, 60);
        thumbCount = Math.max(1, thumbCount);
        thumbPixelWidth = (int) Math.ceil((float) availableWidth / thumbCount);

        // Old bitmaps are recycled and the list refilled with thumbCount nulls, so every index has
        // a slot and onDraw treats unfilled ones as gaps.
        synchronized (thumbs) {
            for (Bitmap b : thumbs) {
                if (b != null && !b.isRecycled()) b.recycle();
            }
            thumbs.clear();
            for (int i = 0; i < thumbCount; i++) {
                thumbs.add(null);
            }
        }

        // Integer division: a 10000 ms video over 9 slots gives a step of 1111 ms, passed to each
        // task with its index.
        long timeStep = videoLength / thumbCount;
        final String path = videoPath;
        final int maxW = thumbPixelWidth;
        final int maxH = thumbWidth;

        for (int i = 0; i < thumbCount; i++) {
            final int index = i;
            executor.execute(new ThumbnailTask(this, gen, timeStep, index, path, maxW, maxH));
        }
    }

    /**
     * Clears and bumps the generation first, then stops the executor with shutdownNow, which
     * interrupts running tasks, and frees the loader under lock; a later loadThumbnails creates a
     * new executor.
     */
    public final void release() {
        clearThumbnails();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        synchronized (lock) {
            if (loadTask != null) {
                loadTask.release();
                loadTask = null;
            }
        }
    }

    public final void clearThumbnails() {
        loadGeneration++;
        synchronized (thumbs) {
            for (Bitmap b : thumbs) {
                if (b != null && !b.isRecycled()) b.recycle();
            }
            thumbs.clear();
        }
        // postInvalidate schedules the redraw and may be called from any thread.
        postInvalidate();
    }

    // ==================== Drawing ====================

    @Override
    public final void onDraw(Canvas canvas) {
        // Uses the same track width and handle positions as onTouchEvent. Example: width 400 px
        // and totalPadding 32 px give 368 px; leftProgress 0.25 with leftPadding 16 px puts the
        // left handle at 108.
        int totalWidth = getWidth() - totalPadding;
        if (totalWidth <= 0) return;

        int leftHandleX = (int) (leftPadding + leftProgress * totalWidth);
        int rightHandleX = (int) (leftPadding + rightProgress * totalWidth);

        canvas.save();
        // The clip covers the thumbnail frame plus edgeGap past the track end, so the right border
        // strip stays visible when rightProgress is 1.
        canvas.clipRect(leftPadding, topPadding, leftPadding + totalWidth + edgeGap, frameBottom);

        synchronized (thumbs) {
            for (int i = 0; i < thumbs.size(); i++) {
                Bitmap bmp = thumbs.get(i);
                if (bmp != null && !bmp.isRecycled()) {
                    int left = leftPadding + i * thumbPixelWidth;
                    int right = left + thumbPixelWidth;

                    srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
                    dstRect.set(left, barTop, right, barBottom);
                    canvas.drawBitmap(bmp, srcRect, dstRect, null);
                }
            }
        }

        // Dims the unselected parts: from the track start to the left handle, and from just past
        // the right border strip to the clip edge.
        canvas.drawRect((float) leftPadding, (float) barTop, (float) leftHandleX, (float) barBottom, overlayPaint);
        canvas.drawRect((float) (rightHandleX + edgeGap), (float) barTop,
                (float) (leftPadding + totalWidth + edgeGap), (float) barBottom, overlayPaint);

        // Four rectangles form the selection frame: left edge, right edge, then top and bottom
        // strips spanning between them.
        canvas.drawRect((float) leftHandleX, (float) topPadding, (float) (leftHandleX + borderWidth), (float) frameBottom, handlePaint);
        canvas.drawRect((float) (rightHandleX + borderWidth), (float) topPadding, (float) (rightHandleX + edgeGap), (float) frameBottom, handlePaint);
        canvas.drawRect((float) (leftHandleX + borderWidth), (float) topPadding,
                (float) (rightHandleX + edgeGap), (float) barTop, handlePaint);
        canvas.drawRect((float) (leftHandleX + borderWidth), (float) (frameBottom - borderWidth),
                (float) (rightHandleX + edgeGap), (float) frameBottom, handlePaint);

        // Restored before the handles so their tabs, which reach handleWidth left of the left
        // handle and rightHandleWidth past the right one, are not cut at the ends.
        canvas.restore();

        // Centers the icon vertically within handleAreaHeight below topPadding.
        int handleTop = topPadding + (handleAreaHeight - handleIconHeight) / 2;
        tempRect.set(leftHandleX - handleWidth, topPadding, leftHandleX + borderWidth, frameBottom);
        canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, handlePaint);
        if (leftHandle != null) {
            leftHandle.setBounds(leftHandleX - handleWidth, handleTop, leftHandleX + borderWidth, handleTop + handleIconHeight);
            leftHandle.draw(canvas);
        }

        tempRect.set(rightHandleX + borderWidth, topPadding, rightHandleX + rightHandleWidth, frameBottom);
        canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, handlePaint);
        if (rightHandle != null) {
            rightHandle.setBounds(rightHandleX + borderWidth, handleTop, rightHandleX + rightHandleWidth, handleTop + handleIconHeight);
            rightHandle.draw(canvas);
        }
        // Drawn twice, first a dark bar progressOffset wider on each side, then the white bar,
        // giving the playhead an outline; it sits borderWidth right of the position onTouchEvent
        // uses for it.
        float progressX = totalWidth * progress + (leftPadding + borderWidth);
        tempRect.set(progressX - (progressHalfWidth + progressOffset), progressTop, progressX + (progressHalfWidth + progressOffset), progressBottom);
        canvas.drawRoundRect(tempRect, progressHalfWidth, progressHalfWidth, overlayPaint);
        tempRect.set(progressX - progressHalfWidth, progressTop, progressX + progressHalfWidth, progressBottom);
        canvas.drawRoundRect(tempRect, progressHalfWidth, progressHalfWidth, progressPaint);

        canvas.drawText(leftLabel, textX, textY, textPaint);
        float endText00Width = textPaint.measureText(rightLabel);
        // Right-aligned to the view edge by subtracting the label's measured width.
        canvas.drawText(rightLabel, this.getWidth() - endText00Width, textY, textPaint);
    }

    // ==================== Touch Handling ====================

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        float x = event.getX();
        int totalWidth = getWidth() - totalPadding;
        if (totalWidth <= 0) return false;

        int leftHandleX = (int) (leftPadding + leftProgress * totalWidth);
        int rightHandleX = (int) (leftPadding + rightProgress * totalWidth);
        int progressX = (int) (leftPadding + progress * totalWidth);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (videoLength <= 0) break;

                // Hit tests run in order: left handle, right handle, playhead, then a tap inside
                // the selection. The left test also needs x <= rightHandleX, so when both handles
                // coincide a touch right of them goes to the right handle. Example: a left handle
                // at 108 px with a 16 px slop accepts 92..108 when the right handle is also at
                // 108.
                if (leftHandleX - handleTouchSlop <= x && x <= leftHandleX + handleTouchSlop && x <= rightHandleX) {
                    isDraggingLeft = true;
                    dragOffset = x - leftHandleX;
                    dragMode = 0;
                } else if (Math.abs(x - rightHandleX) <= handleTouchSlop) {
                    isDraggingRight = true;
                    dragOffset = x - rightHandleX;
                    dragMode = 1;
                } else if (rightHandleX != leftHandleX && Math.abs(x - progressX) <= progressTouchSlop) {
                    isDraggingProgress = true;
                    dragOffset = x - progressX;
                    dragMode = 2;
                } else if (x > leftHandleX && x < rightHandleX) {
                    // A tap jumps the playhead to the touch, clamped to the selection, and reports
                    // it with mode 2 at once rather than on ACTION_UP.
                    progress = Math.max(leftProgress, Math.min(rightProgress, (x - leftPadding) / totalWidth));
                    if (delegate != null) {
                        // pause immediately on a tap inside the selection
                        ((ActivityConvert) ((DelegatingHandler) delegate).target).playerView.pause();
                        ((DelegatingHandler) delegate).onZoomChanged(progress);
                        ((DelegatingHandler) delegate).onScaleChanged(progress, 2);
                    }
                    invalidate();
                    return true;
                } else {
                    // Touches outside every target are left for the parent.
                    return false;
                }

                // Keeps parents such as scroll containers from taking the gesture once a drag
                // target is chosen.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                downX = x;
                isDragStarted = false;
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (isDraggingLeft || isDraggingRight || isDraggingProgress) {
                    // Movement within touchSlop of the down point is swallowed, so a tap on a
                    // handle neither moves it nor pauses playback.
                    if (!isDragStarted) {
                        float distanceMoved = Math.abs(x - downX);
                        if (distanceMoved > touchSlop) {
                            isDragStarted = true;
                            // pause player on first actual drag
                            if (delegate != null) {
                                int dm = dragMode;
                                ActivityConvert activity = (ActivityConvert) ((DelegatingHandler) delegate).target;
                                activity.playerView.pause();
                                // Handle drags also tell the activity a handle drag began;
                                // playhead drags only pause.
                                if (dm != 2) {
                                    activity.pausePlayer();
                                }
                            }
                        } else {
                            return true;
                        }
                    }

                    // Subtracting dragOffset keeps the grabbed point under the finger instead of
                    // snapping the target to x; the result is clamped to 0..1.
                    float newProgress = Math.max(0f, Math.min(1f, (x - leftPadding - dragOffset) / totalWidth));

                    // keep at least one second between the two handles
                    float minGap = videoLength > 0 ? Math.min(1f, 1000f / videoLength) : 0f;

                    // Example: a 20000 ms video gives minGap 0.05, so with rightProgress 0.6 the
                    // left handle stops at 0.55; a video shorter than a second gives minGap 1,
                    // pinning the left handle at 0 and the right at 1.
                    if (isDraggingLeft) {
                        leftProgress = Math.max(0f, Math.min(newProgress, rightProgress - minGap));
                        clampProgress();
                        if (delegate != null) {
                            float v = leftProgress;
                            ActivityConvert activity = (ActivityConvert) ((DelegatingHandler) delegate).target;
                            // Times are derived from the activity's durationMs, not this view's
                            // videoLength.
                            activity.seekPlayerTo(activity.trimStartMs = (long) (activity.durationMs * v));
                            activity.startText.setText(ClassNameUtil.formatTime(activity.trimStartMs));
                            activity.updateSizeEstimate();
                            activity.confirmBack = true;
                        }
                    } else if (isDraggingRight) {
                        rightProgress = Math.min(1f, Math.max(newProgress, leftProgress + minGap));
                        clampProgress();
                        if (delegate != null) {
                            float v = rightProgress;
                            ActivityConvert activity = (ActivityConvert) ((DelegatingHandler) delegate).target;
                            activity.seekPlayerTo(activity.trimEndMs = (long) (activity.durationMs * v));
                            activity.endText.setText(ClassNameUtil.formatTime(activity.trimEndMs));
                            activity.updateSizeEstimate();
                            activity.confirmBack = true;
                        }
                    } else {
                        // Playhead drags report only onZoomChanged while moving; the final
                        // position goes out through onScaleChanged on release.
                        progress = Math.max(leftProgress, Math.min(rightProgress, newProgress));
                        if (delegate != null) {
                            ((DelegatingHandler) delegate).onZoomChanged(progress);
                        }
                    }
                    invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDraggingLeft || isDraggingRight || isDraggingProgress) {
                    // Only a drag that passed the slop reports, sending the fraction that matches
                    // dragMode; the drag state below is reset either way, and ACTION_CANCEL is
                    // handled like ACTION_UP.
                    if (isDragStarted && delegate != null) {
                        float notifyProgress = progress;
                        if (dragMode == 0) {
                            notifyProgress = leftProgress;
                        } else if (dragMode == 1) {
                            notifyProgress = rightProgress;
                        }
                        ((DelegatingHandler) delegate).onScaleChanged(notifyProgress, dragMode);
                    }
                    isDraggingLeft = false;
                    isDraggingRight = false;
                    isDraggingProgress = false;
                    dragMode = -1;
                    isDragStarted = false;
                    invalidate();
                    return true;
                }
                break;
        }
        // Reached when the length is unknown on ACTION_DOWN, or when MOVE or UP arrives with no
        // drag active.
        return false;
    }

    // ==================== Getters/Setters ====================

    public void setProgressLeft(float progress) {
        // Clamped to 0..1 and the playhead pulled inside; unlike a drag, no delegate is notified.
        leftProgress = Math.max(0f, Math.min(1f, progress));
        clampProgress();
        invalidate();
    }

    public float getLeftProgress() { return leftProgress; }

    public void setProgressRight(float progress) {
        rightProgress = Math.max(0f, Math.min(1f, progress));
        clampProgress();
        invalidate();
    }

    public float getRightProgress() { return rightProgress; }

    public void setProgress(float progress) {
        // Stored as given, without the clamping the bound setters apply.
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Exclude the whole view from system gestures
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int width = this.getWidth();
            int height = this.getHeight();
            viewRect.set(0, 0, width, height);
            this.setSystemGestureExclusionRects(exclusionRects);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops thumbnail work and frees bitmaps once the view leaves the window.
        release();
    }

    public long getStartTime() { return startTime; }

    public long getVideoLength() { return videoLength; }

    public void setDelegate(TimelineDelegate delegate) { this.delegate = delegate; }
}
