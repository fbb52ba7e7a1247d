package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The connection to the remote measurement service; jobs run one at a time on its worker. */
public final class MeasurementConnector {
    public final Object container;
    public volatile IMeasurementService service;
    public volatile long lastActivity;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile Thread workerThread;

    public MeasurementConnector(ServiceContainer container) {
        this.container = container;
    }

    /** The container must be set up. */
    public void assertReady() {
        if (container == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Not to be called from the connector's own worker (it would wait on itself). */
    public void assertNotBusy() {
        if (Thread.currentThread() == workerThread) {
            throw new IllegalStateException("Call not expected from the worker thread");
        }
    }

    /** Marks the connection in use, so it is not dropped as idle. */
    public void releaseUploads() {
        lastActivity = SystemClock.elapsedRealtime();
    }

    public RequestInfo buildRequestInfo(boolean withEvents) {
        ServiceContainer serviceContainer = (ServiceContainer) container;
        RequestInfo info = new RequestInfo(serviceContainer.context.getPackageName());
        info.eventTime = System.currentTimeMillis();
        return info;
    }

    public void submit(Runnable job) {
        worker.execute(() -> {
            workerThread = Thread.currentThread();
            job.run();
        });
    }
}
