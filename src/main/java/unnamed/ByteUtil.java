/*
 * Holds a UTF-8 charset and a shared empty byte array, both set once in the static initializer,
 * plus a null check that reports through ContextChecker.fail and a long-to-int hash.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtil {
    public static final Charset UTF_8;

    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        ByteReader reader = new ByteReader(EMPTY_BYTES, 0, 0, false);

        // An InvalidProtocolException from reading the empty reader is rethrown unchecked, which
        // makes class initialization fail.
        try {
            reader.readInt(0);
        } catch (InvalidProtocolException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void checkNotNull(String message, Object value) {
        if (value == null) {
            ContextChecker.fail(message);
        }

    }

    /**
     * Folds the high 32 bits into the low 32; for 2^32 + 1 both halves are 1, so the hash is 0.
     */
    public static int hashLong(long value) {
        return (int) (value ^ value >>> 32);
    }
}
