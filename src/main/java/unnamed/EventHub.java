package unnamed;

/** The event side of a loaded ad: the forwarder its events go through. */
public final class EventHub {
    public final Object forwarder;

    public EventHub(Object forwarder) {
        this.forwarder = forwarder;
    }
}
