/*
 * Singleton dispatcher that sends all work to the default dispatcher's shared coroutine scheduler,
 * differing from it in the flags it passes.
 */
package unnamed;

public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism) {
        Checks.requireNonNegative(parallelism);
        // A request at or above the maximum parallelism adds no limit, so the dispatcher returns
        // itself instead of wrapping.
        return parallelism >= ParallelismLimits.maxParallelism ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // Passes true as the second flag; dispatchYield below differs only by passing true as the
        // third.
        DefaultDispatcher.INSTANCE.coroutineScheduler.dispatchTask(block, true, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        DefaultDispatcher.INSTANCE.coroutineScheduler.dispatchTask(block, true, true);
    }
}
