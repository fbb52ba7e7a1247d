package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Puts the returned batches into the waiting reference and wakes its waiters. */
public final class UploadBatchCallback implements UploadCallbackStub {
    public final MeasurementConnector connector;
    public final AtomicReference reference;

    public UploadBatchCallback(MeasurementConnector connector, AtomicReference reference) {
        this.connector = connector;
        this.reference = reference;
    }

    @Override
    public void onUploadBatches(BatchResult result) {
        AtomicReference ref = this.reference;
        synchronized (ref) {
            ref.set(result.batches);
            ref.notifyAll();
        }
    }
}
