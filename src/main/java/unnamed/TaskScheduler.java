package unnamed;

/** Schedules background tasks for a service. */
public class TaskScheduler {
}
