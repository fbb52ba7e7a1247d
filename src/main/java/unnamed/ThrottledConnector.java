package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.concurrent.Executor;

/*
 * Stands in for Firebase Remote Config's realtime connection, which no registry serves: like the
 * Remote Config stand-in, it never connects, so canStart is false and no connection is opened.
 */
public final class ThrottledConnector {
    public interface Metadata {
        BackoffState backoffState();
    }

    public final Metadata metadata;
    public final Object taskSource;
    public final Executor executor;
    public boolean started;

    public ThrottledConnector(Metadata metadata, TaskSource taskSource, Executor executor) {
        this.metadata = metadata;
        this.taskSource = taskSource;
        this.executor = executor;
    }

    public boolean canStart() {
        return false;
    }

    public void scheduleRetry() {
    }

    public Task openConnection(Task primary, Task secondary) {
        return Tasks.forResult(null);
    }

    public Object onConnectionDone(Task connection) {
        started = false;
        return null;
    }

    /** No backoff: a retry is allowed at once. */
    public static BackoffState noBackoff() {
        return new BackoffState(0, new Date(0L));
    }
}
