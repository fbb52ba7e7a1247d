package unnamed;

import app.config.ConfigSnapshot;

import com.google.android.gms.tasks.Task;

/** The config snapshot cache: `pending` is the task holding the latest snapshot. */
public final class ConfigCache {
    public Task pending;

    /** The latest snapshot once its task has completed successfully, else null. */
    public synchronized ConfigSnapshot getCached() {
        Task task = pending;
        if (task == null || !task.isComplete() || !task.isSuccessful()) {
            return null;
        }
        return (ConfigSnapshot) task.getResult();
    }
}
