/*
 * Builds the 16-word initial block state for ChaCha20 when cipherInstance is 0 (96-bit nonce) and
 * for XChaCha20 otherwise (192-bit nonce). The 32-byte key is converted to ints once, in the
 * constructor. Each block holds the constants, eight key words and the counter from position in
 * word 12, followed by nonce words. XChaCha20 first derives a subkey from the key and nonce, then
 * puts 0 in word 13 and the last two nonce words in words 14 and 15.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class ChaCha20Cipher extends ActionSession {

  public final byte cipherInstance;

  public ChaCha20Cipher(byte[] key, int isEncrypt, byte cipherInstance) {
    super();

    this.cipherInstance = cipherInstance;
    try {
      if (key.length == 32) {
        expandedKey = ChaCha20Util.toIntArray(key);
      } else {
        throw new InvalidKeyException("The key length in bytes must be 32.");
      }

      // Any nonzero isEncrypt sets flag; 0 clears it.
      this.flag = isEncrypt != 0;
    } catch (InvalidKeyException ex) {
      // The checked InvalidKeyException leaves unchecked, so a 16-byte key makes the constructor
      // throw it without a throws clause.
      throw sneakyThrow(ex);
    }
  }

  @Override
  public int nonceSizeInBytes() {
    switch (cipherInstance) {

      case 0:
        return 12;
      default:
        return 24;
    }
  }

  @Override
  public int[] createInitialState(int[] keystream, int position) {
    switch (cipherInstance) {
    case 0:
      // The nonce arrives as int words: 3 words is 96 bits, while 4 words would be reported as a
      // 128-bit nonce.
      if (keystream.length != 3) {
        throw new IllegalArgumentException(
            String.format(
                "ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", keystream.length * 32));
      }
      int[] block = new int[16];
      int[] key = (int[]) expandedKey;
      System.arraycopy(ChaCha20Util.CONSTANTS, 0, block, 0, ChaCha20Util.CONSTANTS.length);
      System.arraycopy(key, 0, block, ChaCha20Util.CONSTANTS.length, 8);
      block[12] = position;
      System.arraycopy(keystream, 0, block, 13, 3);
      return block;
    default:
      if (keystream.length != 6) {
        throw new IllegalArgumentException(
            String.format(
                "XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", keystream.length * 32));
      }
      block = new int[16];
      key = ChaCha20Util.deriveSubkey((int[]) expandedKey, keystream);
      System.arraycopy(ChaCha20Util.CONSTANTS, 0, block, 0, ChaCha20Util.CONSTANTS.length);
      System.arraycopy(key, 0, block, ChaCha20Util.CONSTANTS.length, 8);
      block[12] = position;
      block[13] = 0;
      block[14] = keystream[4];
      block[15] = keystream[5];
      return block;
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
