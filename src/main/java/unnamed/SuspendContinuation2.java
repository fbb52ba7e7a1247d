/*
 * Continuation for a suspending call to CoroutineKey.execute that carries working state in its
 * fields between resumptions.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendContinuation2 extends AbstractContinuation {
    public final CoroutineKey owner;
    public int flags;
    public Object input;
    public Iterator iterator;
    public Serializable result;

    public SuspendContinuation2(CoroutineKey coroutineKey, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = coroutineKey;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Stores the resumed value and sets the top bit of flags before calling execute again with
        // this continuation.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
