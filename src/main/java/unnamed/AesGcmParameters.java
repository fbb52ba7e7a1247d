/*
 * Describes an AES-GCM key setup by key size and output-prefix variant, with the IV fixed at 12
 * bytes and the tag at 16. Equality and hashing depend on key size and variant only.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmParameters extends KeyParameters {
    public final int keySize;
    public final AesGcmVariant variant;

    public AesGcmParameters(int keySize, AesGcmVariant synthetic) {
        this.keySize = keySize;
        this.variant = synthetic;
    }

    @Override
    public final boolean requiresKeyId() {
        // Every variant other than NO_PREFIX needs a key ID.
        return this.variant != AesGcmVariant.NO_PREFIX;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AesGcmParameters) {
            final AesGcmParameters aesGcmParameters = (AesGcmParameters) obj;
            final AesGcmVariant variant = aesGcmParameters.variant;
            return aesGcmParameters.keySize == this.keySize && variant == this.variant;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The fixed 12 and 16 are hashed as constants, consistent with equals ignoring them.
        return Objects.hash(AesGcmParameters.class, this.keySize, 12, 16, this.variant);
    }

    @Override
    public final String toString() {
        final int keySize = this.keySize;
        final String synthetic = String.valueOf(this.variant);
        final int size = synthetic.length();
        final int length = String.valueOf(12).length();
        final int length2 = String.valueOf(16).length();
        final int length3 = String.valueOf(keySize).length();
        // The capacity is only a size estimate; the builder grows if it is short.
        final StringBuilder sb = new StringBuilder(NumberUtil.sum(size + 30 + length + 10 + length2, 15, length3, 10));
        // For keySize 16 the text ends "12-byte IV, 16-byte tag, and 16-byte key)"; a null variant
        // prints as "null".
        sb.append("AesGcm Parameters (variant: ");
        sb.append(synthetic);
        sb.append(", ");
        sb.append(12);
        sb.append("-byte IV, ");
        sb.append(16);
        sb.append("-byte tag, and ");
        sb.append(keySize);
        sb.append("-byte key)");
        return sb.toString();
    }
}
