package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * A strip that stands for a span of duration microseconds, on which the user drags out a range
 * (selectionStart..selectionEnd). The finished range goes to the listener; accessibility users
 * move the range with scroll actions (ViewAccessibilityDelegate kind 7), and stateText speaks it.
 */
public final class RangeSelectionView extends View {
    public final Paint trackPaint = new Paint();
    public final Paint selectionPaint = new Paint();
    public long duration;
    public long selectionStart;
    public long selectionEnd;
    public CharSequence stateText = "";
    public RangeChangeListener listener;
    private long anchor;

    public RangeSelectionView(Context context) {
        this(context, null);
    }

    public RangeSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33FFFFFF);
        selectionPaint.setColor(0x804CAF50);
        ViewSupport.setAccessibilityDelegate(this, new ViewAccessibilityDelegate(this, (byte) 7));
    }

    /** Whether there is a range the user can move: a span to move in and a listener to tell. */
    public boolean canAdjust() {
        return duration > 0 && selectionEnd > selectionStart && listener != null;
    }

    public void setListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        this.duration = Math.max(0L, duration);
        setSelection(Math.min(selectionStart, this.duration), Math.min(selectionEnd, this.duration));
    }

    public void setSelection(long start, long end) {
        selectionStart = Math.max(0L, Math.min(start, end));
        selectionEnd = Math.max(selectionStart, end);
        stateText = String.format(Locale.getDefault(), "%.1f s – %.1f s", selectionStart / 1e6, selectionEnd / 1e6);
        invalidate();
    }

    private long timeAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return 0L;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
        return Math.round(fraction * (double) duration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        long time = timeAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                anchor = time;
                setSelection(time, time);
                return true;
            case MotionEvent.ACTION_MOVE:
                setSelection(Math.min(anchor, time), Math.max(anchor, time));
                return true;
            case MotionEvent.ACTION_UP:
                setSelection(Math.min(anchor, time), Math.max(anchor, time));
                if (listener != null && selectionEnd > selectionStart) {
                    listener.onRangeChanged(selectionStart, selectionEnd);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, top, left + width, bottom, trackPaint);
        if (duration > 0 && selectionEnd > selectionStart) {
            float start = left + width * selectionStart / duration;
            float end = left + width * selectionEnd / duration;
            canvas.drawRect(start, top, end, bottom, selectionPaint);
        }
    }
}
