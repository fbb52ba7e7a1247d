package unnamed;

import android.os.RemoteException;

/** Receives the queued upload batches the measurement service returns. */
public interface UploadCallbackStub {
    void onUploadBatches(BatchResult result) throws RemoteException;
}
