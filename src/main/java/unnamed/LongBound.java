package unnamed;

/**
 * Immutable wrapper around a {@code long}, with shared instances for
 * zero and {@link Long#MAX_VALUE}.
 */
public final class LongBound {

	/** Instance holding 0. */
	public static final LongBound ZERO = new LongBound(0L);

	/** Instance holding {@link Long#MAX_VALUE}. */
	public static final LongBound MAX = new LongBound(Long.MAX_VALUE);

	public final long value;

	public LongBound(long value) {
		this.value = value;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		return (o != null) && (getClass() == o.getClass()) && (value == ((LongBound) o).value);
	}

	@Override
	public final int hashCode() {
		return (int) value * 31;
	}
}
