/*
 * Tracks one round of a BatchTask. The first onStart after a reset notifies the batch callbacks
 * once. Each onItemCompleted bumps a counter until it equals the task count; then onRelease fires
 * and the counter, start flag and the batch's running flag are cleared.
 */
package unnamed;

public final class BatchCompletionListener extends ParcelUtil {
    public final BatchTask batch;
    public int completedCount;
    public boolean started;

    public BatchCompletionListener(BatchTask batchTask) {
        this.batch = batchTask;
        this.started = false;
        this.completedCount = 0;
    }

    @Override
    public final void onStart() {
        if (!this.started) {
            this.started = true;
            Callbacks callbacks = this.batch.callbacks;
            if (callbacks != null) {
                callbacks.onStart();
            }
        }
    }

    @Override
    public final void onItemCompleted() {
        int i = this.completedCount + 1;
        this.completedCount = i;
        BatchTask batchTask = this.batch;
        // Release needs exact equality with the current list size: with 3 tasks, the third
        // completion releases.
        if (i == batchTask.tasks.size()) {
            Callbacks callbacks = batchTask.callbacks;
            if (callbacks != null) {
                callbacks.onRelease();
            }
            this.completedCount = 0;
            this.started = false;
            batchTask.running = false;
        }
    }
}
