/*
 * Bundles many unrelated behaviours behind one class, choosing among them with the kind byte that
 * each constructor sets. The five generic reference slots hold different objects depending on
 * which constructor ran, and every method casts them back to what its own constructor stored. The
 * behaviours are: a dependency container that only serves declared keys, callback-URL pings with
 * retry buffering, completion and failure handling for four ad loaders plus a signal generator,
 * and a bound remote service that feeds a blocking queue. The rest are timed-text cue assembly,
 * metadata-editor rows and dialogs, key-parameter validation, and a saved-state map. Methods are
 * only meaningful on an instance built by the matching constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.admob.ads.editor.AudioExportSpec;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor picks the kind value and fills contextRef, primaryRef, secondaryRef,
 * tertiaryRef and outerRef with its own types. A method called on an instance built for another
 * kind fails with a ClassCastException at its first cast. onSuccess, onFailure and stopIfActive
 * switch on kind to choose their branch.
 */
public class ServiceHelper implements Factory, DependencyContainer, Subtitle, ViewBinder, ResultCallback11,
        ServiceLifecycle, ServiceConnectionCallbacks, ServiceConnectionFailureListener {
    /**
     * contextRef, primaryRef and outerRef are not final because startService and the ComponentSpec
     * constructor assign or reassign them after construction. secondaryRef and tertiaryRef are
     * assigned exactly once by every constructor.
     */
    public Object contextRef;
    public Object primaryRef;
    public final Object secondaryRef;
    public final Object tertiaryRef;
    public Object outerRef;
    // Selects which of the merged behaviours this instance implements
    public final byte kind;

    /**
     * lock guards the lazily created singleton in getInstance. instance stays null until the first
     * call and is never cleared here.
     */
    public static final Object lock = new Object();
    public static ServiceHelper instance;

    /**
     * Asks each of the factories in contextRef, primaryRef, tertiaryRef and outerRef for a value
     * on every call, and reads secondaryRef through InstanceSource instead of Factory. It then
     * builds a fresh MessageScheduler from the five results, so every call yields a new scheduler.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Factory) this.contextRef).get();

        NtpClock ntpClock = (NtpClock) ((Factory) this.primaryRef).get();

        InstanceSource source = (InstanceSource) this.secondaryRef;

        HttpRequest httpRequest = (HttpRequest) source.get();

        MessageHandler messageHandler = (MessageHandler) ((Factory) this.tertiaryRef).get();

        MessageHandler messageHandler2 = (MessageHandler) ((Factory) this.outerRef).get();

        return new MessageScheduler(executor, ntpClock, httpRequest, messageHandler, messageHandler2);
    }

    // Restricted view of the delegate container: only declared dependencies are served
    @Override
    public Object getDependency(ServiceKey dependencyKey) {
        // contextRef holds the unmodifiable set of keys declared for direct instance injection,
        // built by the ComponentSpec constructor. Only keys in that set reach the delegate in
        // outerRef.
        if (((Set) this.contextRef).contains(dependencyKey)) {
            return ((DependencyContainer) this.outerRef).getDependency(dependencyKey);
        }
        // An undeclared key is handed to Logger3.raise. The null below is returned only if that
        // call comes back normally.
        Logger3.raise("Attempting to request an undeclared dependency ", dependencyKey, ".");
        return null;
    }

    @Override
    public Set getSetOf(ServiceKey setKey) {
        // secondaryRef holds the keys declared as directly injected sets, so a key declared as a
        // single instance is refused here even if the delegate could supply a set.
        if (((Set) this.secondaryRef).contains(setKey)) {
            return ((DependencyContainer) this.outerRef).getSetOf(setKey);
        }
        Logger3.raise("Attempting to request an undeclared dependency Set<", setKey, ">.");
        return null;
    }

    @Override
    public CacheProvider getProviderOf(ServiceKey key) {
        // primaryRef holds the keys declared as providers of a single instance; provider-of-set
        // keys live in tertiaryRef and are checked by getSetProvider.
        if (((Set) this.primaryRef).contains(key)) {
            return ((DependencyContainer) this.outerRef).getProviderOf(key);
        }
        Logger3.raise("Attempting to request an undeclared dependency Provider<", key, ">.");
        return null;
    }

    @Override
    public CacheProvider getSetProvider(ServiceKey setKey) {
        // Serves Provider<Set<...>> requests only for keys the spec declared as provider of a set
        // (tertiaryRef).
        if (((Set) this.tertiaryRef).contains(setKey)) {
            return ((DependencyContainer) this.outerRef).getSetProvider(setKey);
        }
        Logger3.raise("Attempting to request an undeclared dependency Provider<Set<", setKey, ">>.");
        return null;
    }

    @Override
    public CacheProvider getProvider(Class clazz) {
        // Converts the class to a key and reuses getProviderOf, so the same primaryRef check and
        // error message apply.
        return this.getProviderOf(ServiceKey.of(clazz));
    }

    @Override
    public Object resolve(Class clazz) {
        // Same direct-instance check as getDependency, done on the key derived from the class.
        if (((Set) this.contextRef).contains(ServiceKey.of(clazz))) {
            Object raw = ((DependencyContainer) this.outerRef).resolve(clazz);
            // Every class other than EventPublisher gets the delegate's object unchanged. For
            // EventPublisher the delegate is still asked first, so its own lookup runs, but the
            // caller receives a new RestrictedEventPublisher instead.
            if (!clazz.equals(EventPublisher.class)) {
                return raw;
            }
            EventPublisher originalService = (EventPublisher) raw;
            return new RestrictedEventPublisher();
        }
        Logger3.raise("Attempting to request an undeclared dependency ", clazz, ".");
        return null;
    }

    /**
     * Kind 4: pulls the preview, frame layout, morph and frame views out of the container into the
     * slots. The two RevealAnimationListener objects are built with this and selector bytes 0 and 1 but
     * are not stored here.
     */
    public ServiceHelper(PreviewContainer preview) {
        this.kind = 4;
        this.primaryRef = preview;
        this.contextRef = preview.getPreviewView();
        this.secondaryRef = preview.getPreviewFrameLayout();
        this.outerRef = preview.getMorphView();
        this.tertiaryRef = preview.getFrameView();
        new RevealAnimationListener(this, (byte) 0);
        new RevealAnimationListener(this, (byte) 1);
    }

    /**
     * Runs one delivery attempt of a callback URL, where coins is the attempt number. Once
     * attempts exceed the configured maximum, the ping is buffered or reported as retriable.
     * Otherwise the URL is optionally tagged with the attempt number, the request runs now or
     * after delayMs, and its outcome is chained to a PingResultHandler on the same executor.
     */
    public Deferred enqueueEvent(int coins, long delayMs, String callbackUrl) {
        PingConfig clientInfo = (PingConfig) this.contextRef;
        // Example: maxAttempts 3 and coins 4 takes this branch. With a PingBuffer present and
        // buffering enabled the ping is queued; otherwise the result is RETRIABLE_FAILURE.
        if (coins > clientInfo.maxAttempts) {
            PingBuffer requestExecutor = (PingBuffer) this.tertiaryRef;
            if (requestExecutor != null && clientInfo.bufferEnabled) {
                // The buffered entry carries the current wall-clock time and the unmodified
                // callbackUrl.
                long nowMs = System.currentTimeMillis();
                BufferedPing actionReq = new BufferedPing(2, nowMs, "", callbackUrl);
                PingQueue messageQueue = requestExecutor.queue;
                // getClass() throws NullPointerException when the queue is null, before anything
                // is enqueued.
                messageQueue.getClass();
                messageQueue.enqueue(new QueueTask(messageQueue, actionReq, (byte) 3));
                // BUFFERED is returned at once; it does not wait for the queued QueueTask to run.
                return TaskUtils.immediate(DeliveryStatus.BUFFERED);
            }
            return TaskUtils.immediate(DeliveryStatus.RETRIABLE_FAILURE);
        }
        String adjustedUrl = callbackUrl;
        Object coinParamKey = FlagKeys.appendAttemptParam;
        // When the attempt-parameter flag is on, the query is rebuilt so that pa comes first,
        // followed by the original encoded query. Example: "/p?a=1" with coins 2 is cleared to
        // "/p", extended to "/p?pa=2", and then becomes "/p?pa=2&a=1".
        if ((Boolean) ConfigHolder.instance.flags.get(coinParamKey)) {
            Uri originalUri = Uri.parse(callbackUrl);
            String queryPart = originalUri.getEncodedQuery();
            Uri.Builder uriBuilder = originalUri.buildUpon().clearQuery();
            uriBuilder.appendQueryParameter("pa", Integer.toString(coins));
            String newPrefix = String.valueOf(uriBuilder.build());
            int lenNewPath = newPrefix.length();
            int lenQueryPart = String.valueOf(queryPart).length();
            // The capacity is the prefix length plus the old query length plus one for the joining
            // "&".
            StringBuilder sb = new StringBuilder(1 + lenQueryPart + lenNewPath);
            sb.append(newPrefix);
            if (queryPart != null) {
                sb.append("&").append(queryPart);
            }
            adjustedUrl = sb.toString();
        }
        // The result handler receives the original callbackUrl, not adjustedUrl, along with coins
        // and delayMs.
        PingResultHandler probeSuccessAction = new PingResultHandler(this, coins, delayMs, callbackUrl);
        CloseableScheduledExecutor executor = (CloseableScheduledExecutor) this.secondaryRef;
        // A zero delay submits the PingTask (mode 1) straight to the executor. Any other delay
        // goes through the scheduler below with mode 0.
        if (delayMs == 0L) {
            return TaskUtils.chain(
                    (Deferred) executor.submit(new PingTask(this, adjustedUrl, (byte) 1)),
                    probeSuccessAction,
                    executor
            );
        }
        PingTask delayedAction = new PingTask(this, adjustedUrl, (byte) 0);
        executor.getClass();
        // The task is wrapped so the ScheduledFuture returned by the scheduler and the task itself
        // can be combined into one ScheduledFutureWrapper for the chain. Example: delayMs 5000 starts
        // the request five seconds from now.
        Task runnableWrap = new Task(delayedAction);
        ScheduledFuture job =
                executor.scheduler.schedule(runnableWrap, delayMs, TimeUnit.MILLISECONDS);
        return TaskUtils.chain(
                new ScheduledFutureWrapper(runnableWrap, job),
                probeSuccessAction,
                executor
        );
    }

    /**
     * Entry point for the first attempt. A null key, or an empty key while rejectEmptyUrl is on,
     * yields PERMANENT_FAILURE without any request.
     */
    public Deferred queryRequest(String key) {
        DeliveryStatus fallback = DeliveryStatus.PERMANENT_FAILURE;
        if (key != null) {
            Object craftKey = FlagKeys.rejectEmptyUrl;
            ConfigHolder prefs = ConfigHolder.instance;
            boolean shouldCraft = (Boolean) prefs.flags.get(craftKey);
            if (shouldCraft && key.isEmpty()) {
                return TaskUtils.immediate(fallback);
            }
            try {
                // First attempt: coins 1 and no delay, so the request is submitted immediately.
                return this.enqueueEvent(1, 0L, key);
            } catch (RejectedExecutionException | NullPointerException ex) {
                return TaskUtils.immediate(fallback);
            }
        }
        return TaskUtils.immediate(fallback);
    }

    /**
     * Sends a URL through the PingSender in primaryRef. Extra parameters are attached only when
     * attachSignals is on, an AdConfigSource is present and the URL is one of the two tracked
     * kinds.
     */
    public DeliveryStatus getSignal(String key) {
        PingSender sig = (PingSender) this.primaryRef;
        Object uiKey = FlagKeys.attachSignals;
        ConfigHolder prefsInstance = ConfigHolder.instance;
        if ((Boolean) prefsInstance.flags.get(uiKey)) {
            AdConfigSource engConfig = (AdConfigSource) this.outerRef;
            if (engConfig != null) {
                AppServices app = AppServices.instance;
                if (app.util.isTrackedUrl(key) || app.util.isSecondaryTrackedUrl(key)) {
                    String encodedConfig = null;
                    SerializedMessage proto = engConfig.message;
                    if (proto != null) {
                        // The serialized message is Base64-encoded with the flags given. A missing
                        // message leaves encodedConfig null.
                        encodedConfig = Base64.encodeToString(proto.toBytes(), 10);
                    }
                    HashMap<String, String> extras = new HashMap<>();
                    // With no encoded message the extras map stays empty but is still passed
                    // (non-null) to send, unlike the fall-through call below.
                    if (encodedConfig != null) {
                        Object utxoKey = FlagKeys.signalsParamName;
                        // The query-parameter name itself comes from the signalsParamName
                        // preference.
                        extras.put((String) prefsInstance.flags.get(utxoKey), encodedConfig);
                    }
                    return sig.send(key, extras);
                }
            }
        }
        // Every case that skips the checks above sends with null extras.
        return sig.send(key, null);
    }

    @Override
    public void onSuccess(Object result) {
        // Kinds 13 to 16 finish a native, app-open, interstitial or rewarded load; any other kind
        // finishes signal generation. In the loader branches, outerRef is the loader, contextRef
        // the load callback, primaryRef an optional LoadReporter and secondaryRef the LoadTrace.
        switch (this.kind) {
            case 13: {
                NativeLoader loader = (NativeLoader) this.outerRef;
                LoadedAd adResult = (LoadedAd) result;
                // The loader's monitor is held across listener wiring, the callback and trace
                // reporting, so other code that locks the same loader sees these steps as one
                // unit.
                synchronized (loader) {
                    if (adResult != null) {
                        adResult.finishLoading();
                    }
                    EventHub eventHub = adResult.components.eventHub;
                    // The ad's event forwarder gets the listener stored as the first element of
                    // the loader's listenerHolder triple, before the load callback is told the ad
                    // is ready.
                    AdListenerProxy listener = (AdListenerProxy) ((ValueTriple) loader.listenerHolder).first;
                    ((AdEventForwarder) eventHub.forwarder).adListener = listener;
                    ((NativeLoadCallback) this.contextRef).onLoaded(adResult);
                    ((ExecutorSet) loader.executors).background().execute(new NativeLoaderTask(this, (byte) 1));
                    LoadReporter encoder;
                    // Exactly one reporting path runs. With the reporting flag on and a
                    // LoadReporter present, the ids go to the reporter, which attaches the trace
                    // and flushes. Otherwise the ids are written onto the trace itself, which is
                    // built and submitted to the loader's TraceSink.
                    if ((Boolean) FeatureFlags.adLoadReporting.get()
                            && (encoder = (LoadReporter) this.primaryRef) != null) {
                        encoder.setRequestId(adResult.request.requestId);
                        encoder.setResponseId(adResult.response.responseId);
                        LoadTrace loadTask = (LoadTrace) this.secondaryRef;
                        loadTask.setSuccess(true);
                        encoder.attach(loadTask);
                        encoder.flush();
                    } else {
                        TraceSink reporter = (TraceSink) loader.traceSink;
                        LoadTrace loadTask = (LoadTrace) this.secondaryRef;
                        loadTask.setRequestId(adResult.request.requestId);
                        loadTask.setResponseId(adResult.response.responseId);
                        loadTask.setSuccess(true);
                        reporter.submit(loadTask.build());
                    }
                }
                return;
            }
            case 14: {
                AppOpenLoader loader = (AppOpenLoader) this.outerRef;
                LoadedAd adResult = (LoadedAd) result;
                synchronized (loader) {
                    if (adResult != null) {
                        adResult.finishLoading();
                    }
                    // pendingLoad is cleared under the loader lock before the callback runs.
                    loader.pendingLoad = null;
                    // The app-open listener is attached to the forwarder only when the
                    // appOpenPaidEvents preference is on.
                    Object pref = FlagKeys.appOpenPaidEvents;
                    if ((Boolean) ConfigHolder.instance.flags.get(pref)) {
                        EventHub served = adResult.components.eventHub;
                        AppOpenListener listener = loader.listener;
                        ((AdEventForwarder) served.forwarder).appOpenListener = listener;
                    }
                    ((AdLoadCallback) this.contextRef).onLoaded(adResult);
                    LoadReporter encoder;
                    if ((Boolean) FeatureFlags.adLoadReporting.get()
                            && (encoder = (LoadReporter) this.primaryRef) != null) {
                        encoder.setRequestId(adResult.request.requestId);
                        encoder.setResponseId(adResult.response.responseId);
                        LoadTrace loadTask = (LoadTrace) this.secondaryRef;
                        loadTask.setSuccess(true);
                        encoder.attach(loadTask);
                        encoder.flush();
                    } else {
                        TraceSink reporter = loader.traceSink;
                        LoadTrace loadTask = (LoadTrace) this.secondaryRef;
                        loadTask.setRequestId(adResult.request.requestId);
                        loadTask.setResponseId(adResult.response.responseId);
                        loadTask.setSuccess(true);
                        reporter.submit(loadTask.build());
                    }
                }
                return;
            }
            case 15: {
                InterstitialLoader loader = (InterstitialLoader) this.outerRef;
                LoadedAd adResult = (InterstitialAd) result;
                synchronized (loader) {
                    if (adResult != null) {
                        adResult.finishLoading();
                    }
                    loader.pendingLoad = null;
                    Object pref = FlagKeys.interstitialPaidEvents;
                    ConfigHolder prefChecker = ConfigHolder.instance;
                    if ((Boolean) prefChecker.flags.get(pref)) {
                        EventHub uploadState = adResult.components.eventHub;
                        AdListenerProxy listener = loader.listener;
                        AdEventForwarder innerState = (AdEventForwarder) uploadState.forwarder;
                        // Both the ad listener and the secondary listener are installed on the
                        // same forwarder when interstitialPaidEvents is on.
                        innerState.adListener = listener;
                        innerState.rewardListener = loader.secondaryListener;
                    }
                    ((AdLoadCallback) this.contextRef).onLoaded(adResult);
                    // The preference is read again after onLoaded. When on, two InterstitialTask
                    // posts follow in the order selector 1, then selector 0.
                    if ((Boolean) prefChecker.flags.get(pref)) {
                        loader.executor.execute(new InterstitialTask(this, (byte) 1));
                        loader.executor.execute(new InterstitialTask(this, (byte) 0));
                    }
                    LoadReporter encoder;
                    if ((Boolean) FeatureFlags.adLoadReporting.get()
                            && (encoder = (LoadReporter) this.primaryRef) != null) {
                        encoder.setRequestId(adResult.request.requestId);
                        encoder.setResponseId(adResult.response.responseId);
                        LoadTrace loadTask = (LoadTrace) this.secondaryRef;
                        loadTask.setSuccess(true);
                        encoder.attach(loadTask);
                        encoder.flush();
                    } else {
                        TraceSink reporter = loader.traceSink;
                        LoadTrace loadTask = (LoadTrace) this.secondaryRef;
                        loadTask.setRequestId(adResult.request.requestId);
                        loadTask.setResponseId(adResult.response.responseId);
                        loadTask.setSuccess(true);
                        reporter.submit(loadTask.build());
                    }
                }
                return;
            }
            case 16: {
                RewardedLoader loader = (RewardedLoader) this.outerRef;
                LoadedAd adResult = (LoadedRewardedAd) result;
                synchronized (loader) {
                    if (adResult != null) {
                        adResult.finishLoading();
                    }
                    EventHub eventHub = adResult.components.eventHub;
                    RewardedListener listener = loader.listener;
                    ((AdEventForwarder) eventHub.forwarder).rewardListener = listener;
                    ((AdLoadCallback) this.contextRef).onLoaded(adResult);
                    Executor exec = loader.executor;
                    RewardedListener current = loader.listener;
                    // The listener is checked for null before a ListenerTask is posted with it.
                    // onLoadComplete is then also called directly on the current thread, still
                    // under the loader lock.
                    Objects.requireNonNull(current);
                    exec.execute(new ListenerTask(current, (byte) 13));
                    loader.listener.onLoadComplete();
                    LoadReporter encoder;
                    if ((Boolean) FeatureFlags.adLoadReporting.get()
                            && (encoder = (LoadReporter) this.primaryRef) != null) {
                        encoder.setRequestId(adResult.request.requestId);
                        encoder.setResponseId(adResult.response.responseId);
                        LoadTrace loadTask = (LoadTrace) this.secondaryRef;
                        loadTask.setSuccess(true);
                        encoder.attach(loadTask);
                        encoder.flush();
                    } else {
                        TraceSink reporter = loader.traceSink;
                        LoadTrace loadTask = (LoadTrace) this.secondaryRef;
                        loadTask.setRequestId(adResult.request.requestId);
                        loadTask.setResponseId(adResult.response.responseId);
                        loadTask.setSuccess(true);
                        reporter.submit(loadTask.build());
                    }
                }
                return;
            }
            default: {
                // Signal-generator completion: secondaryRef is the optional QueryInfoCallback,
                // tertiaryRef the trace, contextRef the Deferred and primaryRef the RequestInfo
                // used to find a reporter, and outerRef the SignalGenerator.
                QueryInfoCallback jsonReq = (QueryInfoCallback) this.secondaryRef;
                LoadTrace failTask = (LoadTrace) this.tertiaryRef;
                Deferred service = (Deferred) this.contextRef;
                SignalGenerator utils = (SignalGenerator) this.outerRef;
                AtomicBoolean ready = utils.signalsRequested;
                QueryInfoResult sigResult = (QueryInfoResult) result;
                LoadReporter encoder = SignalGenerator.reporterFor(service, (RequestInfo) this.primaryRef);
                // signalsRequested is set to true before the enable check, so it is set even when
                // generation turns out to be disabled.
                ready.set(true);
                Object key = FlagKeys.queryInfoEnabled;
                ConfigHolder prefs = ConfigHolder.instance;
                // When queryInfoEnabled is off, the callback gets an error and the trace is
                // reported here. The return comes before the try block below, so its finally does
                // not run on this path.
                if (!(Boolean) prefs.flags.get(key)) {
                    if (jsonReq != null) {
                        try {
                            jsonReq.onError(
                                    "QueryInfo generation has been disabled.");
                        } catch (RemoteException remoteError) {
                            // A RemoteException from the callback is only logged; the
                            // disabled-path reporting below still runs.
                            String log = "QueryInfo generation has been disabled.".concat(remoteError.toString());
                            ErrorLogger.error(log);
                        }
                    }
                    if ((Boolean) FeatureFlags.signalReporting.get() && encoder != null) {
                        failTask.setErrorMessage("QueryInfo generation has been disabled.");
                        failTask.setSuccess(false);
                        encoder.attach(failTask);
                        encoder.flush();
                    }
                    return;
                }

                try {
                    try {
                        if (sigResult != null) {
                            JSONObject requestJson;
                            try {
                                // The request string must parse as JSON. On failure the callback
                                // and crash reporter are told and the method returns, while the
                                // finally block still reports the trace.
                                requestJson = new JSONObject(sigResult.request);
                            } catch (JSONException jsonError) {
                                ErrorLogger.warn(
                                        "Failed to create JSON object from the request string.");
                                if (jsonReq != null) {
                                    String e = jsonError.toString();
                                    // 33 is the length of "Internal error for request JSON: ", so
                                    // the builder is sized for the prefix plus the exception text.
                                    int capacity = e.length() + 33;
                                    StringBuilder sb = new StringBuilder(capacity);
                                    sb.append("Internal error for request JSON: ").append(e);
                                    jsonReq.onError(sb.toString());
                                }
                                failTask.setError(jsonError);
                                failTask.setSuccess(false);
                                AppServices serv = AppServices.instance;
                                serv.crashReporter.record("SignalGeneratorImpl.generateSignals.onSuccess",
                                        jsonError);
                                return;
                            }

                            // optString defaults to "", so a missing request_id and an empty one
                            // are both treated as empty and fail the call.
                            if (TextUtils.isEmpty(requestJson.optString("request_id", ""))) {
                                ErrorLogger.warn("The request ID is empty in request JSON.");
                                if (jsonReq != null) {
                                    jsonReq.onError(
                                            "Internal error: request ID is empty in request JSON.");
                                }
                                failTask.setErrorMessage("Request ID empty");
                                failTask.setSuccess(false);
                                return;
                            }

                            Bundle originalExtras = sigResult.extras;
                            boolean patchRequested = utils.addRequestCount;
                            String keyA = utils.infoKey;
                            String keyB = utils.countKey;
                            // The request count is added only if the extras lack that key. getInt
                            // returns -1 when the key is absent, so a stored -1 is also
                            // overwritten.
                            if (patchRequested && originalExtras != null
                                    && originalExtras.getInt(keyB, -1) == -1) {
                                originalExtras.putInt(keyB, utils.requestCounter.get());
                            }
                            if (utils.addDeviceInfo && originalExtras != null
                                    && TextUtils.isEmpty(originalExtras.getString(keyA))) {
                                // The device description is computed once and cached on the
                                // generator; later calls reuse utils.deviceInfo.
                                if (TextUtils.isEmpty(utils.deviceInfo)) {
                                    AppServices serv = AppServices.instance;
                                    utils.deviceInfo = serv.util.describeDevice(utils.context, utils.versionInfo.name);
                                }
                                originalExtras.putString(keyA, utils.deviceInfo);
                            }
                            // The possibly extended extras bundle is the one delivered, together
                            // with the query and the raw request string.
                            if (jsonReq != null) {
                                jsonReq.deliver(sigResult.query, originalExtras,
                                        sigResult.request);
                            }
                            failTask.setSuccess(true);
                            return;
                        }
                        // A null result is still treated as success: the callback receives three
                        // nulls.
                        if (jsonReq != null) {
                            jsonReq.deliver(null, null, null);
                        }
                        failTask.setSuccess(true);
                    } catch (RemoteException remoteError) {
                        failTask.setError(remoteError);
                        failTask.setSuccess(false);
                        ErrorLogger.logRemoteError();
                        AppServices.instance.crashReporter.record("SignalGeneratorImpl.generateSignals.onSuccess", remoteError);
                    }
                } finally {
                    // The trace is reported on every path, including unexpected failures
                    if ((Boolean) FeatureFlags.signalReporting.get() && encoder != null) {
                        encoder.attach(failTask);
                        encoder.flush();
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds the fallback SignalPayload that carries only the given flags. It is what onRequest,
     * onConnectionSuspended and a failed onConnected put on the queue.
     */
    public static SignalPayload defaultRequest() {
        SignalPayloadBuilder b = SignalPayload.newBuilder();
        b.setFlags(32768L);
        return b.build();
    }

    @Override
    public void onRequest(ConnectionStatus status) {
        // Kind 18 queue. The queue is created unbounded, so put does not wait for space. If the
        // thread is interrupted, the exception is caught and the fallback is not queued.
        LinkedBlockingQueue q = (LinkedBlockingQueue) this.tertiaryRef;
        try {
            q.put(defaultRequest());
        } catch (InterruptedException interrupted) {
        }
    }

    /**
     * The singleton is created from the application context, so it does not hold on to the
     * caller's activity or service context. Creation and the read both happen under lock.
     */
    public static ServiceHelper getInstance(Context c) {
        synchronized (lock) {
            ServiceHelper inst = instance;
            if (inst == null) {
                inst = new ServiceHelper(c.getApplicationContext());
                instance = inst;
            }
            return inst;
        }
    }

    @Override
    public int size() {
        // The count of distinct event times collected by the timed-text constructor.
        return ((long[]) this.tertiaryRef).length;
    }

    /**
     * Builds the cues active at timeUs. Image regions become bitmap cues in traversal order, then
     * text regions become text cues ordered by region id. Text traversal has to fill regionOutputs
     * before the style traversal, which styles those same builders.
     */
    @Override
    public ArrayList getCues(long timeUs) {
        Map globalStyles = (Map) this.outerRef;
        HashMap regionMap = (HashMap) this.primaryRef;
        HashMap imageMap = (HashMap) this.secondaryRef;
        TimedTextNode root = (TimedTextNode) this.contextRef;
        ArrayList imageRegions = new ArrayList<>();
        String regionId = root.regionId;
        // Each pair links a region id (first) to an image id (second) that is looked up in
        // imageMap.
        root.traverseForImage(timeUs, regionId, imageRegions);
        TreeMap regionOutputs = new TreeMap<>();
        // regionOutputs is a TreeMap, so text cues are emitted in sorted region-id order, not
        // traversal order.
        root.traverseForText(timeUs, false, regionId, regionOutputs);
        root.traverseForStyle(timeUs, globalStyles, regionMap, regionId, regionOutputs);
        ArrayList cues = new ArrayList<>();
        int size = imageRegions.size();
        for (int i = 0; i < size; i++) {
            Pair pair = (Pair) imageRegions.get(i);
            // An image id with no entry in imageMap is skipped and produces no cue.
            String encoded = (String) imageMap.get(pair.second);
            if (encoded != null) {
                byte[] bytes = Base64.decode(encoded, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                TextRegion region = (TextRegion) regionMap.get(pair.first);
                // getClass() throws NullPointerException if the region id is not in regionMap.
                region.getClass();
                float position = region.position;
                float line = region.line;
                int lineAnchor = region.lineAnchor;
                float width = region.width;
                float height = region.height;
                int verticalType = region.verticalType;
                cues.add(new Cue(null, null, null, bitmap, line, 0, lineAnchor, position, 0,
                        Integer.MIN_VALUE, -3.4028235E38F, width, height, verticalType, 0.0F, 0));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) regionOutputs.entrySet()) {
            TextRegion region = (TextRegion) regionMap.get(entry.getKey());
            region.getClass();
            TextCueBuilder cueBuilder = (TextCueBuilder) entry.getValue();
            CharSequence text = cueBuilder.text;
            text.getClass();
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            // Text covered by a RemovableSpan is deleted outright before whitespace is normalised.
            for (RemovableSpan span : builder.getSpans(0, builder.length(), RemovableSpan.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // Collapse runs of spaces into a single space
            int next;
            // Collapses each run of spaces to one. Example: "a   b" finds the run at index 1 with
            // end 4, so extra is 2, delete(1, 3) runs, and the result is "a b".
            for (int start = 0; start < builder.length(); start = next) {
                next = start + 1;
                if (builder.charAt(start) == ' ') {
                    int end;
                    for (end = next; end < builder.length() && builder.charAt(end) == ' '; end++) {}
                    int extra = end - next;
                    if (extra > 0) {
                        builder.delete(start, extra + start);
                    }
                }
            }
            // After collapsing, at most one leading space can remain, so deleting one character is
            // enough.
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            // Drop a space that follows a line break
            int after;
            // Drops one space after each line break. Example: "x\n y" becomes "x\ny". Collapsing
            // has already made sure no more than one space follows.
            for (int pos = 0; pos < builder.length() - 1; pos = after) {
                after = pos + 1;
                if (builder.charAt(pos) == '\n' && builder.charAt(after) == ' ') {
                    pos += 2;
                    builder.delete(after, pos);
                }
            }
            // Drops a single trailing space, which is all that can remain after collapsing.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Drop a space that precedes a line break
            int following;
            // Drops a space directly before a line break. Example: "x \ny" becomes "x\ny".
            for (int pos = 0; pos < builder.length() - 1; pos = following) {
                following = pos + 1;
                if (builder.charAt(pos) == ' ' && builder.charAt(following) == '\n') {
                    builder.delete(pos, following);
                }
            }
            // A final trailing line break is removed last, after the spaces around it are gone.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Layout fields from the region overwrite the builder's values just before the cue is
            // built.
            float line = region.line;
            int lineType = region.lineType;
            cueBuilder.line = line;
            cueBuilder.lineType = lineType;
            cueBuilder.lineAnchor = region.lineAnchor;
            cueBuilder.position = region.position;
            // TextCueBuilder passes bitmapHeight on in the cue's size slot and size in its
            // text-size-type slot.
            cueBuilder.bitmapHeight = region.width;
            float textSize = region.textSize;
            int textSizeType = region.textSizeType;
            cueBuilder.textSize = textSize;
            cueBuilder.size = textSizeType;
            cueBuilder.verticalType = region.verticalType;
            cues.add(cueBuilder.build());
        }
        return cues;
    }

    /**
     * Kind 18 callback once the remote client connects. It sends one request with the two stored
     * strings, decodes the reply and queues its payload; any failure queues the fallback instead.
     * The client is disconnected and its thread stopped afterwards.
     */
    @Override
    public void onConnected() {
        LinkedBlockingQueue signalQueue = (LinkedBlockingQueue) this.tertiaryRef;
        HandlerThread ht = (HandlerThread) this.outerRef;
        BaseBinderProxy configBinder = null;
        try {
            // An IllegalStateException or DeadObjectException leaves configBinder null. In that
            // case nothing is queued here and the finally block below does not run.
            configBinder = (GassService) ((GassServiceClient) this.contextRef).getService();
        } catch (IllegalStateException | DeadObjectException unavailable) {
        }
        if (configBinder != null) {
            try {
                try {
                    GassRequest req = new GassRequest(1, (String) this.primaryRef,
                            (String) this.secondaryRef);
                    Parcel out = configBinder.obtainRequestParcel();
                    ParcelUtil.writeParcelable(out, req);
                    // The request is written to a parcel and sent as transaction 1; the reply
                    // parcel is recycled as soon as it has been read.
                    Parcel inp = configBinder.transact(out, 1);
                    GassResponse resp = (GassResponse) ParcelUtil.readParcelable(inp, GassResponse.CREATOR);
                    inp.recycle();
                    // A reply may carry either an already parsed message or raw bytes. The bytes
                    // are parsed only when message is null and are cleared afterwards, and a parse
                    // failure becomes an IllegalStateException.
                    if (resp.message == null) {
                        try {
                            resp.message = SignalPayload.parseFrom(resp.payload, ProtoExtensions.empty);
                            resp.payload = null;
                        } catch (ProtoParseException | NullPointerException ex) {
                            throw new IllegalStateException(ex);
                        }
                    }
                    // The response is validated before its message is queued, so a rejected reply
                    // falls into the Throwable handler and the fallback is queued.
                    resp.validate();
                    signalQueue.put(resp.message);
                } catch (Throwable error) {
                    // Fall back to the default payload so waiting readers are not blocked
                    try {
                        signalQueue.put(defaultRequest());
                    } catch (InterruptedException interrupted) {
                    }
                }
            } finally {
                // Runs whether or not the exchange worked: it disconnects the client and quits the
                // HandlerThread started by the kind 18 constructor, so both are used for a single
                // request.
                this.stopIfActive();
                ht.quit();
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Failure counterpart of onSuccess with the same slot meanings, except that kinds 13 and
        // 15 keep the ad components (with config and failure listener) in tertiaryRef. Any other
        // kind reports a signal-generation failure.
        switch (this.kind) {
            case 13: {
                LoadTrace errTask = (LoadTrace) this.secondaryRef;
                if ((Boolean) ConfigHolder.instance.flags.get(FlagKeys.logLoadFailures)) {
                    ErrorLogger.logTrace();
                }
                NativeComponents adProvider = (NativeComponents) this.tertiaryRef;
                // The throwable is turned into an AdEvent tagged with the request tag from the
                // components' config; that event drives every listener and report below.
                AdEvent errEvent = GeometryUtil.toAdEvent(t, ((AdLoadConfig) adProvider.configRef.get()).requestTag);
                ((AdFailureListener) adProvider.failureListenerRef.get()).onAdFailed(errEvent);
                NativeLoader parent = (NativeLoader) this.outerRef;
                ((ExecutorSet) parent.executors).background().execute(new FailureTask(this, errEvent, (byte) 18));
                FailureLogger.log(errEvent.code, "NativeAdLoader.onFailure", t);
                ((NativeLoadCallback) this.contextRef).onFailed();
                if ((Boolean) FeatureFlags.adLoadReporting.get()) {
                    LoadReporter encW = (LoadReporter) this.primaryRef;
                    if (encW != null) {
                        encW.setAdError(errEvent);
                        errTask.setError(t);
                        errTask.setSuccess(false);
                        encW.attach(errTask);
                        encW.flush();
                        // Returning here means the TraceSink path below runs only when the
                        // reporting flag is off or no reporter is present.
                        return;
                    }
                }
                TraceSink cbW = (TraceSink) parent.traceSink;
                errTask.setAdError(errEvent);
                errTask.setError(t);
                errTask.setSuccess(false);
                cbW.submit(errTask.build());
                return;
            }
            case 14: {
                Object upKey = FlagKeys.logLoadFailures;
                ConfigHolder prefs2 = ConfigHolder.instance;
                if ((Boolean) prefs2.flags.get(upKey)) {
                    ErrorLogger.logTrace();
                }
                AppOpenLoader parent3 = (AppOpenLoader) this.outerRef;
                // The builder cache may have no current components. The request tag is then null,
                // and the failure goes to the loader's own listener instead of a component
                // listener.
                AppOpenComponents adWrapper = (AppOpenComponents) parent3.builderCache.current();
                AdEvent errEvent3;
                if (adWrapper == null) {
                    errEvent3 = GeometryUtil.toAdEvent(t, null);
                } else {
                    errEvent3 = GeometryUtil.toAdEvent(t, adWrapper.config().requestTag);
                }
                synchronized (parent3) {
                    parent3.pendingLoad = null;
                    if (adWrapper != null) {
                        ((AdFailureListener) adWrapper.failureListenerRef.get()).onAdFailed(errEvent3);
                        Object paidKey = FlagKeys.appOpenPaidEvents;
                        if ((Boolean) prefs2.flags.get(paidKey)) {
                            // The deferred failure callback (selector 21) is posted only when
                            // appOpenPaidEvents is on.
                            parent3.executor.execute(new FailureCallbackTask((byte) 21, this, errEvent3, false));
                        }
                    } else {
                        parent3.listener.onAdFailed(errEvent3);
                        // With no current components, a config is built from the request in
                        // tertiaryRef and its listeners are reset.
                        parent3.builderFor((AppOpenRequest) this.tertiaryRef).build().config().listeners.reset();
                    }
                    FailureLogger.log(errEvent3.code, "AppOpenAdLoader.onFailure", t);
                    ((AdLoadCallback) this.contextRef).onFailed();
                    LoadReporter encW2;
                    if ((Boolean) FeatureFlags.adLoadReporting.get()
                            && (encW2 = (LoadReporter) this.primaryRef) != null) {
                        encW2.setAdError(errEvent3);
                        LoadTrace errTask3 = (LoadTrace) this.secondaryRef;
                        errTask3.setError(t);
                        errTask3.setSuccess(false);
                        encW2.attach(errTask3);
                        encW2.flush();
                    } else {
                        TraceSink cbW2 = parent3.traceSink;
                        LoadTrace failTask2 = (LoadTrace) this.secondaryRef;
                        failTask2.setAdError(errEvent3);
                        failTask2.setError(t);
                        failTask2.setSuccess(false);
                        cbW2.submit(failTask2.build());
                    }
                }
                return;
            }
            case 15: {
                Object saKey = FlagKeys.logLoadFailures;
                ConfigHolder prefs3 = ConfigHolder.instance;
                if ((Boolean) prefs3.flags.get(saKey)) {
                    ErrorLogger.logTrace();
                }
                InterstitialComponents parent2 = (InterstitialComponents) this.tertiaryRef;
                AdEvent cause2 = GeometryUtil.toAdEvent(t, ((AdLoadConfig) parent2.configRef.get()).requestTag);
                InterstitialLoader self3 = (InterstitialLoader) this.outerRef;
                synchronized (self3) {
                    self3.pendingLoad = null;
                    ((AdFailureListener) parent2.failureListenerRef.get()).onAdFailed(cause2);
                    Object paidKey = FlagKeys.interstitialPaidEvents;
                    if ((Boolean) prefs3.flags.get(paidKey)) {
                        // With interstitialPaidEvents on, two tasks are posted in order: a
                        // FailureCallbackTask with selector 22, then a FailureTask with selector
                        // 20.
                        self3.executor.execute(new FailureCallbackTask((byte) 22, this, cause2, false));
                        self3.executor.execute(new FailureTask(this, cause2, (byte) 20));
                    }
                    FailureLogger.log(cause2.code, "InterstitialAdLoader.onFailure", t);
                    ((AdLoadCallback) this.contextRef).onFailed();
                    LoadReporter encW3;
                    if ((Boolean) FeatureFlags.adLoadReporting.get()
                            && (encW3 = (LoadReporter) this.primaryRef) != null) {
                        encW3.setAdError(cause2);
                        LoadTrace errTask3 = (LoadTrace) this.secondaryRef;
                        errTask3.setError(t);
                        errTask3.setSuccess(false);
                        encW3.attach(errTask3);
                        encW3.flush();
                    } else {
                        TraceSink cbW3 = self3.traceSink;
                        LoadTrace fail3 = (LoadTrace) this.secondaryRef;
                        fail3.setAdError(cause2);
                        fail3.setError(t);
                        fail3.setSuccess(false);
                        cbW3.submit(fail3.build());
                    }
                }
                return;
            }
            case 16: {
                if ((Boolean) ConfigHolder.instance.flags.get(FlagKeys.logLoadFailures)) {
                    ErrorLogger.logTrace();
                }
                RewardedLoader parent4 = (RewardedLoader) this.outerRef;
                RewardedComponents components = (RewardedComponents) parent4.builderCache.current();
                AdEvent cause4;
                if (components == null) {
                    cause4 = GeometryUtil.toAdEvent(t, null);
                } else {
                    cause4 = GeometryUtil.toAdEvent(t, components.config().requestTag);
                }
                synchronized (parent4) {
                    if (components != null) {
                        ((AdFailureListener) components.failureListenerRef.get()).onAdFailed(cause4);
                        // For rewarded loads with components present, the deferred failure
                        // callback (selector 23) is always posted; no preference gates it.
                        parent4.executor.execute(new FailureCallbackTask((byte) 23, this, cause4, false));
                    } else {
                        parent4.listener.onAdFailed(cause4);
                        parent4.builderFor((RewardedRequest) this.tertiaryRef).build().config().listeners.reset();
                    }
                    FailureLogger.log(cause4.code, "RewardedAdLoader.onFailure", t);
                    ((AdLoadCallback) this.contextRef).onFailed();
                    LoadReporter encW4;
                    if ((Boolean) FeatureFlags.adLoadReporting.get()
                            && (encW4 = (LoadReporter) this.primaryRef) != null) {
                        encW4.setAdError(cause4);
                        LoadTrace errTask4 = (LoadTrace) this.secondaryRef;
                        errTask4.setError(t);
                        errTask4.setSuccess(false);
                        encW4.attach(errTask4);
                        encW4.flush();
                    } else {
                        TraceSink cbW4 = parent4.traceSink;
                        LoadTrace fail4 = (LoadTrace) this.secondaryRef;
                        fail4.setAdError(cause4);
                        fail4.setError(t);
                        fail4.setSuccess(false);
                        cbW4.submit(fail4.build());
                    }
                }
                return;
            }
            default: {
                // The message is read before any reporting so it can be rewritten for the callback
                // below.
                String msg = t.getMessage();
                Object flag = FlagKeys.sampleSignalErrors;
                // sampleSignalErrors decides whether the crash reporter records the failure
                // sampled or every time.
                if ((Boolean) ConfigHolder.instance.flags.get(flag)) {
                    AppServices.instance.crashReporter.recordSampled("SignalGeneratorImpl.generateSignals", t);
                } else {
                    AppServices.instance.crashReporter.record("SignalGeneratorImpl.generateSignals", t);
                }
                LoadReporter encoder = SignalGenerator.reporterFor((Deferred) this.contextRef,
                        (RequestInfo) this.primaryRef);
                if ((Boolean) FeatureFlags.signalReporting.get() && encoder != null) {
                    LoadTrace badCb = (LoadTrace) this.tertiaryRef;
                    badCb.setError(t);
                    badCb.setSuccess(false);
                    encoder.attach(badCb);
                    encoder.flush();
                }
                QueryInfoCallback signalCb = (QueryInfoCallback) this.secondaryRef;
                if (signalCb != null) {
                    try {
                        // Every message except the exact unsupported-format text gets the prefix
                        // "Internal error. ", which is 16 characters long. Example: "timeout"
                        // becomes "Internal error. timeout", and a null message becomes "Internal
                        // error. null".
                        if (!"Unknown format is no longer supported.".equals(msg)) {
                            StringBuilder builder = new StringBuilder(String.valueOf(msg).length() + 16);
                            builder.append("Internal error. ").append(msg);
                            msg = builder.toString();
                        }
                        signalCb.onError(msg);
                    } catch (RemoteException rex) {
                        ErrorLogger.logRemoteError();
                    }
                }
                return;
            }
        }
    }

    /**
     * A failed connection also queues the fallback payload, so the queue in tertiaryRef receives a
     * value on this path as well.
     */
    @Override
    public void onConnectionSuspended(int errorCode) {
        LinkedBlockingQueue sigQ = (LinkedBlockingQueue) this.tertiaryRef;
        try {
            sigQ.put(defaultRequest());
        } catch (InterruptedException interrupted) {
        }
    }

    @Override
    public void stopIfActive() {
        // Kind 12 does nothing. Every other kind treats contextRef as the remote client and
        // disconnects it only while it is connected or connecting.
        switch (this.kind) {
            case 12:
                break;
            default: {
                RemoteServiceClient q = (GassServiceClient) this.contextRef;
                if (q != null && (q.isConnected() || q.isConnecting())) {
                    q.disconnect();
                }
                break;
            }
        }
    }

    @Override
    public long getTimestamp(int index) {
        // index must be between 0 and size() - 1. Times come from a TreeSet, so they rise with the
        // index.
        return ((long[]) this.tertiaryRef)[index];
    }

    /**
     * Inflates a section header into the LinearLayout in primaryRef and returns its title view.
     * Inflating with attachToRoot false and then calling addView gives the row the parent's layout
     * params while appending it at the end.
     */
    public TextView addSectionHeader(int sectionLabel, int explainText) {
        Context ctx = (Context) this.contextRef;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        ViewGroup parentList = (LinearLayout) this.primaryRef;
        View root = inflater.inflate(2131492981, parentList, false);
        TextView headerView = (TextView) root.findViewById(2131297096);
        headerView.setText(sectionLabel);
        androidx.core.view.ViewCompat.setAccessibilityHeading(headerView, true);
        // explainText 0 means no explanation: the info view stays in its inflated state and gets
        // no click handler.
        if (explainText != 0) {
            View explainView = root.findViewById(2131297095);
            explainView.setVisibility(View.VISIBLE);
            // The info view's accessibility text is a format string filled with the section label,
            // so screen readers name which section it explains.
            explainView.setContentDescription(
                    ctx.getString(
                            2131886908,
                            new Object[]{ctx.getString(sectionLabel)}
                    )
            );
            explainView.setOnClickListener(
                    new HeaderInfoClickListener((byte) 1, sectionLabel, explainText, this)
            );
        }
        // Rows are appended in call order, so the header must be added before the rows of its
        // section.
        parentList.addView(root);
        return headerView;
    }

    /**
     * Kind 3: wraps the compat service in a platform MediaBrowserService bridge, stores it in
     * contextRef and forwards onCreate. It has to run before anything reads contextRef, since the
     * kind 3 constructor leaves it null.
     */
    public void startService() {
        MediaBrowserServiceCompat mrService =
                (MediaBrowserServiceCompat) this.outerRef;
        MediaBrowserService nms =
                new BrowserServiceBridge(mrService, this);
        this.contextRef = nms;
        nms.onCreate();
    }

    /**
     * Builds the interstitial load from the request params and options, then stores its
     * RegistryBinding as the holder's pending value under the holder's lock. Only after that is
     * the load started and the result passed to the sink.
     */
    @Override
    public void setupView(View root) {
        PendingHolder viewModel = (PendingHolder) this.tertiaryRef;
        ComponentRegistry nav = (ComponentRegistry) ((ComponentHost) this.outerRef).registry;
        AdRequestParams params = (AdRequestParams) this.primaryRef;
        AdRequestOptions options = (AdRequestOptions) this.secondaryRef;
        androidx.work.impl.utils.futures.SettableFuture fut = (androidx.work.impl.utils.futures.SettableFuture) this.contextRef;
        LoadStep step = new LoadStep(new RegistryTask(nav, options, (byte) 9), null, (byte) 1);
        ValueTriple triple = new ValueTriple(params, options, null);
        InterstitialComponents inner = (InterstitialComponents) nav.interstitial;
        InterstitialLoad loadOnce = new InterstitialLoad(inner.appModule, inner.adModule, triple, step);
        RegistryBinding finit = new RegistryBinding(nav, loadOnce, (byte) 9);
        // pending is written before start() runs, so anything that reads it while the load runs
        // finds this binding.
        synchronized (viewModel) {
            viewModel.pending = finit;
        }
        fut.setFuture(loadOnce.start());
    }

    @Override
    public void onDetach() {
    }

    /**
     * Adds a switch row for a boolean field. It is checked only when the stored value equals
     * Boolean.TRUE, so null and false both show unchecked.
     */
    public void addSwitchRow(ViewHolder field) {
        Context ctx = (Context) this.contextRef;
        LayoutInflater infl = LayoutInflater.from(ctx);
        ViewGroup parent = (LinearLayout) this.primaryRef;
        SwitchMaterial sw = (SwitchMaterial) infl.inflate(2131492983, parent, false);
        sw.setText(ExportLabelFormatter.getFieldLabelRes(field));
        Boolean checked = Boolean.TRUE;
        AudioExportSheet form5 = (AudioExportSheet) this.secondaryRef;
        Object val = form5.valueOf(field);
        sw.setChecked(checked.equals(val));
        ArrayList spans = form5.choices(field);
        int n = spans.size();
        String errMsg = null;
        // Only constraints that are not allowed, carry a reason and whose value differs from the
        // current value produce a message. If several match, the last one wins.
        for (int i = 0; i < n; i++) {
            Choice span = (Choice) spans.get(i);
            boolean match = span.allowed;
            Unavailability span2 = span.reason;
            if (!match && span2 != null) {
                if (!span.value.equals(form5.valueOf(field))) {
                    ExportLabelFormatter proc = (ExportLabelFormatter) this.tertiaryRef;
                    errMsg = proc.formatSummary(field, span2);
                }
            }
        }
        // A blocked field is disabled, and its accessibility text combines the field label with
        // the reason.
        if (errMsg != null) {
            sw.setEnabled(false);
            String formatted = ctx.getString(
                    2131887416,
                    new Object[]{
                            ctx.getString(ExportLabelFormatter.getFieldLabelRes(field)),
                            errMsg
                    }
            );
            sw.setContentDescription(formatted);
        }
        sw.setOnCheckedChangeListener(new CheckChangeListener(this, field, (byte) 1));
        parent.addView(sw);
    }

    /**
     * Applies value to the field in the form. On success it returns null after refreshing the
     * fragment and showing a snackbar that lists every dependent field that changed. On failure it
     * returns the error text, and for input types 1 and 4 also refreshes and shows it in a
     * snackbar.
     */
    public String resolveSummary(ViewHolder field, Object value) {
        AudioExportFragment ohm = (AudioExportFragment) ((FragmentRef) this.outerRef).fragment;
        ExportLabelFormatter processor = (ExportLabelFormatter) this.tertiaryRef;
        AudioExportSheet form = (AudioExportSheet) this.secondaryRef;
        // apply returns the updated spec as first (null when rejected) and the list of fields it
        // may have affected as second.
        HttpRequest result = form.resolveConflicts(field.withValue(form.spec, value), field);
        AudioExportSpec updated = (AudioExportSpec) result.spec;
        ApplyResult mapRes;
        if (updated == null) {
            mapRes = new ApplyResult(
                    false,
                    Collections.EMPTY_LIST,
                    form.explainUnavailable(field, value, result)
            );
        } else {
            AudioExportSpec oldSpec = form.validatedSpec();
            form.spec = updated;
            // The draft spec is discarded for every section except 5.
            if (field.stage != 5) {
                form.draftSpec = null;
            }
            AudioExportSpec newSpec = form.validatedSpec();
            ArrayList conflicts = new ArrayList();
            ArrayList fields = (ArrayList) result.changes;
            int m = fields.size();
            for (int i = 0; i < m; i++) {
                ViewHolder fld = (ViewHolder) fields.get(i);
                Object o1 = fld.read(oldSpec);
                Object o2 = fld.read(newSpec);
                // Null-aware comparison: null to null is unchanged, null to a value is a change,
                // and otherwise equals decides. Example: cover art null becoming a value is
                // listed.
                boolean differ = (o1 == null) ? (o2 != null) : !o1.equals(o2);
                if (differ) {
                    conflicts.add(new FieldChange(fld, o1, o2));
                }
            }
            mapRes = new ApplyResult(true, conflicts, null);
        }
        List changes = mapRes.changes;
        if (mapRes.applied) {
            String summary = null;
            if (!changes.isEmpty()) {
                Context ctx = processor.context;
                StringBuilder sb = new StringBuilder();
                Iterator iter = changes.iterator();
                while (iter.hasNext()) {
                    FieldChange next = (FieldChange) iter.next();
                    // A newline goes before every entry but the first, so n changes produce n
                    // lines with no trailing break.
                    sb.append(sb.length() > 0 ? "\n" : "");
                    String localizedName = ctx.getString(ExportLabelFormatter.getFieldLabelRes(next.field));
                    String localizedVal = processor.formatValue(next.field, next.newValue);
                    String fullMsg = ctx.getString(2131887030, localizedName, localizedVal);
                    sb.append(fullMsg);
                }
                summary = sb.toString();
            }
            ExecutorService svc3 = AudioExportFragment.EXECUTOR;
            ohm.refreshFields();
            if (summary != null) {
                Snackbar snack = Snackbar.make(ohm.requireRootView(), summary, 0);
                snack.show();
            }
            return null;
        } else {
            Unavailability info = (Unavailability) mapRes.error;
            String msg;
            // A specific reason is described by the formatter; without one a generic resource
            // string is used.
            if (info != null) {
                msg = processor.formatSummary(field, info);
            } else {
                Context ctx3 = (Context) this.contextRef;
                msg = ctx3.getString(2131887016);
            }
            int fmt = field.inputType;
            boolean singleOrHybrid = fmt == 1;
            boolean hybridOrPersonal = fmt == 4;
            // Input types other than 1 and 4 return the message without refreshing or showing a
            // snackbar.
            if (!singleOrHybrid && !hybridOrPersonal) {
                return msg;
            }
            ohm.refreshFields();
            if (msg != null) {
                Snackbar snack = Snackbar.make(ohm.requireRootView(), msg, 0);
                snack.show();
            }
            return msg;
        }
    }

    /**
     * Wraps an input layout in a FrameLayout padded 20dp on the sides and half of that on top.
     * Example: density 2.75 gives 55px sides and 27px top, because integer division rounds down.
     */
    public FrameLayout wrapWithPadding(TextInputLayout inputLayout) {
        Context ctx2 = (Context) this.contextRef;
        FrameLayout outer = new FrameLayout(ctx2);
        Resources res2 = ctx2.getResources();
        DisplayMetrics dm = res2.getDisplayMetrics();
        float density = dm.density;
        float dp = density * 20.0f;
        int sidePad = Math.round(dp);
        int topHalf = sidePad / 2;
        outer.setPadding(sidePad, topHalf, sidePad, 0);
        outer.addView(inputLayout);
        return outer;
    }

    /**
     * Adds a header and one row per field for a section, and does nothing for an empty list.
     * Section 5 without the accessibility condition gets a header with inline icon text and rows
     * that share one click listener. Every other case gets a plain header and per-field rows or
     * switches.
     */
    public void populateSection(int saveState, ArrayList top) {
        ExportLabelFormatter processor2 = (ExportLabelFormatter) this.tertiaryRef;
        AudioExportSheet form2 = (AudioExportSheet) this.secondaryRef;
        Context ctx3 = (Context) this.contextRef;
        if (!top.isEmpty()) {
            int descStr = 2131886911;
            // Both branches map typeIndex 1 to 4 to the same four explanation strings, and any
            // other value to 0, which means no info button.
            boolean realParams = saveState == 5 && !AccessibilityHelperBase.isEnabled(ctx3);
            if (realParams) {
                int headerStr = ExportLabelFormatter.getTypeLabelRes(saveState);
                int bitKind = BitUtils.typeIndex(saveState);
                if (bitKind != 1) {
                    if (bitKind != 2) {
                        if (bitKind != 3) {
                            descStr = bitKind != 4 ? 0 : 2131886912;
                        }
                    } else {
                        descStr = 2131886910;
                    }
                } else {
                    descStr = 2131886909;
                }
                TextView hdr = this.addSectionHeader(headerStr, descStr);
                String fmt2 = ctx3.getString(ExportLabelFormatter.getTypeLabelRes(saveState));
                // The title is re-rendered with inline icons at the header's own text size, while
                // the accessibility text is set separately from plain strings.
                CharSequence htm = InlineIconText.format(ctx3, fmt2, hdr.getTextSize());
                hdr.setText(htm);
                String descText = ctx3.getString(ExportLabelFormatter.getTypeLabelRes(saveState));
                String itFmt = ctx3.getString(2131886794);
                String full = ctx3.getString(2131887416, new Object[]{descText, itFmt});
                hdr.setContentDescription(full);
                int sz = top.size();
                for (int i = 0; i < sz; i++) {
                    Object o = top.get(i);
                    ViewHolder field = (ViewHolder) o;
                    // In this branch only CHAPTERS becomes a switch. COVER_ART with no value shows
                    // a placeholder string instead of a formatted value.
                    boolean isChapter = (field == ViewHolder.CHAPTERS);
                    if (isChapter) {
                        this.addSwitchRow(field);
                    } else {
                        boolean isArt = (field == ViewHolder.COVER_ART);
                        String val;
                        if (isArt) {
                            Object always = form2.valueOf(field);
                            if (always == null) {
                                val = ctx3.getString(2131887398);
                            } else {
                                val = processor2.formatValue(field,
                                        form2.valueOf(field));
                            }
                        } else {
                            val = processor2.formatValue(field,
                                    form2.valueOf(field));
                        }
                        String labelStr = ctx3.getString(ExportLabelFormatter.getFieldLabelRes(field));
                        // A new SectionClickListener with selector 11 is built for each row, and
                        // none of them receives the field.
                        View.OnClickListener cb = new SectionClickListener(this, (byte) 11);
                        this.addRow(labelStr, val, cb);
                    }
                }
            } else {
                int headerStr = ExportLabelFormatter.getTypeLabelRes(saveState);
                int bitKind = BitUtils.typeIndex(saveState);
                this.addSectionHeader(headerStr, bitKind != 1 ? bitKind != 2 ? bitKind != 3 ? bitKind != 4
                        ? 0 : 2131886912 : 2131886911 : 2131886910 : 2131886909);
                int sz = top.size();
                for (int i = 0; i < sz; i++) {
                    Object o = top.get(i);
                    ViewHolder f2 = (ViewHolder) o;
                    // Toggle-type fields in these positions are shown as switches
                    if (f2.inputType == 1) {
                        boolean restoreIt = false;
                        switch (f2.ordinal()) {
                            case 16:
                            case 17:
                            case 19:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 29:
                            case 48:
                            case 49:
                                restoreIt = true;
                                break;
                            default:
                                break;
                        }
                        if (restoreIt) {
                            this.addSwitchRow(f2);
                            continue;
                        }
                    }
                    String val2 = f2 == ViewHolder.COVER_ART
                            && form2.valueOf(f2) == null
                            ? ctx3.getString(2131887398)
                            : processor2.formatValue(f2, form2.valueOf(f2));
                    String labelStr2 = ctx3.getString(ExportLabelFormatter.getFieldLabelRes(f2));
                    View.OnClickListener cb2 = new ViewActionListener(this, f2, (byte) 16);
                    this.addRow(labelStr2, val2, cb2);
                }
            }
        }
    }

    /**
     * Inflates a label and value row and appends it to the layout in primaryRef. The row's
     * accessibility text is the label and value joined by the same format string used for
     * switches.
     */
    public void addRow(String label, String dateStr, View.OnClickListener cb) {
        Context ctx4 = (Context) this.contextRef;
        LayoutInflater infl4 = LayoutInflater.from(ctx4);
        ViewGroup parent4 = (LinearLayout) this.primaryRef;
        View row = infl4.inflate(2131492982, parent4, false);
        TextView nameView = (TextView) row.findViewById(2131297097);
        nameView.setText(label);
        TextView valView = (TextView) row.findViewById(2131297098);
        valView.setText(dateStr);
        String rowDesc = ctx4.getString(2131887416, new Object[]{label, dateStr});
        row.setContentDescription(rowDesc);
        row.setOnClickListener(cb);
        parent4.addView(row);
    }

    /**
     * Stores value under key in the backing map first, then pushes it to the live and flow holders
     * registered for that key. A holder reading the map during update therefore sees the new
     * value, and keys with no holder are only stored.
     */
    public void set(String key, Object value) {
        // getClass() rejects a null key with NullPointerException before anything is stored.
        key.getClass();
        ((LinkedHashMap) this.contextRef).put(key, value);
        StateValue liveValue = (StateValue) ((LinkedHashMap) this.secondaryRef).get(key);
        if (liveValue != null) {
            liveValue.update(value);
        }
        StateValue flowValue = (StateValue) ((LinkedHashMap) this.tertiaryRef).get(key);
        if (flowValue != null) {
            flowValue.update(value);
        }
    }

    /**
     * Shows a themed alert with a title, a message and an OK button that has no click listener of
     * its own.
     */
    public static void showDialog(Context context, int title, int message) {
        AlertDialogBuilder2 builder =
                new AlertDialogBuilder2(context, 2131952575);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    /**
     * Validates key parameters before building a kind 19 instance. RAW output must have no id
     * requirement, every other prefix must have one, and every typeUrl character must be printable
     * ASCII from '!' to '~'.
     */
    public static ServiceHelper create(
            String typeUrl,
            KeyValue keyTemplate,
            KeyMaterialType primaryKeyTemplate,
            KeyOutputPrefix prefixType,
            Integer idRequirement
    ) throws GeneralSecurityException {
        KeyOutputPrefix raw = KeyOutputPrefix.RAW;
        if (idRequirement != null && prefixType == raw) {
            Logger3.raiseArgument(
                    "Cannot set idRequirement for OutputPrefixType RAW"
            );
            return null;
        } else if (idRequirement == null && prefixType != raw) {
            Logger3.raiseArgument(
                    "Cannot have null idRequirement "
                            + "unless OutputPrefixType is RAW"
            );
            return null;
        } else {
            int charIdx;
            for (charIdx = 0; charIdx < typeUrl.length(); charIdx++) {
                char ch = typeUrl.charAt(charIdx);
                // Space and control characters fall below '!' and fail too. Example: "a b" is
                // rejected at position 1.
                if (ch < '!' || ch > '~') {
                    int urlLength = typeUrl.length();
                    StringBuilder sb = new StringBuilder(
                            urlLength + 50 + String.valueOf(charIdx).length()
                    );
                    sb.append("typeURL ")
                            .append(typeUrl)
                            .append(
                                    " contains non-ascii character at position "
                            )
                            .append(charIdx);
                    throw new GeneralSecurityException(sb.toString());
                }
            }
            return new ServiceHelper(
                    typeUrl,
                    keyTemplate,
                    primaryKeyTemplate,
                    prefixType,
                    idRequirement,
                    (byte) 19
            );
        }
    }

    private void noop() {
    }

    /**
     * Kind 5: splits the component's declared dependencies into key sets by whether they come
     * through a provider and whether their type byte marks a set. The restricted lookup methods
     * above check these sets before asking the delegate.
     */
    public ServiceHelper(ComponentSpec spec, DependencyContainer delegate) {
        super();
        this.kind = 5;

        Set<ServiceKey> serviceInstances = new HashSet<>();
        Set<ServiceKey> factoryProviders = new HashSet<>();
        Set<ServiceKey> providerHolders = new HashSet<>();
        Set<ServiceKey> setHolders = new HashSet<>();
        Set<ServiceKey> containers = new HashSet<>();

        Set<DependencySpec> instantiationInfo = spec.dependencies;
        Set interfaceInfo = spec.publishedEvents;

        for (Object raw : instantiationInfo) {
            DependencySpec info = (DependencySpec) raw;
            int injection = info.viaProvider ? 1 : 0;
            byte fabricMode = info.type;
            ServiceKey key = info.key;

            if (injection == 0) {
                if (fabricMode == (byte) 2) {
                    // Directly injected set
                    setHolders.add(key);
                } else {
                    // Directly injected instance
                    serviceInstances.add(key);
                }
            } else {
                if (injection == 2) {
                    providerHolders.add(key);
                } else if (fabricMode == (byte) 2) {
                    // Provider of a set
                    containers.add(key);
                } else {
                    // Provider of a single instance
                    factoryProviders.add(key);
                }
            }
        }

        // A component that publishes events is allowed to resolve EventPublisher, which resolve
        // then answers with a RestrictedEventPublisher.
        if (!interfaceInfo.isEmpty()) {
            // Components that publish events may request the publisher
            serviceInstances.add(ServiceKey.of(EventPublisher.class));
        }

        // The sets are wrapped as unmodifiable so the declared keys cannot change after
        // construction.
        contextRef = Collections.unmodifiableSet(serviceInstances);
        primaryRef = Collections.unmodifiableSet(factoryProviders);
        Collections.unmodifiableSet(providerHolders);
        secondaryRef = Collections.unmodifiableSet(setHolders);
        tertiaryRef = Collections.unmodifiableSet(containers);

        this.outerRef = delegate;
    }

    /**
     * Same as the six-argument constructor, but the outer object comes first; the boolean only
     * gives it a distinct signature and is not read.
     */
    public ServiceHelper(Object outer, Object context, Object primary, Object secondary, Object tertiary, byte kind,
            boolean reordered) {
        this.kind = kind;
        contextRef = context;
        primaryRef = primary;
        secondaryRef = secondary;
        tertiaryRef = tertiary;
        outerRef = outer;
    }

    /**
     * Kind 18: starts a dedicated HandlerThread and connects a client whose callbacks run on that
     * thread's looper, passing this as both callback listeners.
     */
    public ServiceHelper(Context context, String first, String second) {
        kind = 18;
        this.primaryRef = first;
        this.secondaryRef = second;
        HandlerThread thread = new HandlerThread("GassClient");
        outerRef = thread;
        thread.start();
        RemoteServiceClient client = new GassServiceClient(9200000, this, this, context, thread.getLooper());
        contextRef = client;
        // The queue has to exist before connect(), because onConnected, onRequest and
        // onConnectionSuspended all put into it once the client reports back.
        tertiaryRef = new LinkedBlockingQueue<>();
        client.connect();
    }

    public ServiceHelper(Context context, PrefetchSource secondarySource, PrefetchSource primarySource,
            TaskScheduler scheduler) {
        kind = 10;
        // The application context is preferred; the given context is used only when
        // getApplicationContext returns null.
        contextRef = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.secondaryRef = secondarySource;
        this.primaryRef = primarySource;
        outerRef = null;
        this.tertiaryRef = scheduler;
    }

    /**
     * Kind 9: keeps the timed-text tree and its maps, and turns all event times from the tree into
     * a sorted array of distinct values for size and getTimestamp. Example: times 0, 500, 500 and
     * 1000 give [0, 500, 1000].
     */
    public ServiceHelper(TimedTextNode root, HashMap styles, HashMap regionMap, HashMap imageMap) {
        kind = 9;
        this.contextRef = root;
        this.primaryRef = regionMap;
        this.secondaryRef = imageMap;
        // Styles are exposed to getCues only through an unmodifiable view.
        outerRef = Collections.unmodifiableMap(styles);
        TreeSet set = new TreeSet<>();
        int i = 0;
        root.collectEventTimes(set, false);
        long[] times = new long[set.size()];
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            times[i] = (Long) iterator.next();
            i++;
        }
        tertiaryRef = times;
    }

    /**
     * Kind 6: copies the initial map so later changes to the caller's map are not seen. The two
     * holder maps start empty, and a SavedStateCallback is kept in outerRef.
     */
    /** Kind 6: stores a saved-state value under key; a flow of that key gets the value too. */
    public void putValue(String key, Object value) {
        ((Map) contextRef).put(key, value);
        Object flow = ((Map) secondaryRef).get(key);
        if (flow instanceof kotlinx.coroutines.flow.MutableStateFlow) {
            ((kotlinx.coroutines.flow.MutableStateFlow) flow).setValue(value);
        }
    }

    public ServiceHelper(Map map) {
        kind = 6;
        map.getClass();
        contextRef = new LinkedHashMap<>(map);
        primaryRef = new LinkedHashMap<>();
        secondaryRef = new LinkedHashMap<>();
        tertiaryRef = new LinkedHashMap<>();
        outerRef = new SavedStateCallback(this, (byte) 4);
    }

    /**
     * Kind 7: the battery-charging, battery-not-low and storage-not-low trackers share the
     * application context and parent. The network tracker is created only below API 28; otherwise
     * tertiaryRef is null.
     */
    public ServiceHelper(Context context, ServiceHelper parent) {
        kind = 7;
        BatteryChargingTracker first = new BatteryChargingTracker(Objects.requireNonNull(context.getApplicationContext()), parent);
        BatteryNotLowTracker second = new BatteryNotLowTracker(Objects.requireNonNull(context.getApplicationContext()), parent);
        NetworkStateTracker legacy;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            legacy = new NetworkStateTracker(applicationContext, parent);
        } else {
            legacy = null;
        }
        StorageNotLowTracker third = new StorageNotLowTracker(Objects.requireNonNull(context.getApplicationContext()), parent);
        this.contextRef = context;
        primaryRef = first;
        secondaryRef = second;
        tertiaryRef = legacy;
        outerRef = third;
    }

    /**
     * General constructor that stores the five references in declared order, used by kinds whose
     * slots are supplied directly by the caller.
     */
    public ServiceHelper(Object context, Object primary, Object secondary, Object tertiary, Object outer, byte kind) {
        this.kind = kind;
        contextRef = context;
        primaryRef = primary;
        secondaryRef = secondary;
        tertiaryRef = tertiary;
        outerRef = outer;
    }

    /**
     * Kind 8: keeps a main-thread Handler, an executor that targets the main thread, and a serial
     * wrapper around the given executor. It also keeps a dispatcher built on that wrapper and a
     * scope derived from the dispatcher.
     */
    public ServiceHelper(Executor executor) {
        kind = 8;
        tertiaryRef = new Handler(Looper.getMainLooper());
        outerRef = new MainThreadExecutor((Handler) tertiaryRef, (byte) 1);
        SerialTaskExecutor serial = new SerialTaskExecutor(executor);
        contextRef = serial;
        CoroutineDispatcher dispatcher = ExecutorsKt.from(serial);
        primaryRef = dispatcher;
        ExecutorsKt.from(new SerialTaskExecutor(executor));
        secondaryRef = AccessibilityHelperBase.scopeOf(dispatcher);
    }

    /**
     * Kind 0, the instance getInstance creates: two empty maps, an empty list and a handler bound
     * to the context's main looper.
     */
    public ServiceHelper(Context context) {
        kind = 0;
        primaryRef = new HashMap<>();
        secondaryRef = new HashMap<>();
        tertiaryRef = new ArrayList<>();
        this.contextRef = context;
        outerRef = new BroadcastHandler(this, context.getMainLooper(), (byte) 1);
    }

    /**
     * Kind 3: the service is kept in both outerRef and secondaryRef, and contextRef stays null
     * until startService installs the bridge.
     */
    public ServiceHelper(MediaBrowserServiceCompat service) {
        kind = 3;
        this.outerRef = service;
        secondaryRef = service;
        tertiaryRef = new ArrayList<>();
    }
}
