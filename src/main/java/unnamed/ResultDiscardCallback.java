package unnamed;

/** A task that takes a load's result and drops it (kind 2: the directive loader's success). */
public final class ResultDiscardCallback implements Runnable {
    public Object result;
    public final byte kind;

    public ResultDiscardCallback(Object result, byte kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.result = null;
    }
}
