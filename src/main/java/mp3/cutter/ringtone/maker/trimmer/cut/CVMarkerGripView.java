/*
 * A focusable image that works as a draggable marker grip. It forwards touch, D-pad, focus and
 * draw events to one GripListener, which does all positioning. keyRepeatCount grows while a key is
 * held and resets on key up, so each held arrow press moves the grip in larger steps.
 */
package mp3.cutter.ringtone.maker.trimmer.cut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CVMarkerGripView extends ImageView {

    /**
     * The listener gets the screen X on press and move, and a step size for left and right keys.
     */
    public interface GripListener {
        void onGripPressed(CVMarkerGripView grip, float xPosit);

        void onGripMoved(CVMarkerGripView grip, float xPosit);

        void onGripReleased(CVMarkerGripView grip);

        void onGripKeyLeft(CVMarkerGripView grip, int interval);

        void onGripKeyRight(CVMarkerGripView grip, int interval);

        void onGripDrawn();

        void onGripFocused(CVMarkerGripView grip);

        void onKeyReleased();

        void onGripClicked(CVMarkerGripView grip);
    }

    public GripListener gripListener;
    public int keyRepeatCount;


    public CVMarkerGripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        keyRepeatCount = 0;
        gripListener = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This lets the listener react each time the grip is drawn, for example after a layout
        // change.
        if (gripListener != null) gripListener.onGripDrawn();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The listener is told only when the grip gains focus, before the superclass handles the
        // change.
        if (focused && gripListener != null) {
            gripListener.onGripFocused(this);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyRepeatCount++;
        // Integer division slows the growth: the 1st repeat gives sqrt(0+1)=1, the 6th gives
        // sqrt(3+1)=2, and the 16th gives sqrt(8+1)=3.
        int interval = (int) (Math.sqrt(keyRepeatCount / 2 + 1));
        if (gripListener != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    gripListener.onGripKeyLeft(this, interval);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    gripListener.onGripKeyRight(this, interval);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    gripListener.onGripClicked(this);
                    return true;
            }
        }
        // This is reached when no listener is set or the key is not a D-pad arrow or center.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyRepeatCount = 0;
        if (gripListener != null) {
            gripListener.onKeyReleased();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Raw screen X is used because the grip itself moves while dragged. Returning true keeps the
     * whole gesture, and the listener must be set before the first touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                gripListener.onGripPressed(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                gripListener.onGripMoved(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                gripListener.onGripReleased(this);
                break;
        }
        return true;
    }

}
