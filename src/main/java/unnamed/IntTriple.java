/*
 * Three public int fields compared and hashed by value, so two triples with the same numbers are
 * equal and can share a hash key.
 */
package unnamed;

/**
 * Mutable holder of three int values.
 */
public final class IntTriple {
	public int first;
	public int second;
	public int third;

	public IntTriple() {
		first = 0;
		second = 0;
		third = 0;
	}

	public IntTriple(final int first, final int second, final int third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/** Leaves all values at zero; the argument is ignored. */
	public IntTriple(int ignored) {
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Only an object of exactly this class can be equal; a subclass instance is rejected.
		if (obj != null && IntTriple.class == obj.getClass()) {
			IntTriple intTriple = (IntTriple) obj;
			if (this.first != intTriple.first || this.second != intTriple.second || this.third != intTriple.third) {
				return false;
			}
			return true;
		}
		return false;
	}

	public final int hashCode() {
		// Folds the fields with multiplier 31, so (1, 2, 3) hashes to (31 + 2) * 31 + 3 = 1026.
		return (((this.first * 31) + this.second) * 31) + this.third;
	}

}
