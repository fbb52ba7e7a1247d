package unnamed;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Ref;

/**
 * Kind 1: one run of a piece of work: the worker runs, then its outcome is stored in one database
 * transaction (DispatchTask's outcome branch); the result tells whether the work must be
 * scheduled again.
 */
public final class WorkBlock implements Callable<Boolean> {
    public final Token token;
    public final Object extra;
    public final byte kind;

    public WorkBlock(Token token, Object extra, byte kind) {
        this.token = token;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        WorkerOutcome outcome = token.runWorker();
        Ref.BooleanRef needsReschedule = new Ref.BooleanRef();
        token.workDatabase.runInTransaction(new DispatchTask(outcome, needsReschedule, token, (byte) 25));
        return needsReschedule.element;
    }
}
