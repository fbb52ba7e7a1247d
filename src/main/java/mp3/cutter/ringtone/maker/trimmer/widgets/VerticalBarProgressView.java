/*
 * Touch-driven level meter drawn as 60 bars rising left to right. A touch sets progress to the
 * finger's x position. onDraw colours the bars green up to that point and red beyond it, then maps
 * progress onto 0 to 300 for currentValue and the optional indicator text. onMeasure stores the
 * view size and turns the stored value back into an x position.
 */
package mp3.cutter.ringtone.maker.trimmer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui3.WrapperListener;

public class VerticalBarProgressView extends View {
    /**
     * Optional receiver of the 0 to 300 value after each draw. Without it, a mid-range value is
     * not written to currentValue.
     */
    public WrapperListener indicator;
    public int currentValue = 0;
    public int viewWidth;
    public int viewHeight;
    /**
     * Finger x position in pixels, the single input to the colouring and the value mapping.
     */
    public float progress;
    public final int maxProgress = 300;
    public long lastTouchTime = -1;
    /**
     * These are static, so the latest measured view of this class sets them for all instances.
     */
    static public int barWidth;
    static public int barHeight;
    final public Rect barRect = new Rect();
    final public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalBarProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        barPaint.setColor(Color.TRANSPARENT);
    }

    public VerticalBarProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        barPaint.setColor(Color.TRANSPARENT);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Bars are one width apart with one width between them. For a 600px view, each bar is 10px
        // wide and bar 3 starts at 70px.
        int barWidth = viewWidth / 60;
        int barHeight = viewHeight / 30;
        for (int i = 0; i < 60; i++) {
            int offset = i * barWidth * 2;

            // Bar i, growing taller to the right.
            barRect.left = barWidth + offset;
            // Bar i is (i + 1) thirtieths of the height tall, so bars from index 29 on reach or
            // pass the top edge.
            barRect.top = viewHeight - barHeight * (i + 1);
            barRect.right = barRect.left + barWidth;
            barRect.bottom = viewHeight;
            // The test uses the bar's left edge, offset + barWidth. With progress 75 in a 600px
            // view, bar 3 at 70px is green and bar 4 at 90px is red.
            if ((offset + barWidth) < progress) {
                barPaint.setColor(Color.GREEN);
            } else {
                barPaint.setColor(Color.RED);
            }
            canvas.drawRect(barRect, barPaint);

            // Scales x to 0 to 300, with 99 to 102 snapped to 100. For example, progress 201 of
            // 600 gives 100.5, which becomes 100.
            float currentProgress = progress * maxProgress / ((float) viewWidth);
            if (currentProgress > 99.0f && currentProgress <= 102.0f) {
                currentProgress = 100.0f;
            }

            if (currentProgress >= maxProgress) {
                if (indicator != null) {
                    indicator.setProgressText(maxProgress);
                }
                currentValue = maxProgress;
            } else if (currentProgress < 0) {
                if (indicator != null) {
                    indicator.setProgressText(0);
                }
                currentValue = 0;
            } else {
                if (indicator != null) {
                    indicator.setProgressText((int) currentProgress);
                    currentValue = (int) currentProgress;
                }
            }

            // Any stored 99 or 101 is pulled to 100 as well.
            if (currentValue == 99 || currentValue == 101) {
                currentValue = 100;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Store dimensions.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        barWidth = viewWidth / 60;
        barHeight = viewHeight / 30;
        // The product is computed in int, so it truncates before the float store. For example,
        // width 601 with value 100 gives progress 200.
        progress = viewWidth * currentValue / maxProgress;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                progress = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves redraw at most every 50ms by wall clock; the -1 start lets the first move
                // through.
                if (System.currentTimeMillis() - lastTouchTime > 50) {
                    lastTouchTime = System.currentTimeMillis();
                    progress = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                progress = event.getX();
                invalidate();
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }
}
