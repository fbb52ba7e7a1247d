/*
 * Defers a host shutdown by one executor hop: mode 0 submits a mode 1 copy of itself to the host's
 * executor, and any other mode calls shutdown directly.
 */
package unnamed;

public final class RunnableTask3 implements Runnable {

    public final byte mode;
    public final AsyncHost host;

    public RunnableTask3(AsyncHost host, byte mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RunnableTask3 next = new RunnableTask3(host, (byte) 1);
                host.executor.execute(next);
                break;
            }
            default:
                host.shutdown();
        }
    }
}
