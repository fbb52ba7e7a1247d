package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Starts one config fetch and gives its task.
 */
public interface FetchApi {
    Task load();
}
