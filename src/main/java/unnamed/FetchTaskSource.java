package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Gives the installation id and auth token that a config fetch sends.
 */
public interface FetchTaskSource extends FetchTaskHolder {
    Task requestId();

    Task requestToken();
}
