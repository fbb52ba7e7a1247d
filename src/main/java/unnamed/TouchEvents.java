/*
 * Each instance obtains its own up and down MotionEvent with times 0, coordinates 0,0 and no meta
 * state, alongside a caller-supplied scheduled executor.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Reusable up and down touch events, together with a scheduler.
 */
public final class TouchEvents {
    public MotionEvent upEvent =
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
    public MotionEvent downEvent =
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
    public final ScheduledExecutorService executor;

    public TouchEvents(ScheduledExecutorService executor) {
        this.executor = executor;
    }

}
