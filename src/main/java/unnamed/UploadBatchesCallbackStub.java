/*
 * Binder stub that receives upload-batches calls on the measurement interface named in the
 * constructor and runs the stored task for each.
 */
package unnamed;

import android.os.Parcel;

public final class UploadBatchesCallbackStub extends BinderStub implements UploadCallback {
    public final CallableTask2 callback;

    @Override
    public final boolean H(int code, Parcel data, Parcel reply) {
        // Only transaction code 2 is handled; any other code returns false.
        if (code != 2) {
            return false;
        }
        onUploadBatches();
        return true;
    }

    @Override
    public final void onUploadBatches() {
        this.callback.run();
    }

    public UploadBatchesCallbackStub(ServiceHost serviceHost, CallableTask2 callback) {
        super("com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback");
        this.callback = callback;
    }
}
