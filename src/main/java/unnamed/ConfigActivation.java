package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * Activation of fetched remote config: the fetched config is written over the activated one, and
 * the fetched cache is cleared once that write succeeds.
 */
public final class ConfigActivation {
    public final Executor executor;
    public ConfigContainer fetched;
    public ConfigContainer activated;

    public ConfigActivation(Executor executor) {
        this.executor = executor;
    }

    /** Stores config as the activated one. */
    public Task<ConfigContainer> putActivated(ConfigContainer config) {
        synchronized (this) {
            activated = config;
        }
        return Tasks.forResult(config);
    }

    /** True when the activated config was written; the fetched one is then dropped. */
    public Boolean updateActivatedConfigs(Task<ConfigContainer> putTask) {
        if (!putTask.isSuccessful()) {
            return false;
        }
        synchronized (this) {
            fetched = null;
        }
        return true;
    }
}
