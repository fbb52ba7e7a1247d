package unnamed;

/** Mixes a block state; the byte arrays are passed through. */
public interface Transformer {
    void processBlock(byte[] in, byte[] out);
}
