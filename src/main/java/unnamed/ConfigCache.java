package unnamed;

import com.google.android.gms.tasks.Task;

/** The config snapshot cache: `pending` is the task holding the latest snapshot. */
public final class ConfigCache {
    public Task pending;
}
