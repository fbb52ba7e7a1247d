/*
 * Holds the parts of an elliptic-curve public key (curve parameters, point, encoding and optional
 * version) and returns them through the base class getters.
 */
package unnamed;

import java.security.spec.ECPoint;

public final class EcPublicKeyParams extends AbstractTrackSource {
    public final KeyAlgorithm encoding;
    public final EcParameters parameters;
    public final ECPoint point;
    public final Integer version;

    /**
     * No argument is checked, so version and the other fields may be null.
     */
    public EcPublicKeyParams(EcParameters parameters, ECPoint point, KeyAlgorithm encoding, Integer version) {
        this.parameters = parameters;
        this.point = point;
        this.encoding = encoding;
        this.version = version;
    }

    @Override
    public final Integer getVersion() {
        return this.version;
    }

    @Override
    public final KeyAlgorithm getEncoding() {
        return this.encoding;
    }

    @Override
    public final KeyCurve getParameters() {
        return this.parameters;
    }
}
