package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Sends a ping; listener learns whether it went out. */
public final class PingController {
    public final TaskCompletionSource<Boolean> listener = new TaskCompletionSource<>();
}
