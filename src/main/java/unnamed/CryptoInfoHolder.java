package unnamed;

import android.media.MediaCodec;

/** Holds the codec CryptoInfo that a SampleCryptoInfo fills. */
public class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo;

    public CryptoInfoHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
    }
}
