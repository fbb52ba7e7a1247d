/*
 * Image button that calls a RepeatListener repeatedly while it is held down. performLongClick
 * records the start time and posts repeatRunnable. Each run reports an incremented count and
 * reposts itself every repeatInterval ms while the button stays pressed. Releasing by touch or by
 * the Enter or D-pad centre key stops the repeats and sends one final report without incrementing
 * the count. A touch cancel stops the repeats without a final report.
 */
package mp3.cutter.ringtone.maker.trimmer.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.RepeatListener;

/**
 * A button that will repeatedly call a 'listener' method
 * as long as the button is pressed.
 */
public class RepeatingImageButton extends AppCompatImageButton {

    /**
     * Receives each repeat with the elapsed time since the long press and the running count. With
     * no listener set, repeats still run but report nothing.
     */
    public RepeatListener repeatListener;

    public long repeatInterval = 500;

    /**
     * Start time of the current long press, or 0 when none is active. A non-zero value is what
     * allows the final report on release.
     */
    public long lastPressTime;
    public int repeatCount;

    public final static int INITIAL_STATE = 0;

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setLongClickable(true);
    }

    /**
     * Runnable posted on long click.
     */
    public final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            fireRepeat(false);
            // Repeats while the button stays pressed.
            if (isPressed()) {
                postDelayed(this, repeatInterval);
            }
        }
    };

    /**
     * aw is true only for the final report on release, so the count shown then equals the last
     * repeat's count. For example, with a 500ms interval and a 1.2s hold, runs fire at 0, 500 and
     * 1000ms with counts 1 to 3, then release reports about 1200ms with count 3.
     */
    public final void fireRepeat(boolean aw) {
        long now = SystemClock.elapsedRealtime();
        RepeatListener listener = repeatListener;
        if (listener != null) {
            if (!aw) {
                repeatCount++;
            }
            listener.onRepeat(this, now - lastPressTime, repeatCount);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Enter and centre keys are claimed so the key press flows into the long-press and
            // repeat cycle.
            super.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent tr) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            removeCallbacks(repeatRunnable);
            if (lastPressTime != 0) {
                fireRepeat(true);
                lastPressTime = 0;
            }
        }
        return super.onKeyUp(keyCode, tr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        int act = ev.getAction();
        if (act == MotionEvent.ACTION_UP) {
            removeCallbacks(repeatRunnable);
            if (lastPressTime != 0) {
                fireRepeat(true);
                lastPressTime = 0;
            }
        } else if (act == MotionEvent.ACTION_CANCEL) {
            // Cancel clears the start time without calling fireRepeat, so an aborted gesture sends
            // no final report.
            removeCallbacks(repeatRunnable);
            lastPressTime = 0;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public final boolean performLongClick() {
        lastPressTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        // post rather than postDelayed makes the first repeat fire at once, with the interval
        // applying only between later repeats.
        post(repeatRunnable);
        return true;
    }
}
