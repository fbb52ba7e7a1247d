package unnamed;

/** Publishes events to the subscribers of their type. */
public interface EventPublisher {
    void publish(Object event);
}
