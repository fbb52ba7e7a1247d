/*
 * One class stands for six coroutine lambdas, and the label picks which ExportSource step runs: 0
 * start, 1 load, 2 prepare, 3 refresh, 4 flush, anything else release. invoke builds a fresh
 * instance with the same label through create and runs it at once. The started flag makes the
 * chosen step run only on the first pass of invokeSuspend. A later resume, after the step
 * suspended, only checks the incoming result and finishes with Unit.
 */
package unnamed;

public final class ExportSuspendLambda extends SuspendLambdaBase implements Function2 {
    public final byte label;
    public boolean started;
    public final ExportSource source;

    public ExportSuspendLambda(ExportSource exportSource, Continuation continuation, byte b) {
        // The arity of 2 matches invoke, which takes the scope and the continuation.
        super(2, continuation);
        this.label = b;
        this.source = exportSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) obj2;
        switch (this.label) {
            case 0:
                // Every branch is the same: a new instance bound to the caller's continuation runs
                // its own invokeSuspend, so this instance's started flag is never touched.
                return ((ExportSuspendLambda) create(continuation, (CoroutineScope) obj)).invokeSuspend(unit);
            case 1:
                return ((ExportSuspendLambda) create(continuation, (CoroutineScope) obj)).invokeSuspend(unit);
            case 2:
                return ((ExportSuspendLambda) create(continuation, (CoroutineScope) obj)).invokeSuspend(unit);
            case 3:
                return ((ExportSuspendLambda) create(continuation, (CoroutineScope) obj)).invokeSuspend(unit);
            case 4:
                return ((ExportSuspendLambda) create(continuation, (CoroutineScope) obj)).invokeSuspend(unit);
            default:
                return ((ExportSuspendLambda) create(continuation, (CoroutineScope) obj)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.label) {
            case 0:
                return new ExportSuspendLambda(this.source, continuation, (byte) 0);
            case 1:
                return new ExportSuspendLambda(this.source, continuation, (byte) 1);
            case 2:
                return new ExportSuspendLambda(this.source, continuation, (byte) 2);
            case 3:
                return new ExportSuspendLambda(this.source, continuation, (byte) 3);
            case 4:
                return new ExportSuspendLambda(this.source, continuation, (byte) 4);
            default:
                // Any label above 4 is normalised to 5, which still routes to release in
                // invokeSuspend.
                return new ExportSuspendLambda(this.source, continuation, (byte) 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        switch (this.label) {
            case 0:
                // The flag is read before the result check, and the result is passed to
                // throwOnFailure before the step is started.
                boolean z = this.started;
                IntentFactory.throwOnFailure(obj);
                if (!z) {
                    this.started = true;
                    // Returning COROUTINE_SUSPENDED hands control back to the caller; the resume
                    // calls invokeSuspend again, where started is true, so start is not called a
                    // second time.
                    if (this.source.start(this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                return unit;
            case 1:
                boolean z2 = this.started;
                IntentFactory.throwOnFailure(obj);
                if (!z2) {
                    this.started = true;
                    if (this.source.load(this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                return unit;
            case 2:
                boolean z3 = this.started;
                IntentFactory.throwOnFailure(obj);
                if (!z3) {
                    this.started = true;
                    if (this.source.prepare(this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                return unit;
            case 3:
                boolean z4 = this.started;
                IntentFactory.throwOnFailure(obj);
                if (!z4) {
                    this.started = true;
                    if (this.source.refresh(this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                return unit;
            case 4:
                boolean z5 = this.started;
                IntentFactory.throwOnFailure(obj);
                if (!z5) {
                    this.started = true;
                    if (this.source.flush(this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                return unit;
            default:
                boolean z6 = this.started;
                IntentFactory.throwOnFailure(obj);
                if (!z6) {
                    this.started = true;
                    if (this.source.release(this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                return unit;
        }
    }
}
