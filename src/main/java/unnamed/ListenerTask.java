package unnamed;

/** Tells a rewarded ad's listener that its ad loaded (kind 13). */
public final class ListenerTask implements Runnable {
    public final RewardedListener listener;
    public final byte kind;

    public ListenerTask(RewardedListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onLoadComplete();
    }
}
