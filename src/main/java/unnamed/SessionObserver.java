package unnamed;

/** Told of an event of a session. */
public interface SessionObserver {
    void a(EventSink event);
}
