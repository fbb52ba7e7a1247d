/*
 * A continuation frame that stores the value it is resumed with, sets the resumed flag and
 * re-enters SpecializedBuilder.execute, passing itself as the continuation.
 */
package unnamed;

public final class SuspendingCall extends AbstractContinuation {
    public int label;
    public Object result;
    public SpecializedBuilder parent;
    public String key;
    public KeystoreManager state;
    public ScopeHolder scope;
    public final SpecializedBuilder owner;

    public SuspendingCall(SpecializedBuilder owner, AbstractContinuation co) {
        super(co);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        result = arg;
        // Sign bit marks the call as resumed
        label |= 0x80000000;
        return owner.execute(null, null, this);
    }
}
