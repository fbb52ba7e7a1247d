package unnamed;

import java.io.Serializable;

public final class Murmur3Hasher extends QueryHelper implements Serializable {
    public static final int DEFAULT_SEED;

    static {
        DEFAULT_SEED = 0;
        // reading the field makes sure HashingDefaults is initialized
        int seed = HashingDefaults.seed;
    }

    @Override
    public final boolean equals(Object object) {
        // There is no per-instance state, so any two instances are interchangeable.
        return object instanceof Murmur3Hasher;
    }

    @Override
    public final int hashCode() {
        return Murmur3Hasher.class.hashCode();
    }

    @Override
    public final String toString() {
        return "Hashing.murmur3_128(" + DEFAULT_SEED + ")";
    }
}
