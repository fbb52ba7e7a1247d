/*
 * Packs space-separated words into a key, digests it under lock with the digest from createDigest,
 * and returns at most the first four digest bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

/** Derives a short digest (at most four bytes) from space-separated words. */
public final class FingerprintHasher extends AnimatorBase {

    public MessageDigest digest;

    public FingerprintHasher(byte kind) {
        super(kind);
    }

    public final byte[] hashWords(String text) {
        String[] parts = text.split(" ");
        byte[] key;
        int length = parts.length;
        // Key size follows the word count: one word gives four little-endian bytes, two to four
        // words give two bytes each, and five or more give one byte each, so three words yield six
        // bytes.
        if (length == 1) {
            int u = ViewAccessibility.parseWord(parts[0]);
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(u);
            key = buffer.array();
        } else if (length < 5) {
            key = new byte[parts.length + parts.length];
            for (int i = 0; i < parts.length; i++) {
                int u = ViewAccessibility.parseWord(parts[i]);
                // Folds the high half into the low 16 bits and stores the low byte first; the
                // shift by '\b' is a shift by 8.
                char c = (char) (u ^ (u >> 16));
                byte b = (byte) (c >> '\b');
                byte[] b2 = {(byte) c, b};
                key[i + i] = b2[0];
                key[i + i + 1] = b2[1];
            }
        } else {
            key = new byte[parts.length];
            for (int i = 0; i < parts.length; i++) {
                int u = ViewAccessibility.parseWord(parts[i]);
                // XORs all four bytes of the parsed int; the byte cast drops the higher bits of
                // the unmasked u.
                key[i] = (byte) (u ^ (u >> 8 & 0xFF) ^ (u >> 16 & 0xFF) ^ (u >> 24 & 0xFF));
            }
        }

        this.digest = createDigest();
        synchronized (lock) {
            byte[] bArr = {};
            // With no digest the result is an empty array, not null.
            if (this.digest != null) {
                this.digest.reset();
                this.digest.update(key);
                byte[] fullHash = this.digest.digest();
                int len = fullHash.length;
                int finalLen = len > 4 ? 4 : len;
                bArr = new byte[finalLen];
                System.arraycopy(fullHash, 0, bArr, 0, finalLen);
            }
            return bArr;
        }
    }
}
