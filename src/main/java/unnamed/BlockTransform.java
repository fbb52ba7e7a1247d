package unnamed;

/** Mixes a block of state in place. */
public interface BlockTransform {
    void permuteBlocks(byte[] first, byte[] second);
}
