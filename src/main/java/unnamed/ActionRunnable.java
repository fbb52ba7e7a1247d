/*
 * Runs one of several small callbacks, chosen by the type byte, on the stored payload with the
 * stored boolean, so a single Runnable class can be posted for unrelated flag changes. The first
 * constructor takes any type and payload, and run() casts the payload to whatever type the byte
 * selects. The second constructor always builds type 4 with a non-null DataCollectionHelper.
 * Payloads that do not match their type byte fail with ClassCastException only when run()
 * executes.
 */
package unnamed;

import java.util.Objects;

public final class ActionRunnable implements Runnable {
    public final byte type;
    public final Object payload;
    public final boolean enabled;

    public ActionRunnable(byte type, Object payload, boolean enabled) {
        this.type = type;
        this.payload = payload;
        this.enabled = enabled;
    }

    /**
     * Type 4 is fixed here, and a null helper throws NullPointerException at construction rather
     * than later inside run().
     */
    public ActionRunnable(DataCollectionHelper helper, boolean enabled) {
        this.type = 4;
        this.enabled = enabled;
        Objects.requireNonNull(helper);
        this.payload = helper;
    }

    @Override
    public final void run() {
        Object target = this.payload;
        boolean value = this.enabled;
        // Any type byte outside 0 to 4 falls to the default branch, so its payload must be a
        // PlayerTask.
        switch (type) {
            case 0:
                ((FlagReceiver) target).onFlagChanged(value);
                return;
            case 1:
                NativeAdController controller = (NativeAdController) target;
                AdViewHolder adView = controller.adView;
                if (adView != null) {
                    // The click is recorded only if an ad view is attached; otherwise a warning is
                    // logged and nothing is recorded.
                    controller.clickRecorder.recordClick(null, adView.getCoverView(), controller.adView.getAssetViews(), controller.adView.getAssetNames(), value, controller.getClickContext(), 0);
                    return;
                }
                int level = Logger2.level;
                Logger2.warn("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                return;
            case 2:
                ((StateUpdater) target).update(value, false);
                return;
            case 3:
                SignalCollector collector = (SignalCollector) target;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // A NullPointerException while building or executing the task is reported with
                    // code 2027 and the elapsed milliseconds instead of propagating.
                    SignalCollector.createTask(collector.source, collector.settings, value, collector.extras).execute();
                    return;
                } catch (NullPointerException e) {
                    collector.errorReporter.report(2027, System.currentTimeMillis() - currentTimeMillis, e);
                    return;
                }
            case 4:
                DataCollectionHelper helper = (DataCollectionHelper) target;
                ServiceContainer serviceContainer = (ServiceContainer) helper.container;
                // The effective state is read before the default is overwritten, so it can be
                // compared with the state after the change.
                boolean wasEnabled = serviceContainer.isDataCollectionEnabled();
                Boolean previous = serviceContainer.defaultDataCollection;
                // A null default counts as false: with no earlier default and value false, the
                // "already set" message below is logged.
                boolean previousDefault = previous != null && previous.booleanValue();
                serviceContainer.defaultDataCollection = Boolean.valueOf(value);
                if (previousDefault == value) {
                    LoggerHolder loggerHolder = serviceContainer.logger;
                    ServiceContainer.ensureInitialized(loggerHolder);
                    loggerHolder.verbose.logValue("Default data collection state already set to", Boolean.valueOf(value));
                }
                // Warns when the effective state did not change, or when it does not match the
                // newly stored default.
                if (serviceContainer.isDataCollectionEnabled() == wasEnabled
                        || serviceContainer.isDataCollectionEnabled() != (serviceContainer.defaultDataCollection != null && serviceContainer.defaultDataCollection.booleanValue())) {
                    LoggerHolder loggerHolder2 = serviceContainer.logger;
                    ServiceContainer.ensureInitialized(loggerHolder2);
                    loggerHolder2.warning.logValues("Default data collection is different than actual status", Boolean.valueOf(value), Boolean.valueOf(wasEnabled));
                }
                helper.onDefaultDataCollectionChanged();
                return;
            default:
                PlayerTask task = (PlayerTask) target;
                String tag = LibraryInfo.TAG;
                PlayerCore player = ((PlayerHolder) task.owner).player;
                // Listeners get event 23 only on a real change; setting the same value again does
                // nothing.
                if (player.featureEnabled != value) {
                    player.featureEnabled = value;
                    EventDispatcher listeners = player.listeners;
                    listeners.queueEvent(23, new FlagChangedEvent(value));
                    listeners.flushEvents();
                    return;
                }
                return;
        }
    }
}
