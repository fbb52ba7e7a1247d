package unnamed;

import androidx.work.Worker;

/**
 * A [TaskBody] that runs the work of a [Worker] or fetches its foreground info, depending on its kind.
 */
public final class WorkerResultSupplier implements TaskBody {
    public final byte kind;
    public final Worker worker;

    public WorkerResultSupplier(Worker workerInstance, byte type) {
        this.kind = type;
        this.worker = workerInstance;
    }

    @Override
    public final Object get() {
        byte type = this.kind;
        Worker workerInstance = this.worker;
        switch (type) {
            case 0:
                return workerInstance.doWork();
            default:
                return workerInstance.getForegroundInfo();
        }
    }
}
