/*
 * Reacts to touches according to kind. Kind 0 keeps the video player's controls up while a finger
 * moves: on ACTION_MOVE (2) it removes the pending hide message 1, and on ACTION_UP (1) it calls
 * showControls(4000). It returns false so the view still receives the event. Any other kind
 * finishes the file-access activity on any touch and consumes it.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final AppCompatActivity txt;

    public TouchHandler(AppCompatActivity dev, int kind) {
        this.kind = kind;
        this.txt = dev;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent rawEvent) {
        switch (kind) {
            case 0:
                ActivityVideoPlayback playback = (ActivityVideoPlayback) txt;

                switch (rawEvent.getAction()) {
                    case 1:
                        boolean nightMode = ActivityVideoPlayback.nightMode;
                        playback.showControls(4000);
                        break;

                    case 2:
                        playback.uiHandler.removeMessages(1);
                        break;
                }
                break;

            default:
                ActivityFileAccess activity = (ActivityFileAccess) txt;
                activity.finish();
                return true;
        }

        return false;
    }
}
