package unnamed;

/** Hands a draft count to its callback; posted to the main thread. */
public final class SizeUpdate implements Runnable {
    public final ProjectLimitCallback callback;
    public final int count;
    public final byte kind;

    public SizeUpdate(ProjectLimitCallback callback, int count, byte kind) {
        this.callback = callback;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onDraftCount(count);
    }
}
