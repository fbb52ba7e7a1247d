package unnamed;

/** One event of EditorController's pushEvent / peekEvent queue: three time values. */
public final class QueuedEvent {
    public final long first;
    public final long second;
    public final long third;

    public QueuedEvent(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
