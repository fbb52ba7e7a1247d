/*
 * Continuation that stores the value it resumes with and hands itself back to its owner's
 * awaitResult.
 */
package unnamed;

import java.io.Serializable;

public final class ContinuationImpl extends AbstractContinuation {
    public int resultMask;
    public Object state;
    public Serializable attachment;
    public boolean flag;
    public Object result;
    public final AwaitingOwner onAwaitingImplRef;

    public ContinuationImpl(AwaitingOwner onAwaitingImpl, AbstractContinuation completion) {
        super(completion);
        this.onAwaitingImplRef = onAwaitingImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits, marking an arrived result before
        // awaitResult runs again.
        this.resultMask |= Integer.MIN_VALUE;
        return this.onAwaitingImplRef.awaitResult(null, null, this);
    }
}
