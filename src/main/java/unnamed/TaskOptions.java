package unnamed;

/** The options a scheduled task was set up with. */
public final class TaskOptions {
}
