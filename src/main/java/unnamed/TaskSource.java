package unnamed;

import com.google.android.gms.tasks.Task;

/** The two tasks a connection waits for before it opens. */
public interface TaskSource {
    Task primaryTask();

    Task secondaryTask();
}
