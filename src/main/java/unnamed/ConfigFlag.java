/*
 * One class serves as many small handlers, chosen by the byte code given at construction.
 * getFlagValue reads the measurement or feature flag tied to that code, accept calls the matching
 * listener method on its target, and onSuccess destroys the result. The static instances hold no
 * state besides the final code, so each one always behaves the same way. Any code without its own
 * case falls to the default branch of each switch.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public final class ConfigFlag implements ValueConsumer, NamedConfigurable, ResultCallback11 {
    public static final ConfigFlag monitoringSamplePeriod = new ConfigFlag((byte) 0);
    public static final ConfigFlag sgtmRetryInterval = new ConfigFlag((byte) 1);
    public static final ConfigFlag sgtmBatchesLimit = new ConfigFlag((byte) 3);
    public static final ConfigFlag sgtmUploadBatchLimit = new ConfigFlag((byte) 4);
    public static final ConfigFlag playbackEvent = new ConfigFlag((byte) 5);
    public static final ConfigFlag openedEvent = new ConfigFlag((byte) 6);
    public static final ConfigFlag closedEvent = new ConfigFlag((byte) 7);
    public static final ConfigFlag clickedEvent = new ConfigFlag((byte) 8);
    public static final ConfigFlag loadedEvent = new ConfigFlag((byte) 9);
    public static final ConfigFlag impressionEvent = new ConfigFlag((byte) 10);
    public static final ConfigFlag leftApplicationEvent = new ConfigFlag((byte) 11);
    public static final ConfigFlag rewardedEvent = new ConfigFlag((byte) 12);
    public static final ConfigFlag bannerRefresh = new ConfigFlag((byte) 13);
    public static final ConfigFlag uploadWindowFlag = new ConfigFlag((byte) 14);
    public static final ConfigFlag completedEvent = new ConfigFlag((byte) 15);
    public static final ConfigFlag flag45829796 = new ConfigFlag((byte) 16);
    public static final ConfigFlag reportEvent = new ConfigFlag((byte) 17);
    public static final ConfigFlag resultEvent = new ConfigFlag((byte) 18);
    public static final ConfigFlag flag45845613 = new ConfigFlag((byte) 19);
    public static final ConfigFlag oneShotEvent = new ConfigFlag((byte) 20);
    public static final ConfigFlag flag45847121 = new ConfigFlag((byte) 21);
    public static final ConfigFlag urlAuthority = new ConfigFlag((byte) 22);
    public static final ConfigFlag flag45849586 = new ConfigFlag((byte) 23);
    public static final ConfigFlag urlScheme = new ConfigFlag((byte) 24);
    public static final ConfigFlag uploadIntervalFlag = new ConfigFlag((byte) 25);
    public static final ConfigFlag refreshBlacklistFlag = new ConfigFlag((byte) 28);
    public static final ConfigFlag fallbackFlag = new ConfigFlag((byte) 29);
    /**
     * Selects the branch in both switches and never changes after construction.
     */
    public final byte code;

    public ConfigFlag() {
        // Code 2 has no case of its own, so this instance always takes the default branch in both
        // switches.
        code = 2;
        ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ")
                .concat("PhoneskyVerificationUtils");
    }

    public ConfigFlag(byte flagCode) {
        this.code = flagCode;
    }

    /**
     * Each case builds a flag from an id, a default and a key, then reads its current value. Long
     * values are returned boxed as Long, except for codes 3 and 4, which are narrowed to int.
     */
    @Override
    public Object getFlagValue() {
        switch (this.code) {
            case 0: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                return (Long) MeasurementFlags.factory.longFlag(28, 86400000L, "measurement.monitoring.sample_period_millis").get();
            }

            case 1: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                return (Long) MeasurementFlags.factory.longFlag(40, 120000L, "measurement.sgtm.batch.retry_interval").get();
            }

            case 3: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                long batchLimit = (Long) MeasurementFlags.factory.longFlag(51, 5L, "measurement.sgtm.upload.batches_retrieval_limit").get();
                // Narrowing keeps only the low 32 bits; the default of 5 passes through unchanged.
                return (int) batchLimit;
            }

            case 4: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                long uploadLimit = (Long) MeasurementFlags.factory.longFlag(50, 50L, "45784435").get();
                return (int) uploadLimit;
            }

            case 14: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                return (Long) MeasurementFlags.factory.longFlag(45, 3600000L, "45811200").get();
            }

            // Feature flags return Boolean. This one defaults to false, as do codes 19 and 21,
            // while code 23 defaults to true.
            case 16: {
                List list = FlagRegistry.flags;
                FeatureFlags featureFlags = (FeatureFlags) FeatureFlagSupplier.instance.holder.value;
                return (Boolean) FeatureFlags.factory.booleanFlag(3, "45829796", false).get();
            }

            case 19: {
                List list = FlagRegistry.flags;
                FeatureFlags featureFlags = (FeatureFlags) FeatureFlagSupplier.instance.holder.value;
                return (Boolean) FeatureFlags.factory.booleanFlag(4, "45845613", false).get();
            }

            case 21: {
                List list = FlagRegistry.flags;
                FeatureFlags featureFlags = (FeatureFlags) FeatureFlagSupplier.instance.holder.value;
                return (Boolean) FeatureFlags.factory.booleanFlag(1, "45847121", false).get();
            }

            case 23: {
                List list = FlagRegistry.flags;
                FeatureFlags featureFlags = (FeatureFlags) FeatureFlagSupplier.instance.holder.value;
                return (Boolean) FeatureFlags.factory.booleanFlag(5, "45849586", true).get();
            }

            case 24: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                return (String) MeasurementFlags.factory.stringFlag(8, "measurement.config.url_scheme", "https").get();
            }

            case 25: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                return (Long) MeasurementFlags.factory.longFlag(84, 3600000L, "measurement.upload.window_interval").get();
            }

            case 28: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                return (Long) MeasurementFlags.factory.longFlag(33, 604800000L, "measurement.upload.refresh_blacklisted_config_interval").get();
            }

            // Covers code 22 and every code without its own case, such as 2, so all of them return
            // the url authority string.
            default: {
                List list = FlagRegistry.flags;
                MeasurementFlagSupplier.instance.get();
                return (String) MeasurementFlags.factory.stringFlag(7, "measurement.config.url_authority", "app-measurement.com").get();
            }
        }
    }

    public void logDebug(String message) {
        Log.isLoggable("PlayCore", 5);
    }

    /**
     * Expects the result to be a Destroyable; any other type throws ClassCastException.
     */
    @Override
    public void onSuccess(Object updatedSelect) {
        ((Destroyable) updatedSelect).destroy();
    }

    /**
     * Casts the target to the listener type for this code and calls its one method; a target of
     * the wrong type throws ClassCastException.
     */
    @Override
    public void accept(Object target) {
        switch (this.code) {
            case 5:
                ((VideoPlaybackHelper) target).onPlaybackEvent();
                return;

            case 6:
                ((AdStateListener) target).onOpened();
                return;

            case 7:
                ((AdStateListener) target).onClosed();
                return;

            case 8:
                ((AdClickListener) target).onClicked();
                return;

            case 9:
                ((AdEventSink) target).onLoaded();
                return;

            case 10:
                ((AdEventSink) target).onImpression();
                return;

            case 11:
                ((AdEventSink) target).onLeftApplication();
                return;

            case 12:
                ((AdRewardListener) target).onRewarded();
                return;

            // Refreshes a banner. The whole case runs while holding the banner's monitor, so its
            // checks and updates cannot interleave with other code that locks the same banner.
            case 13: {
                BannerAdManager bannerAdView = (BannerAdManager) target;

                synchronized (bannerAdView) {
                    // When the load state is not ready, the stored error code goes to the load
                    // listener and no load is started.
                    if (!bannerAdView.loadState.isReady()) {
                        AdLoadState loadState = bannerAdView.loadState;
                        ErrorHolder errorHolder = loadState.errorHolder;
                        AdLoadListener listener = loadState.listener;
                        int errorCode;
                        // The error code is read under the error holder's own lock.
                        synchronized (errorHolder) {
                            errorCode = errorHolder.errorCode;
                        }
                        listener.onLoadFailed(errorCode);
                    } else {
                        AdRequestState adRequestState = bannerAdView.requestState;
                        AdSizeConfig adRequestObject = adRequestState.sizeConfig;
                        AdTarget targetParameter = bannerAdView.target;

                        // When a target is set and multi-size is on, the request is narrowed to a
                        // config built from the target's single size; otherwise the existing
                        // config is kept.
                        if (targetParameter != null && adRequestState.multiSize) {
                            List singleItemList = Collections.singletonList(targetParameter.size);
                            adRequestObject = ObjectUtils.createSizeConfig(bannerAdView.context, singleItemList);
                        }
                        // Re-enters the monitor that is already held, so it never waits.
                        synchronized (bannerAdView) {
                            AdRequestState refreshedAdRequestState = bannerAdView.requestState;
                            refreshedAdRequestState.sizeConfig = adRequestObject;
                            // multiSize is reset from the settings after the config is chosen, so
                            // the next refresh follows the current setting.
                            refreshedAdRequestState.multiSize = bannerAdView.settings.multiSizeEnabled;
                        }
                        // refreshing stays true only while loadAd runs. It is cleared afterwards
                        // even when loadAd throws RemoteException, which is logged rather than
                        // passed on.
                        adRequestState.refreshing = true;

                        try {
                            bannerAdView.loadAd(adRequestState.request);
                        } catch (RemoteException e) {
                            int i = Logger2.level;
                            Logger2.logError("Failed to refresh the banner ad.");
                        }

                        // Reads requestState afresh from the banner.
                        bannerAdView.requestState.refreshing = false;
                    }
                    return;
                }
            }

            case 15:
                ((AdCompletionListener) target).onCompleted();
                return;

            case 17:
                ((ReportView) target).report();
                return;

            case 18:
                ((ResultListener3) target).onResult();
                return;

            case 20: {
                OneShotEvent event = (OneShotEvent) target;
                // fired is set only after the handler returns, so if the handler throws, the event
                // stays unfired and a later accept runs it again.
                if (!event.fired) {
                    event.handler.handle(event.source, event.payload);
                    event.fired = true;
                }
                return;
            }

            // Covers code 2 and any code without a case. The cast throws ClassCastException unless
            // the target is an IgnoredTarget, and getClass throws on null.
            default:
                ((IgnoredTarget) target).getClass();
                return;
        }
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(Throwable throwable) {
    }
}
