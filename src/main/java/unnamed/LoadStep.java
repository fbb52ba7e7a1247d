package unnamed;

import java.util.concurrent.Callable;

/** Kind 1: a step of an ad load; it runs its task, then the next step when there is one. */
public final class LoadStep {
    public final Callable<Object> task;
    public final LoadStep next;
    public final byte kind;

    public LoadStep(Callable<Object> task, LoadStep next, byte kind) {
        this.task = task;
        this.next = next;
        this.kind = kind;
    }

    public Object run() throws Exception {
        Object result = task.call();
        return next != null ? next.run() : result;
    }
}
