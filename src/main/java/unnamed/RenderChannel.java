package unnamed;

/** Where a track reader writes the samples it extracts. */
public interface RenderChannel {
    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
