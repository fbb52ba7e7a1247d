package unnamed;

/** Receives a block of sample data with its time. */
public interface Processor {
    void onRender(long timeUs, LimitedByteReader data);
}
