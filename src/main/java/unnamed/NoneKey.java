/*
 * A singleton key whose instances all compare equal, with a hash taken from the class so every
 * NoneKey hashes alike.
 */
package unnamed;

public final class NoneKey extends GsonObject {

    public static final NoneKey INSTANCE = new NoneKey();

    @Override
    public final boolean equals(Object obj) {
        return (this == obj) || (obj instanceof NoneKey);
    }

    @Override
    public final int hashCode() {
        return NoneKey.class.hashCode();
    }
}
