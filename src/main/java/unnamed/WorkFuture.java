package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** The future of a launched run of work: true when the work must be scheduled again. */
public final class WorkFuture {
    public final ListenableFuture<Boolean> future;

    public WorkFuture(ListenableFuture<Boolean> future) {
        this.future = future;
    }
}
