package unnamed;

/** Receives the samples of one caption track: their bytes, then their time and size. */
public interface SampleOutput {
    void sampleData(LimitedByteReader data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
