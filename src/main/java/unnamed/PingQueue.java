package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Keeps buffered pings; changes to the buffer run as tasks on the queue's executor. */
public final class PingQueue {
    public final Executor executor;
    public final List<BufferedPing> buffered = new ArrayList<>();

    public PingQueue(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
