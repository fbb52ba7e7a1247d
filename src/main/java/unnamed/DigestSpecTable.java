/*
 * Builds a fixed two-way table at class load between the SHA-256, SHA-384 and SHA-512 algorithm
 * values and their matching identifiers, plus two shared byte arrays. Each pair goes into both
 * maps, so a lookup works in either direction. Both maps are wrapped unmodifiable before they go
 * into the BiMap.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class DigestSpecTable implements DigestSpecProvider {
    public static final BiMap DIGEST_MAP;
    public static final byte[] EMPTY_BYTES;
    public static final byte[] ZERO_BYTES;

    static {
        // Two-way mapping between hash algorithms and their identifiers
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        DigestAlgorithm digestAlgorithm = DigestAlgorithm.SHA256;
        DigestIdentifier digestIdentifier = DigestIdentifier.SHA256;
        hashMap.put(digestAlgorithm, digestIdentifier);
        hashMap2.put(digestIdentifier, digestAlgorithm);
        DigestAlgorithm digestAlgorithm2 = DigestAlgorithm.SHA384;
        DigestIdentifier digestIdentifier2 = DigestIdentifier.SHA384;
        hashMap.put(digestAlgorithm2, digestIdentifier2);
        hashMap2.put(digestIdentifier2, digestAlgorithm2);
        DigestAlgorithm digestAlgorithm3 = DigestAlgorithm.SHA512;
        DigestIdentifier digestIdentifier3 = DigestIdentifier.SHA512;
        hashMap.put(digestAlgorithm3, digestIdentifier3);
        hashMap2.put(digestIdentifier3, digestAlgorithm3);
        DIGEST_MAP = new BiMap(Collections.unmodifiableMap(hashMap), Collections.unmodifiableMap(hashMap2));
        byte[] emptyBytes = new byte[0];
        EMPTY_BYTES = emptyBytes;
        // One element, whose only byte is zero, unlike EMPTY_BYTES, which has no elements.
        byte[] zeroBytes = new byte[1];
        ZERO_BYTES = zeroBytes;
    }
}
