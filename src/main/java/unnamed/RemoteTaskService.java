package unnamed;

/** The service that runs tasks for remote callers and sends their results back. */
public final class RemoteTaskService {
}
