/*
 * Draws a video-timeline strip: frame bitmaps inside a clipped band, a white selection frame with
 * shaded areas outside it, a crop-handle icon on each side and a red playhead line ending in a
 * circle. The selection edges and playhead come from fixed fractions (start 0, end 1, play 0.5),
 * so the frame spans the full inner width and the playhead sits mid-strip. onMeasure recycles and
 * drops the cached frames whenever the width changes. onLayout excludes the whole view from system
 * gestures, and onTouchEvent keeps the parent from stealing the gesture.
 */
package mp3.cutter.ringtone.maker.trimmer.widgets;

import android.content.Context;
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

import androidx.core.content.res.ResourcesCompat;

import app.util.CommonUtils;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;

public class VideoTimelinePlayView extends View {
    /**
     * The same instance is added to exclusionRects in setup, so resizing it in onLayout also
     * updates the list passed to the system.
     */
    public final Rect gestureRect = new Rect();
    public final ArrayList<Rect> exclusionRects = new ArrayList<>();
    /**
     * Starts at 0, so the first measurement with a non-zero width also counts as a width change.
     */
    public int lastWidth;

    public Paint markerPaint;
    public Paint borderPaint;
    public Paint shadePaint;
    /**
     * Multiplied by the inner width to place the right edge; at 1 it lands on the strip's right
     * end.
     */
    public final float endFraction = 1f;


    public Drawable leftCropDrawable, rightCropDrawable;
    /**
     * Scratch rectangle reused for every rounded shape in onDraw, so drawing allocates no new
     * RectF.
     */
    public final RectF bounds = new RectF();

    // Constants
    public static final int ZERO = 0;
    public final float playFraction = 0.5f;

    /**
     * Owned by this view: entries are recycled in onMeasure, so a bitmap handed over here must not
     * be drawn elsewhere afterwards.
     */
    public final ArrayList<Bitmap> frames = new ArrayList<>();

    public VideoTimelinePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public VideoTimelinePlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Runs from both constructors. The drawables returned are used at once, so both resources must
     * resolve.
     */
    public final void setup(Context context) {

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);

        shadePaint = new Paint();
        // Alpha 0x7F is about half-opaque black, used for the outer shading and the playhead's
        // dark outline.
        shadePaint.setColor(0x7F000000);

        markerPaint = new Paint();
        markerPaint.setColor(Color.RED);




        leftCropDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_cropleft, null);
        // Multiplying by black makes the handle icon dark against the white handle rectangle drawn
        // behind it.
        leftCropDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));

        rightCropDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_cropright, null);
        rightCropDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
        exclusionRects.add(gestureRect);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // The strip keeps a 16dp margin on each side. If dpToPx maps 1dp to 1px and the view is
        // 400px wide: width 368, startX 16, endX 384.
        int width = getMeasuredWidth() - CommonUtils.dpToPx(32);
        int startX = (int) (width * 0.0F) + CommonUtils.dpToPx(16);
        int endX = (int) (width * endFraction) + CommonUtils.dpToPx(16);

        // Draw video frames
        canvas.save();
        // Covers x from 16dp to width+20dp and y from 4dp to 48dp, so frames and the frame border
        // cannot spill past the strip.
        canvas.clipRect(CommonUtils.dpToPx(16), CommonUtils.dpToPx(4), width + CommonUtils.dpToPx(20), CommonUtils.dpToPx(48));
        if (!frames.isEmpty()) {
            int ifl;
            // Each bitmap is drawn at the same 16dp, 6dp origin, so later entries paint over
            // earlier ones.
            for (ifl = 0; ifl < frames.size(); ifl++) {
                Bitmap bitmap = frames.get(ifl);
                if (bitmap != null) {
                    int x = CommonUtils.dpToPx(16);
                    int y = CommonUtils.dpToPx(6);
                    canvas.drawBitmap(bitmap, x, y, null);
                }

            }
        }
        int y = CommonUtils.dpToPx(6);
        int height = CommonUtils.dpToPx(48);
        // Both shade rectangles have zero width at these fractions. The left one spans 16dp to
        // startX, which equals 16dp. The right one spans endX+4dp to width+20dp, which is the same
        // point.
        canvas.drawRect(CommonUtils.dpToPx(16), CommonUtils.dpToPx(6), startX, CommonUtils.dpToPx(46), shadePaint);
        canvas.drawRect(endX + CommonUtils.dpToPx(4), CommonUtils.dpToPx(6), width + CommonUtils.dpToPx(16) + CommonUtils.dpToPx(4), CommonUtils.dpToPx(46), shadePaint);
        // The left bar covers startX to startX+2dp and the right bar endX+2dp to endX+4dp. The top
        // bar (4dp to 6dp) and bottom bar (46dp to 48dp) join them.
        canvas.drawRect(startX, (float) CommonUtils.dpToPx(4), startX + CommonUtils.dpToPx(2), (float) height, borderPaint);
        canvas.drawRect(endX + CommonUtils.dpToPx(2), (float) CommonUtils.dpToPx(4), endX + CommonUtils.dpToPx(4), (float) height, borderPaint);
        canvas.drawRect(startX + CommonUtils.dpToPx(2), (float) CommonUtils.dpToPx(4), endX + CommonUtils.dpToPx(4), (float) y, borderPaint);
        canvas.drawRect(startX + CommonUtils.dpToPx(2), height - CommonUtils.dpToPx(2), endX + CommonUtils.dpToPx(4), (float) height, borderPaint);
        // The handles are drawn after restoring, so the left one can reach 8dp left of startX,
        // outside the clip.
        canvas.restore();
        bounds.set(startX - CommonUtils.dpToPx(8), CommonUtils.dpToPx(4), startX + CommonUtils.dpToPx(2), height);
        canvas.drawRoundRect(bounds, CommonUtils.dpToPx(2), CommonUtils.dpToPx(2), borderPaint);
        // Icons are 18dp tall. (44dp − 18dp) / 2 = 13dp, giving 17dp to 35dp, centred on the
        // 4dp–48dp band at 26dp.
        leftCropDrawable.setBounds(startX - CommonUtils.dpToPx(8), CommonUtils.dpToPx(4) + (CommonUtils.dpToPx(44) - CommonUtils.dpToPx(18)) / 2, startX + CommonUtils.dpToPx(2), CommonUtils.dpToPx(22) + (CommonUtils.dpToPx(44) - CommonUtils.dpToPx(18)) / 2);
        leftCropDrawable.draw(canvas);

        bounds.set(endX + CommonUtils.dpToPx(2), CommonUtils.dpToPx(4), endX + CommonUtils.dpToPx(12), height);
        canvas.drawRoundRect(bounds, CommonUtils.dpToPx(2), CommonUtils.dpToPx(2), borderPaint);
        rightCropDrawable.setBounds(endX + CommonUtils.dpToPx(2), CommonUtils.dpToPx(4) + (CommonUtils.dpToPx(44) - CommonUtils.dpToPx(18)) / 2, endX + CommonUtils.dpToPx(12), CommonUtils.dpToPx(22) + (CommonUtils.dpToPx(44) - CommonUtils.dpToPx(18)) / 2);
        rightCropDrawable.draw(canvas);
        // In the 400px example: 18 + 368 × 0.5 = 202px.
        float cursorX = CommonUtils.dpToPx(18) + (width * playFraction);
        bounds.set(cursorX - CommonUtils.dpToPxFloat(1.5f), CommonUtils.dpToPx(2), cursorX + CommonUtils.dpToPxFloat(1.5f), CommonUtils.dpToPx(80));
        // The half-opaque line and circle are 0.5dp wider than the red ones drawn over them,
        // leaving a dark outline. The circle at 80dp sits below the strip.
        canvas.drawRoundRect(bounds, CommonUtils.dpToPx(1), CommonUtils.dpToPx(1), shadePaint);
        canvas.drawCircle(cursorX, CommonUtils.dpToPx(80), CommonUtils.dpToPxFloat(15.5f), shadePaint);
        bounds.set(cursorX - CommonUtils.dpToPx(1), CommonUtils.dpToPx(2), cursorX + CommonUtils.dpToPx(1), CommonUtils.dpToPx(80));
        canvas.drawRoundRect(bounds, CommonUtils.dpToPx(1), CommonUtils.dpToPx(1), markerPaint);
        canvas.drawCircle(cursorX, CommonUtils.dpToPx(80), CommonUtils.dpToPx(15), markerPaint);




    }
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // setSystemGestureExclusionRects exists only from Android 10 (Q). It keeps edge swipes
        // over this view from triggering system navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            gestureRect.set(0, 0, right - left, getMeasuredHeight());
            setSystemGestureExclusionRects(exclusionRects);
        }
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int currentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cached bitmaps were sized for the old width, so they are recycled and cleared and a
        // redraw is requested.
        if (lastWidth != currentWidth) {
            for (int a = 0; a < frames.size(); a++) {
                Bitmap bitmap = frames.get(a);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            frames.clear();
            invalidate();
            lastWidth = currentWidth;
        }
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (event == null) return false;
        float touchX = event.getX();
        float touchY = event.getY();
        int width = getMeasuredWidth() - CommonUtils.dpToPx(32);
        int startX = (int) (width * 0.0F) + CommonUtils.dpToPx(16);
        int cursorX = (int) (width * 0.5F) + CommonUtils.dpToPx(16);
        int endX = (int) (width * endFraction) + CommonUtils.dpToPx(16);

        // Stops the parent from intercepting. Returning true on ACTION_DOWN means the view gets
        // the further events of this gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        // Later events are also consumed without changing any state.
        return true;
    }

}
