package unnamed;

import com.google.android.gms.tasks.Task;

/** Gets the app set ID from the service, with fallback for when the service cannot answer. */
public final class AppSetIdClient {
    /** Another way to get the app set ID. */
    public interface Source {
        Task request();
    }

    public final Source fallback;

    public AppSetIdClient(Source fallback) {
        this.fallback = fallback;
    }
}
