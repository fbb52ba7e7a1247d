/*
 * Copies a MotionEvent's x and y coordinates into final fields when constructed.
 */
package unnamed;

import android.view.MotionEvent;

public final class TouchPoint {
    public final float pointX;
    public final float pointY;

    public TouchPoint(MotionEvent event) {
        this.pointX = event.getX();
        this.pointY = event.getY();
    }
}
