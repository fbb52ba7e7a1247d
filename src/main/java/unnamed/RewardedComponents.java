package unnamed;

/** The parts a rewarded ad load uses: its config and failure listener. */
public final class RewardedComponents {
    private final AdLoadConfig config;
    public final Factory failureListenerRef;

    public RewardedComponents(AdLoadConfig config, Factory failureListenerRef) {
        this.config = config;
        this.failureListenerRef = failureListenerRef;
    }

    public AdLoadConfig config() {
        return config;
    }
}
