package unnamed;

/** Loads native ads: the executors it works on, the sink for its traces and its listeners (first: the ad listener). */
public final class NativeLoader {
    public final Object executors;
    public final Object traceSink;
    public final Object listenerHolder;

    public NativeLoader(ExecutorSet executors, TraceSink traceSink, ValueTriple listenerHolder) {
        this.executors = executors;
        this.traceSink = traceSink;
        this.listenerHolder = listenerHolder;
    }
}
