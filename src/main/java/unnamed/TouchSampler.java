package unnamed;

import android.view.MotionEvent;

/** Takes the touch events a tracker hands on. */
public interface TouchSampler {
    void onTouchEvent(MotionEvent event);
}
