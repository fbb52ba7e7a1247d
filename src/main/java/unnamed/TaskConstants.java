/*
 * One class serves many roles, chosen by the typeCode each public constant carries. get() returns
 * a configuration flag value for codes 0, 2, 12, 15, 23, 25, 26 and 27, and every other code, such
 * as RETRY_TIME's 29, reads the retry_time flag. accept() calls one callback on its argument for
 * codes 3 to 11, 13, 14 and 16 to 21; any other code, such as ON_CLEAR_TASK's 22, calls notifyPlay
 * through the video controller. onSuccess completes a Source, and onFailure does nothing.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class TaskConstants implements PlaybackListener2Placeholder,
        ResultCallback11,
        NamedConfigurable {

    /**
     * Every constant is a separate instance identified only by its typeCode, which get() and
     * accept() switch on; no constant uses codes 1, 24 or 28.
     */
    public static final TaskConstants RETRY_MAX_WAIT = new TaskConstants((byte) 0);

    public static final TaskConstants MAX_QUEUED_BATCHES = new TaskConstants((byte) 2);

    public static final TaskConstants FLUSH_UPLOAD_QUEUE = new TaskConstants((byte) 3);

    public static final TaskConstants CONSENT_CALLBACK = new TaskConstants((byte) 4);

    public static final TaskConstants RELEASE_CALLBACK = new TaskConstants((byte) 5);

    public static final TaskConstants CLOSE_CALLBACK = new TaskConstants((byte) 6);

    public static final TaskConstants CANCEL_TASK = new TaskConstants((byte) 7);

    public static final TaskConstants RESET_BATCH = new TaskConstants((byte) 8);

    public static final TaskConstants SCHEDULE_BATCH = new TaskConstants((byte) 9);

    public static final TaskConstants START_UPLOAD = new TaskConstants((byte) 10);

    public static final TaskConstants STOP_UPLOAD = new TaskConstants((byte) 11);

    public static final TaskConstants MIN_DELAY_AFTER_BROADCAST = new TaskConstants((byte) 12);

    public static final TaskConstants BROADCAST_RECEIVER = new TaskConstants((byte) 13);

    public static final TaskConstants ALLOWED_APPS_LIST_TASK = new TaskConstants((byte) 14);

    public static final TaskConstants ALLOWED_APPS_LIST = new TaskConstants((byte) 15);

    public static final TaskConstants ON_INIT_TASK = new TaskConstants((byte) 16);

    public static final TaskConstants ON_DESTROY_TASK = new TaskConstants((byte) 17);

    public static final TaskConstants ON_CONFIG_TASK = new TaskConstants((byte) 18);

    public static final TaskConstants ON_EVENT_TASK = new TaskConstants((byte) 19);

    public static final TaskConstants ON_SESSION_TASK = new TaskConstants((byte) 20);

    public static final TaskConstants ON_FLUSH_TASK = new TaskConstants((byte) 21);

    public static final TaskConstants ON_CLEAR_TASK = new TaskConstants((byte) 22);

    public static final TaskConstants LONG_QUEUING_THRESHOLD = new TaskConstants((byte) 23);

    public static final TaskConstants REALTIME_UPLOAD_INTERVAL = new TaskConstants((byte) 25);

    public static final TaskConstants MINIMUM_DELAY = new TaskConstants((byte) 26);

    public static final TaskConstants STALE_DATA_DELETION_INTERVAL = new TaskConstants((byte) 27);

    public static final TaskConstants RETRY_TIME = new TaskConstants((byte) 29);

    public final byte typeCode;

    public TaskConstants(byte typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Returns an immutable one-element set holding the callback bound to executor when
     * ObserverFlags.enabled reads true, and the immutable empty set otherwise, so the result is
     * never null.
     */
    public static final Set wrapIfEnabled(CallbackBi callback, TaskExecutor executor) {
        if (((Boolean) ObserverFlags.enabled.read()).booleanValue()) {
            return Collections.singleton(new ExecutorBoundCallback(callback, executor));
        }
        return Collections.EMPTY_SET;
    }

    @Override
    public Object get() {
        // Each branch first references MeasurementFlags.ALL and calls FlagProviders.upload.get().
        // It then builds a flag from FlagFactory with an id, a default and a key, and returns the
        // flag's current value.
        switch (typeCode) {
            case 0: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                return (Long) FlagFactory.INSTANCE.longFlag(57, 7200000L, "measurement.sgtm.upload.retry_max_wait").get();
            }
            case 2: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                // Narrows the long flag to int with a plain cast, so only the low 32 bits survive;
                // the default 5000 converts unchanged.
                return (int) ((Long) FlagFactory.INSTANCE.longFlag(52, 5000L, "measurement.sgtm.upload.max_queued_batches").get()).longValue();
            }
            case 12: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                return (Long) FlagFactory.INSTANCE.longFlag(54, 1000L, "measurement.sgtm.upload.min_delay_after_broadcast").get();
            }
            case 15: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                // Unlike the other branches, this one reads a string flag, with id 44 and a
                // comma-separated list of package-style names as its third argument.
                return (String) FlagFactory.INSTANCE.stringFlag(44, "",
                        "example.storefront.one,example.outlet.two,example.bankclient.three,com.measurement.testapp,example.homegoods.four,example.flightsearch.five,example.pharmacy.six").get();
            }
            case 23: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                return (Long) FlagFactory.INSTANCE.longFlag(39, 14400000L, "measurement.sgtm.batch.long_queuing_threshold").get();
            }
            case 25: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                return (Long) FlagFactory.INSTANCE.longFlag(32, 10000L, "measurement.upload.realtime_upload_interval").get();
            }
            case 26: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                return (Long) FlagFactory.INSTANCE.longFlag(27, 500L, "measurement.upload.minimum_delay").get();
            }
            case 27: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                return (Long) FlagFactory.INSTANCE.longFlag(58, 86400000L, "measurement.upload.stale_data_deletion_interval").get();
            }
            // Also serves RETRY_TIME (29) and any code without its own case, reading retry_time
            // with default 1800000.
            default: {
                List flags = MeasurementFlags.ALL;
                FlagProviders.upload.get();
                return (Long) FlagFactory.INSTANCE.longFlag(82, 1800000L, "measurement.upload.retry_time").get();
            }
        }
    }

    /**
     * Completes whatever Source arrives; onFailure below is empty, so a failed result has no
     * effect here.
     */
    @Override
    public void onSuccess(Object obj) {
        ((Source) obj).complete();
    }

    @Override
    public void accept(Object obj) {
        // Each case casts obj to the type its code expects and calls one method on it; an object
        // of another type raises ClassCastException.
        switch (typeCode) {
            case 3:
                ((AdEventTarget) obj).onAdEvent();
                return;
            // Hands the observer a result built by GeneratedMessage3.createError from 11 and two
            // nulls.
            case 4:
                ((SessionObserver) obj).onResult(GeneratedMessage3.createError(11, null, null));
                return;
            case 5:
                ((SessionListener) obj).onOpened();
                return;
            case 6:
                ((SessionListener) obj).onClosed();
                return;
            case 7:
                ((Refreshable) obj).refresh();
                return;
            case 8:
                ((PlaybackListener2) obj).onStarted();
                return;
            case 9:
                ((PlaybackListener2) obj).onPaused();
                return;
            case 10:
                ((PlaybackListener2) obj).onResumed();
                return;
            case 11:
                ((PlaybackListener2) obj).onStopped();
                return;
            case 13:
                ((Cancellable) obj).cancel();
                return;
            case 14:
                ((Resettable) obj).reset();
                return;
            case 16:
                ((ReportView) obj).show();
                return;
            case 17:
                ((SessionStartListener) obj).onSessionStart();
                return;
            case 18:
                ((Dismissable) obj).dismiss();
                return;
            case 19:
                ((SelectionListener) obj).onSelectionChanged();
                return;
            case 20:
                ((Disposable) obj).dispose();
                return;
            case 21:
                ((VideoPlaybackHelper) obj).startPlayback();
                return;
            default:
                // Reached by ON_CLEAR_TASK (22) and by any other code without a case. It fetches
                // the video controller, asks it for the lifecycle proxy and calls notifyPlay,
                // skipping each step whose object is null.
                VideoController videoController = ((VideoPlaybackHelper) obj).controller.getVideoController();
                VideoLifecycleCallbacks lifecycleProxy = null;
                if (videoController != null) {
                    try {
                        // A RemoteException while fetching the proxy leaves it null, so notifyPlay
                        // is skipped.
                        lifecycleProxy = videoController.getController();
                    } catch (RemoteException ignored) {
                    }
                }
                if (lifecycleProxy != null) {
                    try {
                        lifecycleProxy.notifyPlay();
                    } catch (RemoteException remoteException) {
                        // A RemoteException from notifyPlay stops here after Logger2.shouldLog(5)
                        // is consulted; nothing is rethrown.
                        int minLevel = Logger2.minLevel;
                        Logger2.shouldLog(5);
                    }
                }
        }
    }

    @Override
    public void onFailure(Throwable th) {
    }
}
