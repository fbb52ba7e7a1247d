/*
 * Turns a fling into a direction code and a duration estimate, and hands the estimate to the
 * owning SwipeHandler when the direction matches the one its settings ask for. Every callback
 * reports the event as unconsumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final SwipeHandler owner;
    public final SwipeTarget flingCallback;

    public SwipeGestureListener(SwipeHandler swipeOwner, SwipeTarget callback) {
        this.owner = swipeOwner;
        this.flingCallback = callback;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final synchronized boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        SwipeHandler handler = this.owner;
        if (handler == null) return false;
        float absX = Math.abs(velocityX);
        float absY = Math.abs(velocityY);
        int direction = -1;
        int delta = 0;
        // The axis with the larger absolute velocity wins and ties go vertical: positive X gives
        // 1, negative X 2, positive Y 8, negative Y 4, and zero velocity on the chosen axis leaves
        // direction -1 and delta 0.
        if (absX > absY) {
            if (velocityX > 0.0f) {
                direction = 1;
                // Displacement over velocity in pixels per second, times 1000, gives milliseconds:
                // 300 px at 1500 px/s gives 200; on a leftward fling both are negative, so the
                // quotient stays positive.
                delta = (int) ((e2.getX() - e1.getX()) / velocityX * 1000.0f);
            } else if (velocityX < 0.0f) {
                direction = 2;
                delta = (int) ((e2.getX() - e1.getX()) / velocityX * 1000.0f);
            }
        } else if (velocityY > 0.0f) {
            direction = 8;
            delta = (int) ((e2.getY() - e1.getY()) / velocityY * 1000.0f);
        } else if (velocityY < 0.0f) {
            direction = 4;
            delta = (int) ((e2.getY() - e1.getY()) / velocityY * 1000.0f);
        }
        int expectedDirection;
        // The expected direction is read under the handler's lock, separate from this listener's
        // own lock held by the synchronized method.
        synchronized (handler) {
            expectedDirection = handler.settings.getSwipeDirection();
        }
        if (direction == expectedDirection) {
            handler.performSwipe(this.flingCallback.target, delta);
            return false;
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final synchronized boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent e) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent e) {
    }
}
