package unnamed;

/** The parts of a shown ad that its events reach: the receiver that records them and their source. */
public final class AppComponents {
    /** Where the ad's events come from; markEvent notes that one arrived. */
    public interface EventSource {
        void markEvent();
    }

    public final EventReceiver receiver;
    public final EventSource source;

    public AppComponents(EventReceiver receiver, EventSource source) {
        this.receiver = receiver;
        this.source = source;
    }
}
