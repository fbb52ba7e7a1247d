/*
 * Provides a single process-wide SharedValue, held in a LazyValue that is created together with
 * the singleton; get returns the holder's current value.
 */
package unnamed;

public final class LazySingleton implements Supplier2 {
	public static final LazySingleton instance;
	public final LazyValue holder;

	static {
		instance = new LazySingleton();
	}

	public LazySingleton() {
		SharedValue value = new SharedValue();
		this.holder = new LazyValue(value);
	}

	// Reads the shared value so that this class is loaded.
	public static void ensureInitialized() {
		SharedValue value = (SharedValue)instance.holder.value;
	}

	@Override
	public final Object get() {
		return (SharedValue)this.holder.value;
	}
}
