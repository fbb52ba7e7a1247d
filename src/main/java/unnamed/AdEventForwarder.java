package unnamed;

/** Forwards a loaded ad's events to the listeners installed on it after the load. */
public final class AdEventForwarder {
    public AdListenerProxy adListener;
    public RewardedListener rewardListener;
    public AppOpenListener appOpenListener;
}
