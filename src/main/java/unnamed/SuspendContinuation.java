/*
 * Stores the value it is resumed with and calls host.execute again with itself as continuation. A
 * suspended marker passes through as is, and any other value is wrapped in a ResultHolder.
 */
package unnamed;

public final class SuspendContinuation extends u00
{
    public final SuspendFunctionHost host;
    public Object result;
    public int label;
    
    public SuspendContinuation(final SuspendFunctionHost host, final u00 continuation) {
        super(continuation);
        this.host = host;
    }
    
    @Override
	public final Object l(final Object result) {
		this.result = result;
		// This sets the sign bit of label and keeps its lower bits.
		this.label |= Integer.MIN_VALUE;
		final Object e = this.host.execute(null, 0, 0L, this);
		if (e == SuspendMarker.COROUTINE_SUSPENDED) {
			return e;
		}
		return new ResultHolder(e);
	}
}
