/*
 * Holds a suspended call's locals and label between steps, and on resume hands control back to the
 * same SuspendingTask.
 */
package unnamed;

public final class AsyncContinuation extends AbstractContinuation {
    public final SuspendingTask scope;
    public Delegate owner;
    public Object result;
    public String tag;
    public long position;
    public int label;

    public AsyncContinuation(SuspendingTask codeBlock, AbstractContinuation thisRef) {
        super(thisRef);
        this.scope = codeBlock;
    }

    @Override // unnamed.AbstractContinuation
    public final Object resume(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the lower bits, then re-enters execute with this
        // object, which now carries the stored result.
        this.label |= Integer.MIN_VALUE;
        return scope.execute(null, this);
    }
}
