/*
 * Immutable holder that pairs a keysetHandle with a parameters object, both stored as given.
 */
package unnamed;

public final class CipherPair {
    public final PathUtils keysetHandle;
    public final PurchaseRequestBuilder parameters;

    public CipherPair(PathUtils keysetHandle, PurchaseRequestBuilder parameters) {
        this.keysetHandle = keysetHandle;
        this.parameters = parameters;
    }
}
