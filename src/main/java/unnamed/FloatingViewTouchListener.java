/*
 * Handles dragging and tapping for a floating overlay owned by the service. A touch-down saves the
 * window position and touch point and measures the bottom panel. Movement past a threshold drags
 * the overlay window and shows the panel as a drop target. A release either toggles a view after a
 * short tap or, if the gesture ended over the panel, stops the service. The fields carry state
 * from one event of a gesture to the next, so they rely on the down, move, up order.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.fltService;

public final class FloatingViewTouchListener implements View.OnTouchListener {
    /**
     * The overlay's window parameters, changed in place during a drag.
     */
    public final WindowManager.LayoutParams params;
    public final fltService service;
    public int initialX;
    public int initialY;
    public float touchDownRawX;
    public float touchDownRawY;
    public int deltaX;
    public boolean dragging;
    public boolean inTarget;
    /**
     * The panel's position on screen, filled on touch-down; index 0 is x and index 1 is y.
     */
    public final int[] screenLocation = new int[2];
    public int targetWidth;
    public final View view;

    public FloatingViewTouchListener(fltService svc, WindowManager.LayoutParams params, View view) {
        this.service = svc;
        this.params = params;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        WindowManager.LayoutParams params = this.params;

        int[] loc = this.screenLocation;
        fltService service = this.service;

        View view = this.view;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start position and raw touch point are the baseline for every later move.
                initialX = params.x;
                initialY = params.y;
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                service.bottomPanel.setVisibility(View.GONE);
                dragging = false;
                inTarget = false;
                // Location and width are captured once per gesture and reused for every hit test.
                service.bottomPanel.getLocationOnScreen(loc);
                targetWidth = service.bottomPanel.getWidth();
                WindowManager windowManager = service.windowManager;
                DisplayProfile profile = DisplayProfiles.DEFAULT;
                // the measured metrics are not used further
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                return true;

            case MotionEvent.ACTION_UP:
                deltaX = (int) Math.abs(event.getRawX() - touchDownRawX);
                int deltaY = (int) Math.abs(event.getRawY() - touchDownRawY);
                // A tap is under 20 px on both axes. Movement from 20 to 50 px counts as neither a
                // tap nor a drag.
                if (deltaX < 20 && deltaY < 20) {
                    int counter = fltService.ZERO;
                    View ctrl = service.controlsView;
                    // The controls count as visible only when the controls view exists and its
                    // title is not GONE; the tap flips that state and saves the new one.
                    boolean controlsVisible = (ctrl != null && ctrl.findViewById(R.id.dialog_title).getVisibility() != View.GONE);
                    if (controlsVisible) {
                        view.setVisibility(View.GONE);
                        service.prefs.edit().putBoolean(null, false).apply();
                    } else {
                        service.prefs.edit().putBoolean(null, true).apply();
                        view.setVisibility(View.VISIBLE);
                    }
                }
                // After every release the panel ends INVISIBLE, not GONE.
                service.bottomPanel.setVisibility(View.INVISIBLE);
                dragging = false;
                // inTarget changes only during a drag, so a plain tap never stops the service.
                if (inTarget) {
                    service.stopSelf();
                    service.stopForeground(true);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                deltaX = (int) Math.abs(event.getRawX() - touchDownRawX);
                deltaY = (int) Math.abs(event.getRawY() - touchDownRawY);
                // Past 50 px on either axis the gesture becomes a drag, and the panel is shown
                // once, on the first such move.
                if (deltaX > 50 || deltaY > 50) {
                    if (!dragging) {
                        service.bottomPanel.setVisibility(View.VISIBLE);
                        dragging = true;
                    }
                    // A hit means the finger is below the panel's top edge and strictly between
                    // its left and right edges.
                    if (loc[1] < event.getRawY() && event.getRawX() > loc[0] && event.getRawX() < loc[0] + targetWidth) {
                        // The background swaps only on entering or leaving the target, not on
                        // every move.
                        if (!inTarget) {
                            service.bottomPanel.setBackgroundResource(R.drawable.cir_r_ring);
                        }
                        inTarget = true;
                    } else {
                        if (inTarget) {
                            service.bottomPanel.setBackgroundResource(R.drawable.cir_ring);
                        }
                        inTarget = false;
                    }
                    // The new position is the start plus the total offset. For example, start x
                    // 100, touch-down at raw 300 and a current raw 360 give x 160.
                    params.x = initialX + (int) (event.getRawX() - touchDownRawX);
                    params.y = initialY + (int) (event.getRawY() - touchDownRawY);
                    service.windowManager.updateViewLayout(service.controlsView, params);
                    return true;
                }
                // Small moves are still consumed, so the rest of the gesture keeps arriving here.
                return true;

            default:
                // Other actions are left unhandled.
                return false;
        }
    }
}
