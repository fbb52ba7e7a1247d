package unnamed;

/**
 * Maps media times between two time bases, both ways, and forgets any state it learned.
 */
public interface TimeMapper {
    long transformForward(long time);

    void reset();

    long transformBackward(long time);
}
