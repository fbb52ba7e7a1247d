/*
 * Decrypts AES-GCM messages laid out as an output prefix, a 12-byte nonce, then the ciphertext
 * with its 16-byte tag, after first checking the length and the prefix. decrypt gets its Cipher
 * from CipherFactory.aesGcm and feeds any associated data before doFinal, so a tag mismatch
 * surfaces as the GeneralSecurityException thrown by doFinal. checkCipher separately runs a given
 * Cipher over the fixed test fields and compares its output with expectedTag.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmCipher implements AeadDecrypter {
    public final SecretKeySpec keySpec;
    public final byte[] outputPrefix;
    public static final byte[] expectedTag = QueryHelper.decode("");
    public static final byte[] aad = QueryHelper.decode("");
    public static final byte[] testKey = QueryHelper.decode("");
    public static final byte[] testNonce = QueryHelper.decode("");
    public static final byte[] testPlaintext = QueryHelper.decode("");

    /**
     * Returns false rather than throwing when init, updateAAD or doFinal raise a
     * GeneralSecurityException. Mode 2 is Cipher.DECRYPT_MODE, and MessageDigest.isEqual compares
     * the whole arrays rather than stopping at the first differing byte.
     */
    public static boolean checkCipher(Cipher cipher) {
        try {
            byte[] nonce = testNonce;
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, nonce, 0, nonce.length);
            cipher.init(2, new SecretKeySpec(testKey, "AES"), gcmSpec);
            cipher.updateAAD(aad);
            byte[] input = testPlaintext;
            byte[] tag = cipher.doFinal(input, 0, input.length);
            return MessageDigest.isEqual(tag, expectedTag);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public AesGcmCipher(byte[] key, byte[] outputPrefix) {
        this.outputPrefix = outputPrefix;
        // The key length is checked before the key spec is built, so an unsupported size fails in
        // the constructor rather than at the first decrypt.
        ViewUtils.checkKeySize(key.length);
        this.keySpec = new SecretKeySpec(key, "AES");
    }

    @Override // unnamed.AeadDecrypter
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // 28 is the 12-byte nonce plus the 16-byte (128-bit) tag. With a 5-byte prefix, any input
        // shorter than 33 bytes is rejected before any cipher work.
        if (ciphertext.length < this.outputPrefix.length + 28) {
            Log2.fail("");
            return null;
        } else if (!ByteArrays.startsWith(this.outputPrefix, ciphertext)) {
            Log2.fail("");
            return null;
        } else {
            int prefixSize = this.outputPrefix.length;
            Cipher cipher = CipherFactory.aesGcm();
            // The nonce is read in place from the 12 bytes right after the prefix.
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, ciphertext, prefixSize, 12);
            cipher.init(2, this.keySpec, gcmSpec);
            // Null and zero-length associated data are treated alike, and no AAD is fed.
            if (associatedData != null && associatedData.length != 0) {
                cipher.updateAAD(associatedData);
            }
            // Decrypts everything after the prefix and nonce. For example, a 5-byte prefix and a
            // 60-byte input give offset 17 and length 43. The last 16 of those bytes are the tag,
            // which leaves 27 plaintext bytes.
            byte[] encryptedMessage = cipher.doFinal(ciphertext, prefixSize + 12, (ciphertext.length - prefixSize) - 12);
            return encryptedMessage;
        }
    }
}
