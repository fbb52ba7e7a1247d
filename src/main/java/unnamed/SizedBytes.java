/*
 * Pairs a byte array with a size that is stored separately from the array's length.
 */
package unnamed;

public final class SizedBytes {
    public final int size;
    public final byte[] data;

    public SizedBytes(int i, byte[] bArr) {
        this.size = i;
        this.data = bArr;
    }
}
