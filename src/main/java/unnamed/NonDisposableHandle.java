/*
 * A shared, stateless handle: a always returns false, b does nothing, and getParent always returns
 * null.
 */
package unnamed;

public final class NonDisposableHandle implements oa0, tt {
	public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

	@Override
	public final boolean a(Throwable cause) {
		return false;
	}

	@Override
	public final void b() {
	}

	@Override
	public final r11 getParent() {
		return null;
	}

	@Override
	public final String toString() {
		return "NonDisposableHandle";
	}
}
