package unnamed;

import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

/** Runs a block on the context's dispatcher; the context's job cancels it. */
public final class FutureBuilder {
    private FutureBuilder() {
    }

    public static WorkFuture launch(CoroutineContext context, WorkBlock block) {
        SettableFuture<Boolean> future = SettableFuture.create();
        Job job = (Job) context.get(Job.Key);
        if (job != null) {
            job.invokeOnCompletion(cause -> {
                if (cause != null) {
                    future.cancel(true);
                }
                return Unit.INSTANCE;
            });
        }
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) context.get(ContinuationInterceptor.Key);
        dispatcher.dispatch(context, () -> {
            if (future.isCancelled()) {
                return;
            }
            try {
                future.set(block.call());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return new WorkFuture(future);
    }
}
