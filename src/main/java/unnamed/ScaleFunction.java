/*
 * Unwraps a ValueHolder and hands its value, with the stored factor and rounding flag, to the
 * ValueScaler's scale method.
 */
package unnamed;

public final class ScaleFunction implements ValueFunction {

	public final ValueScaler delegate;
	public final double factor;
	public final boolean roundDown;

	public ScaleFunction(ValueScaler delegate, double factor, boolean roundDown) {
		this.delegate = delegate;
		this.factor = factor;
		this.roundDown = roundDown;
	}

	@Override
	public final Object apply(Object input) {
		ValueHolder holder = (ValueHolder) input;
		ValueScaler delegate = this.delegate;
		// getClass() makes a null delegate fail here with NullPointerException before scale is
		// reached.
		delegate.getClass();
		return delegate.scale(holder.value, factor, roundDown);
	}
}
