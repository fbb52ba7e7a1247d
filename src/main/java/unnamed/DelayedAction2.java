/*
 * Timer task that runs one of two one-shot actions chosen by mode, and the mode is fixed by which
 * constructor built the task. Mode 0 dismisses an AlertDialog and then notifies an optional
 * DismissCallback. Mode 1 ends the owner's session and posts a HolderTask with the repository's
 * current data to the main-thread handler. Both modes cancel the Timer they run on, so that Timer
 * runs no further tasks.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public final class DelayedAction2 extends TimerTask {
    public final byte mode;
    public final Object target;
    public final Timer timer;
    public final Object callback;

    public DelayedAction2(SessionOwner owner, AppRepository appRepository, Timer timer) {
        this.mode = (byte) 1;
        this.target = appRepository;
        this.timer = timer;
        // The null check fails here at construction rather than later inside run on the timer
        // thread.
        Objects.requireNonNull(owner);
        this.callback = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        byte mode = this.mode;
        Timer timer = this.timer;
        Object target = this.target;
        Object callback = this.callback;
        switch (mode) {
            case 0:
                ((AlertDialog) target).dismiss();
                timer.cancel();
                DismissCallback listener = (DismissCallback) callback;
                // The callback passed to the dialog constructor may be null, in which case
                // dismissal happens without any notification.
                if (listener != null) {
                    listener.onDismissed();
                    break;
                }
                break;
            default:
                ((SessionOwner) callback).session.end();
                DataHolder data = ((RepositoryState) ((AppRepository) target).state).data;
                Handler handler = MainThread.HANDLER;
                // The null check runs before posting, so a missing data holder throws on the timer
                // thread instead of inside the posted task.
                Objects.requireNonNull(data);
                handler.post(new HolderTask(data, (byte) 0));
                timer.cancel();
                break;
        }
    }

    public DelayedAction2(DialogHost dismissListener, AlertDialog alertDialog, Timer timer, DismissCallback okCallback) {
        this.mode = (byte) 0;
        this.target = alertDialog;
        this.timer = timer;
        this.callback = okCallback;
    }
}
