/*
 * Mutable per-sample encryption description that wraps a platform MediaCodec.CryptoInfo; clear
 * byte counts added here go into an array shared with that CryptoInfo.
 */
package unnamed;

import android.media.MediaCodec;

public final class SampleCryptoInfo {
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final CryptoInfoHolder cryptoInfoHolder;
    public byte[] iv;
    public byte[] key;
    public int encryptedBlocks;
    public int clearBlocks;
    public int[] numBytesOfEncryptedData;
    public int[] numBytesOfClearData;
    public int numSubSamples;
    public int mode;

    public SampleCryptoInfo() {
        MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
        this.cryptoInfo = cryptoInfo;
        // The holder wraps the same CryptoInfo instance, not a copy.
        CryptoInfoHolder holder = new CryptoInfoHolder(cryptoInfo);
        this.cryptoInfoHolder = holder;
    }

    public final void addClearBytes(int length) {
        // Zero lengths are ignored and allocate nothing.
        if (length != 0) {
            int[] targetArr = this.numBytesOfClearData;
            if (targetArr == null) {
                // The array is created on first use with one entry and installed on cryptoInfo
                // too; addClearBytes(5) then addClearBytes(3) leaves [8] in both.
                targetArr = new int[1];
                this.numBytesOfClearData = targetArr;
                this.cryptoInfo.numBytesOfClearData = targetArr;
            }

            targetArr[0] += length;
        }
    }
}
