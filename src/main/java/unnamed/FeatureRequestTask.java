/*
 * A remote API call task that runs a call spec's RemoteCall against a connected client and reports
 * the outcome through a TaskSource. Remote failures become status exceptions and runtime failures
 * become task exceptions, while a dead binder is rethrown to the caller. setResult registers the
 * task source with a controller and queues a result listener on the task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureRequestTask extends RemoteCallTask {
    public final TaskSource taskSource;
    public final ApiCallSpec callSpec;
    public final JsBridge bridge;

    public FeatureRequestTask(int i, ApiCallSpec callSpec, TaskSource taskSource, JsBridge bridge) {
        super(i);
        this.taskSource = taskSource;
        this.callSpec = callSpec;
        this.bridge = bridge;
        // Mode 2 cannot be combined with auto-resolving missing features. Log2.fail is called,
        // then throw null raises a NullPointerException and construction aborts.
        if (i == 2 && callSpec.autoResolveMissingFeatures) {
            Log2.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override // unnamed.RemoteCallTask
    public final boolean autoResolvesMissingFeatures(ClientConnection connection) {
        return this.callSpec.autoResolveMissingFeatures;
    }

    @Override // unnamed.RemoteCallTask
    public final ApiFeature[] getRequiredFeatures(ClientConnection connection) {
        return this.callSpec.features;
    }

    @Override // unnamed.RemoteCallTask
    public final void doExecute(ClientConnection connection) {
        try {
            // DeadObjectException is caught before its superclass RemoteException, so a dead
            // connection escapes to the outer catch instead of becoming a status failure.
            try {
                ((RemoteCall) ((ApiCallSpec) this.callSpec.target).target).accept(connection.client, this.taskSource);
            } catch (DeadObjectException e) {
                throw e;
            } catch (RemoteException e2) {
                failWithStatus(RemoteCallTask.statusFromRemoteException(e2));
            } catch (RuntimeException e3) {
                this.taskSource.setException(e3);
            }
        } catch (DeadObjectException deadObject) {
            // The outer catch rethrows through the unchecked helper, so the DeadObjectException
            // reaches the caller although doExecute declares no checked exceptions.
            throw rethrow(deadObject);
        }
    }

    @Override // unnamed.RemoteCallTask
    public final void failWithException(Exception exc) {
        this.taskSource.setException(exc);
    }

    @Override // unnamed.RemoteCallTask
    public final void failWithStatus(Status status) {
        ApiStatusException exception;
        this.bridge.getClass();
        // A non-null status.v produces a ResolvableStatusException, and any other status produces
        // a plain ApiStatusException.
        if (status.v != null) {
            exception = new ResolvableStatusException(status);
        } else {
            exception = new ApiStatusException(status);
        }
        this.taskSource.setException(exception);
    }

    @Override // unnamed.RemoteCallTask
    public final void setResult(MediaSessionController controller, boolean z) {
        Boolean bool = z ? Boolean.TRUE : Boolean.FALSE;
        ((Map) controller.taskSources).put(this.taskSource, bool);
        TaskSource source = this.taskSource;
        TypedHolder holder = new TypedHolder(controller, source, (byte) 18);
        FetchTask fetchTask = source.task;
        ResultHandler resultHandler = new ResultHandler(DefaultValues.defaultConfig, holder);
        // After the listener is queued, flushIfComplete is called so the listener still runs if
        // the task has already finished.
        fetchTask.listenerQueue.add(resultHandler);
        fetchTask.flushIfComplete();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
