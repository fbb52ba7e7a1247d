package unnamed;

/** The parts an app-open ad load uses: its config and failure listener. */
public final class AppOpenComponents {
    private final AdLoadConfig config;
    public final Factory failureListenerRef;

    public AppOpenComponents(AdLoadConfig config, Factory failureListenerRef) {
        this.config = config;
        this.failureListenerRef = failureListenerRef;
    }

    public AdLoadConfig config() {
        return config;
    }
}
