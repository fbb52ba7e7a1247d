package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs the tasks placed on it one after another on the main thread. */
public class TaskHost {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void placeTask(Runnable task) {
        handler.post(task);
    }
}
