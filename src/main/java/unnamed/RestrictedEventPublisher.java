package unnamed;

/**
 * The publisher a component gets from its restricted container: publishing is refused, because a
 * component may only publish the event types it declared, and none are checked here.
 */
public final class RestrictedEventPublisher implements EventPublisher {
    @Override
    public void publish(Object event) {
        throw new IllegalArgumentException("Attempting to publish an undeclared event " + event + ".");
    }
}
