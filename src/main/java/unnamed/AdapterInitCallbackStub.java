/*
 * Receives the binder callback for one adapter's initialization and turns it into a status report.
 * dispatchTransaction decodes the transaction code and calls onSuccess or onFailure. Both hold the
 * shared lock while they record the elapsed time and outcome on the loader, notify its listener
 * and event logger, submit the finished SessionRecorder to the loader's report sink, and finally
 * complete the future with the result.
 */
package unnamed;

import android.os.Parcel;
import android.os.SystemClock;

import java.util.Objects;

public final class AdapterInitCallbackStub extends StubBase implements AdapterInitializationCallback {

    /**
     * Must be a SystemClock.elapsedRealtime reading, since both outcome methods subtract it from
     * that clock.
     */
    public final long startTimeMillis;
    public final ResultFuture callback;
    public final AdapterLoader loader;
    public final SessionRecorder response;
    /**
     * Shared with other callers; holding it keeps the status record, notifications and report for
     * one outcome together.
     */
    public final Object lock;
    public final String adapterName;

    public AdapterInitCallbackStub(long startTimeMillis, Object lock, String adapterName, ResultFuture callback, AdapterLoader loader, SessionRecorder response) {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        this.lock = lock;
        this.adapterName = adapterName;
        this.startTimeMillis = startTimeMillis;
        this.response = response;
        this.callback = callback;
        this.loader = Objects.requireNonNull(loader);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        String error;
        if (code != 2) {
            if (code == 3) {
                error = data.readString();
                ParcelUtil.enforceNoDataAvail(data);
                this.onFailure(error);
            } else {
                return false;
            }
        } else {
            this.onSuccess();
        }

        reply.writeNoException();
        return true;
    }

    public final void onSuccess() {
        synchronized (this.lock) {
            AdapterLoader loader = this.loader;
            String adapterName = this.adapterName;
            // For example, a start at 10000 and a current reading of 11500 give 1500; the long
            // difference is narrowed to int.
            int elapsed = (int)(SystemClock.elapsedRealtime() - this.startTimeMillis);
            loader.recordStatus(adapterName, elapsed, "", true);
            boolean success = true;
            loader.statusListener.onReady(adapterName);
            loader.eventLogger.logReady(adapterName);
            ReportSink builder = loader.reportSink;
            SessionRecorder response = this.response;
            // The recorder is built only after its outcome fields are set, so the submitted report
            // includes them.
            response.setSuccess(success);
            builder.submit(response.build());
            ResultFuture callback = this.callback;
            // Completed last, so waiters see the result only after the status and report are in
            // place.
            callback.set(success);
        }
    }


    public final void onFailure(String error) {
        synchronized (this.lock) {
            AdapterLoader loader = this.loader;
            String adapterName = this.adapterName;
            int elapsed = (int)(SystemClock.elapsedRealtime() - this.startTimeMillis);
            loader.recordStatus(adapterName, elapsed, error, false);
            loader.statusListener.onFailed(adapterName, "error");
            loader.eventLogger.logFailed(adapterName, "error");
            ReportSink builder = loader.reportSink;
            SessionRecorder response = this.response;
            // Both the error text and the false flag go into the report before it is built.
            response.setError(error);
            response.setSuccess(false);
            builder.submit(response.build());
            ResultFuture callback = this.callback;
            callback.set(Boolean.FALSE);
        }
    }
}
