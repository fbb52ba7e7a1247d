/*
 * Holds the suspended state of one Invoker call, namely a label, a saved owner slot and the last
 * result, and resumes by calling the owner again with itself.
 */
package unnamed;

public final class ContinuationState extends AbstractContinuation {
    public Invoker savedOwner;
    public int label;
    public Object result;
    public final Invoker owner;

    public ContinuationState(Invoker invoker, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = invoker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before the owner is re-invoked with this state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}
