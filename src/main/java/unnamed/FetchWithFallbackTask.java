package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.HashMap;

/**
 * Once the installation id and token are known, fetches the config from the backend; a missing
 * id or token, or a failed fetch, fails the task.
 */
public final class FetchWithFallbackTask implements Continuation {
    public final ConsentAdController handler;
    public final Task idTask;
    public final Task tokenTask;
    public final Date fetchTime;
    public final HashMap customSignals;

    public FetchWithFallbackTask(ConsentAdController handler, Task idTask, Task tokenTask, Date fetchTime,
                                 HashMap customSignals) {
        this.handler = handler;
        this.idTask = idTask;
        this.tokenTask = tokenTask;
        this.fetchTime = fetchTime;
        this.customSignals = customSignals;
    }

    @Override
    public Object then(Task task) {
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        try {
            return Tasks.forResult(handler.fetchFromBackend(String.valueOf(idTask.getResult()),
                    String.valueOf(tokenTask.getResult()), fetchTime, customSignals));
        } catch (FirebaseRemoteConfigException e) {
            return Tasks.forException(e);
        }
    }
}
