package unnamed;

import java.util.Arrays;

/** The serialized bytes of a key. */
public final class KeyValue {
    private final byte[] bytes;

    public KeyValue(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyValue && Arrays.equals(bytes, ((KeyValue) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
