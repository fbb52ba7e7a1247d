package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** Dispatch checks for a worker queue: c asks whether the dispatcher wants a dispatch, b dispatches. */
public final class TaskQueueDispatch {
    public static boolean c(CoroutineDispatcher dispatcher, BoundedTaskQueue queue) {
        return dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE);
    }

    public static void b(CoroutineDispatcher dispatcher, BoundedTaskQueue queue, Runnable task) {
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, task);
    }
}
