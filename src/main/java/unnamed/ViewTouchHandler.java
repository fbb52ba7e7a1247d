/*
 * Touch listener whose kind byte chooses both the target type and the behaviour. The choices are
 * closing a file-access activity, managing auto-hide of video controls, scheduling a resize of a
 * dropdown popup, or recording touches for an ad tracker. The target is stored as Object and cast
 * per kind, so the object passed in must match the kind.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

public final class ViewTouchHandler implements View.OnTouchListener {
    public final byte kind;
    public final Object target;

    public ViewTouchHandler(Object obj, byte i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                ActivityFileAccess activityFileAccess = (ActivityFileAccess) this.target;
                // Any touch, the first down included, finishes the activity and consumes the
                // event.
                activityFileAccess.finish();
                return true;
            case 1:
                ActivityVideoPlayback activityVideoPlayback = (ActivityVideoPlayback) this.target;
                int action = motionEvent.getAction();
                // Action 1 is ACTION_UP and 2 is ACTION_MOVE. Moving removes pending message 1
                // from the UI handler, and lifting shows the controls for 4000. Every path returns
                // false, so the view still handles the touch.
                if (action != 1) {
                    if (action != 2) {
                        return false;
                    }
                    activityVideoPlayback.uiHandler.removeMessages(1);
                    return false;
                }
                activityVideoPlayback.showControls(4000);
                return false;
            case 2:
                DropDownPopup dropDownPopup = (DropDownPopup) this.target;
                Runnable runnable = dropDownPopup.resizeRunnable;
                Handler handler = dropDownPopup.handler;
                PopupWindow popupWindow = dropDownPopup.popup;
                // Action 0 is ACTION_DOWN. The coordinates are relative to the touched view, so x
                // equal to the popup width already counts as outside.
                int action2 = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // A press inside the showing popup schedules the resize; a release cancels it
                if (action2 == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    // Waits 250 before resizing; a release before then removes the runnable.
                    handler.postDelayed(runnable, 250L);
                    return false;
                } else if (action2 != 1) {
                    return false;
                } else {
                    handler.removeCallbacks(runnable);
                    return false;
                }
            default:
                AdTouchTracker tracker = (AdTouchTracker) this.target;
                // The down event is kept only when the captureTouchDown flag is on and the event
                // is non-null.
                if (((Boolean) ConfigHolder.instance.flags.get(FlagKeys.captureTouchDown)).booleanValue() && motionEvent != null && motionEvent.getAction() == 0) {
                    tracker.touchRecorder.lastDownEvent = motionEvent;
                }
                // Every touch, down or not, marks the click state as touched, and a non-null view
                // then gets performClick.
                tracker.clickState.touched = true;
                if (view != null) {
                    view.performClick();
                    return false;
                }
                return false;
        }
    }
}
