package unnamed;

/** Drops what its scan buffer holds once a seek is finished. */
public interface BufferResettable {
    void clearBuffer();
}
