package unnamed;

/** Thrown when an event is pushed onto a queue that holds its limit already. */
public final class QueueFullException extends RuntimeException {
    public QueueFullException() {
        super("The event queue is full.");
    }
}
