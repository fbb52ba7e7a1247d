package unnamed;

/** Records the ad events it is told of; recordExtra records the extra of an event that carries one. */
public interface EventReceiver {
    void recordEvent();

    void recordExtra();
}
