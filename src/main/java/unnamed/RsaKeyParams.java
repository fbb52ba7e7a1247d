/*
 * Holds a key type, a big integer value, an algorithm and an optional key size, and exposes them
 * through the AbstractTrackSource accessors.
 */
package unnamed;

import java.math.BigInteger;

public final class RsaKeyParams extends AbstractTrackSource {
    public final KeyType type;
    public final BigInteger value;
    public final KeyAlgorithm algorithm;
    public final Integer keySize;

    public RsaKeyParams(KeyType type, BigInteger value, KeyAlgorithm algorithm, Integer keySize) {
        this.type = type;
        this.value = value;
        this.algorithm = algorithm;
        this.keySize = keySize;
    }

    @Override
    public final Integer getVersion() {
        // The version comes from the keySize field, which may be null.
        return keySize;
    }

    @Override
    public final KeyAlgorithm getAlgorithm() {
        return algorithm;
    }

    @Override
    public final KeyCurve getCurve() {
        // The type field is returned as the curve, so KeyType must be assignable to KeyCurve.
        return type;
    }
}
