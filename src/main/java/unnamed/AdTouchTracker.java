package unnamed;

import android.view.MotionEvent;

/**
 * Records touches on an ad view: the last touch-down event and whether the view was touched.
 */
public class AdTouchTracker {
    public final TouchRecorder touchRecorder = new TouchRecorder();
    public final ClickState clickState = new ClickState();

    public static class TouchRecorder {
        public MotionEvent lastDownEvent;
    }

    public static class ClickState {
        public boolean touched;
    }
}
