/*
 * Multiplexes ad display, consent-form handling and remote-config fetching behind one set of
 * untyped slot fields. Each constructor fills the slots with a different group of collaborators,
 * and each method casts the slots back to the types its own group stored, so a method works only
 * on an instance built by the constructor that supplied those types. Ad methods gate every load or
 * show on the "key_ip" preference and a live network. Consent actions arrive as URLs, run through
 * the shared executor and end in handleAction. Fetch methods share the persisted fetch and backoff
 * metadata, so throttling decisions depend on what earlier fetches wrote.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The eight slot fields have no fixed meaning; their runtime type is set by whichever constructor
 * built the instance, and every method casts them without checking.
 */
public final class ConsentAdController implements AdActionHandler, ConfigListener, Registrar {
    public static boolean initialized;
    /**
     * Backoff table in minutes, indexed by the failure count capped at 8, minus one; a third
     * consecutive transient failure picks 8 minutes, and any count of 8 or more picks 256.
     */
    public static final int[] backoffMinutes = {2, 4, 8, 16, 32, 64, 128, 256};
    /**
     * The activity, store and client slots are final, so each constructor assigns them exactly
     * once; the other five may be replaced later, as destroy does with extra.
     */
    public final Object activity;
    public final Object store;
    public final Object client;
    public Object origin;
    public Object extra;
    public Object delegate;
    public Object state;
    public Object executor;
    /**
     * Extras handed to the work a WorkProcessor runs, set only when the caller supplies them.
     */
    public Object runtimeExtras;

    public ConsentAdController(Context context,
                               ConfigBuilder formBuilder,
                               ServiceHelper logger,
                               WorkProcessor executor,
                               WorkDatabase consentStore,
                               RescheduleTask consentExtrasStore,
                               ArrayList dotGmaPlugins) {
        // The getClass calls throw NullPointerException for a null context or executor, so
        // construction fails before any slot is assigned.
        context.getClass();
        executor.getClass();
        this.origin = formBuilder;
        this.activity = logger;
        this.delegate = executor;
        this.extra = consentStore;
        this.store = consentExtrasStore;
        this.client = dotGmaPlugins;
        // Keeps the application context rather than the passed one, so the instance does not hold
        // on to a shorter-lived context; a null application context also fails here.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.state = applicationContext;
        this.executor = new ByteHolder((byte) 10);
    }

    /**
     * Stores each argument in the slot of the same position unchanged, for the method groups whose
     * casts expect those objects.
     */
    public ConsentAdController(Object consentManager,
                               Object consentForm,
                               Object plugins,
                               Object preferences,
                               Object consentActionHandler,
                               Object logger,
                               Object applicationContext,
                               Object executor
    ) {
        this.origin = consentManager;
        this.activity = consentForm;
        this.delegate = plugins;
        this.extra = preferences;
        this.store = consentActionHandler;
        this.client = logger;
        this.state = applicationContext;
        this.executor = executor;
    }

    /**
     * Ads count as allowed unless "key_ip" has been stored as true; a preference never written
     * reads as false, so a fresh install allows ads.
     */
    public static boolean isAdsAllowed(Context context) {
        return !ExecutorHub.getPreferences(context).getBoolean("key_ip", false);
    }

    /**
     * Removing the children and zeroing the minimum height lets the container collapse to nothing;
     * any failure is printed and ignored.
     */
    public static void hideLayout(LinearLayout linearLayout) {
        try {
            linearLayout.removeAllViews();
            linearLayout.setMinimumHeight(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are looked up and registered before the getters are read, because the getters return
     * only what was set here. A failing remote call for the call to action leaves the button text
     * null, and a missing icon hides the view with visibility 4 while keeping its space.
     * setNativeAd runs last, after every asset is filled in.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline_Normal));
            adView.setBodyView(adView.findViewById(R.id.ad_body_Normal));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_Normal));
            adView.setIconView(adView.findViewById(R.id.icon_Normal));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            String callToAction = nativeAd.getCallToAction();
            ((Button) adView.getCallToActionView()).setText(callToAction);
            NativeAd.Image icon = nativeAd.getIcon();

            if (icon == null) {
                adView.getIconView().setVisibility(4);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(0);
            }

            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ExecutableFuture createAdView() {
        // Builds the web view with a zero size, then wraps it in a deferred holder that the caller
        // receives before any loading has finished.
        AdWebViewFactory webViewFactory = AdServices.instance.webViewFactory;
        Context context = (Context) this.origin;
        PlaybackState2 adSize = new PlaybackState2(0, 0, 0);
        PlayerSettings playerSettings = (PlayerSettings) this.extra;

        AdWebViewView webView = AdWebViewFactory.newWebView(
                context,
                adSize,
                "",
                false,
                false,
                (AdEventDispatcher) this.activity,
                null,
                (HeaderSource) this.delegate,
                null,
                playerSettings,
                new AdExtras(),
                null,
                null,
                (AdContentInfo) this.store,
                (AdRequestMeta) this.client,
                (AdPolicy) this.state
        );

        AdViewDeferred adView = new AdViewDeferred(webView);
        // The error callback is attached before loadUrl so a failure during the first load still
        // reaches the deferred holder.
        webView.getClient().listener = new ErrorCallback(adView, (byte) 1);
        webView.loadUrl((String) this.executor);
        return adView;
    }

    /**
     * Returns true for the four known action names, even when the action had nothing to do, and
     * false for any other name.
     */
    @Override
    public boolean handleAction(JSONObject consentJSON, String actionName) {
        ConsentForm consentForm = (ConsentForm) this.state;
        switch (actionName) {
            case "load_complete": {
                // Clearing the reference atomically makes the load callback fire at most once; a
                // repeated "load_complete" finds null and does nothing.
                LoadCallback loadCallback = (LoadCallback) consentForm.loadCallbackRef.getAndSet(null);
                if (loadCallback == null) {
                    break;
                }
                // The log entry is written only while the form is neither completed nor failed.
                if (!consentForm.completed && !consentForm.failed) {
                    LogStore logStore = consentForm.logStore;
                    logStore.record((Queue) logStore.pendingQueue.get(), 4, 5, null);
                }
                loadCallback.onLoaded(consentForm);
                break;
            }
            case "configure_app_assets": {
                AssetConfigTask task = new AssetConfigTask(this, (byte) 1);
                ((Executor) this.delegate).execute(task);
                break;
            }
            case "browser": {
                // optString yields an empty string when "url" is missing; the Uri is parsed and
                // launched whatever its scheme is, and a missing handler activity is caught, so
                // the action still reports true.
                String url = consentJSON.optString("url");
                TextUtils.isEmpty(url);
                Uri uri = Uri.parse(url);
                if (uri.getScheme() == null) {
                    "Action[browser]: empty scheme: ".concat(String.valueOf(url));
                }
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    ((ActivityContext) this.activity).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    "Action[browser]: can not open url: ".concat(String.valueOf(url));
                }
                break;
            }
            // Five accepted-consent spellings map to status 3 and "CONSENT_SIGNAL_NOT_REQUIRED"
            // maps to 1. Any other value, including a missing status read as an empty string,
            // leaves recognized false and produces a FormError with code 1.
            case "dismiss": {
                String status = consentJSON.optString("status");
                boolean recognized = true;
                int consentStatus = 0;
                switch (status) {
                    case "CONSENT_SIGNAL_NON_PERSONALIZED_ADS":
                    case "personalized":
                    case "CONSENT_SIGNAL_SUFFICIENT":
                    case "CONSENT_SIGNAL_PERSONALIZED_ADS":
                    case "non_personalized":
                        consentStatus = 3;
                        break;
                    case "CONSENT_SIGNAL_NOT_REQUIRED":
                        consentStatus = 1;
                        break;
                    default:
                        recognized = false;
                        break;
                }
                FormError error = recognized
                        ? null
                        : new FormError(1, "We are getting something wrong with the webview.");

                // Close the form before reporting the result
                Dialog dialog = consentForm.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    consentForm.dialog = null;
                }
                consentForm.viewHolder.view = null;
                LifecycleWatcher watcher = (LifecycleWatcher) consentForm.lifecycleWatcherRef.getAndSet(null);
                if (watcher != null) {
                    watcher.owner.application.unregisterActivityLifecycleCallbacks(watcher);
                }
                // A second dismiss finds the listener already taken and stops here, so nothing is
                // stored twice.
                com.google.android.ump.ConsentForm.OnConsentFormDismissedListener listener = (com.google.android.ump.ConsentForm.OnConsentFormDismissedListener) consentForm.completionListenerRef.getAndSet(null);
                if (listener == null) {
                    break;
                }
                if (recognized) {
                    // commit writes synchronously, so the listener called next already sees the
                    // new "consent_status".
                    consentForm.consentStore.preferences.edit().putInt("consent_status", consentStatus).commit();
                    listener.onConsentFormDismissed(null);
                } else {
                    consentForm.reportError(error);
                    listener.onConsentFormDismissed(error.toResult());
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Throwable is caught as well as Exception, so neither releasing the banner nor destroying the
     * native ad can escape destroy; clearing extra drops the interstitial reference without
     * calling anything on it.
     */
    public void destroy() {
        try {
            BaseAdView adHolder = (BaseAdView) this.origin;
            if (adHolder != null) {
                adHolder.destroy();
            }

            NativeAd nativeAd = (NativeAd) this.delegate;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            InterstitialAd interstitialAd = (InterstitialAd) this.extra;
            if (interstitialAd != null) {
                this.extra = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A retry count of zero ends the attempts by telling every listener of the error. Otherwise a
     * FetchRetryTask carrying the remaining count and target version runs after a random delay of
     * 0 to 3 seconds, since nextInt(4) is exclusive of 4.
     */
    public void scheduleRetry(int retryTimes, long remoteVersion) {
        if (retryTimes == 0) {
            new FirebaseRemoteConfigServerException("Unable to fetch the latest version of the template.");
            notifyListeners();
        } else {
            int randomDelay = ((Random) this.extra).nextInt(4);
            ((ScheduledExecutorService) this.executor).schedule(new FetchRetryTask(this, retryTimes, remoteVersion, (byte) 0), randomDelay, TimeUnit.SECONDS);
        }
    }

    /**
     * Returns an empty map when the cache provider yields null; otherwise every property becomes a
     * header whose value is its toString form.
     */
    public HashMap buildCustomHeaders() {
        HashMap headers = new HashMap();
        FetchCache cache = (FetchCache) ((CacheProvider) this.activity).get();
        if (cache != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ((FetchCacheImpl) cache).sdk.client.getProperties(null, null, false).entrySet()) {
                headers.put((String) entry.getKey(), entry.getValue().toString());
            }
        }

        return headers;
    }

    /**
     * Three outcomes in order: a fresh fetch within the minimum interval completes at once with
     * status 2; an active backoff window fails with a throttled exception; otherwise the id and
     * token are requested in parallel and the fetch runs once both finish. Every outcome then
     * passes through the same TaskDispatcher continuation with the same timestamp.
     */
    public Task fetchIfNeeded(Task appTask, long minimumFetchIntervalInSeconds, HashMap customSignals) {
        Executor appExecutor = (Executor) this.delegate;
        FetchTaskHolder configFetchHandler = (FetchTaskHolder) this.origin;
        RemoteConfigStore metadataStorage = (RemoteConfigStore) this.state;

        long currentTime = System.currentTimeMillis();
        Date currentTimeDate = new Date(currentTime);

        boolean isSuccessful = appTask.isSuccessful();
        Date throttledUntil = null;

        // The interval check applies only when the previous task succeeded; after a failure the
        // fetch goes ahead unless backoff blocks it.
        if (isSuccessful) {
            // A missing value reads as -1 and is compared against NEVER_FETCHED, so a first fetch
            // skips the interval check.
            long lastFetchTimeMillis = metadataStorage.preferences.getLong("last_fetch_time_in_millis", -1L);
            Date lastFetchTime = new Date(lastFetchTimeMillis);
            boolean isLastFetchNever = lastFetchTime.equals(RemoteConfigStore.NEVER_FETCHED);

            boolean shouldThrottle = false;
            if (!isLastFetchNever) {
                long lastFetchMillis = lastFetchTime.getTime();
                // With a last fetch at 10:00:00 and an interval of 3600 seconds, the next fetch is
                // allowed from 11:00:00, and any call before then is throttled.
                long nextFetchMillis = TimeUnit.SECONDS.toMillis(minimumFetchIntervalInSeconds) + lastFetchMillis;
                shouldThrottle = currentTimeDate.before(new Date(nextFetchMillis));
            }

            if (shouldThrottle) {
                return Tasks.forResult(new FetchResponse(2, null, null));
            }
        }

        Date throttleEndTime = metadataStorage.getBackoffMetadata().backoffEnd;
        if (currentTimeDate.before(throttleEndTime)) {
            throttledUntil = throttleEndTime;
        }

        Task resultTask;
        if (throttledUntil != null) {
            // The remaining wait is turned into whole seconds for formatElapsedTime, so 90 seconds
            // left reads as "01:30".
            String message = "Fetch is throttled. Please wait before calling fetch again: "
                    + DateUtils.formatElapsedTime((throttledUntil.getTime() - currentTimeDate.getTime()) / 1000L);
            throttledUntil.getTime();
            resultTask = Tasks.forException(new FirebaseRemoteConfigFetchThrottledException(message));
        } else {
            Task[] tasks = new Task[2];
            FetchTaskSource taskSource = (FetchTaskSource) configFetchHandler;
            Task idTask = tasks[0] = taskSource.requestId();
            Task tokenTask = tasks[1] = taskSource.requestToken();
            resultTask = Tasks.whenAllComplete(tasks).continueWithTask(appExecutor, new FetchWithFallbackTask(this, idTask, tokenTask, currentTimeDate, customSignals));
        }
        return resultTask.continueWithTask(appExecutor, new TaskDispatcher(this, currentTimeDate, (byte) 14));
    }

    /**
     * The end time is now plus the given seconds, so 60 gives now plus 60000 ms. It is written
     * with apply under realtimeLock, separate from the lock that guards fetch metadata.
     */
    public synchronized void setBackoffSeconds(int retryIntervalSeconds) {
        long currentTimeMillis = System.currentTimeMillis();

        long backoffTime = new Date(currentTimeMillis).getTime() + (retryIntervalSeconds * 1000L);
        Date backoffEndTime = new Date(backoffTime);

        RemoteConfigStore metadataStorage = (RemoteConfigStore) this.state;

        synchronized (metadataStorage.realtimeLock) {
            metadataStorage.preferences.edit().putLong("realtime_backoff_end_time_in_millis", backoffEndTime.getTime()).apply();
        }
    }

    /**
     * Reads the stream line by line, buffering text until a line containing "}" arrives, then
     * handles one message and clears the buffer. Reading ends at end of stream, on a
     * featureDisabled message, or when no listeners remain.
     */
    public void readRealtimeStream(InputStream httpConnectionStream) throws IOException {
        BufferedReader input = new BufferedReader(new InputStreamReader(httpConnectionStream, "utf-8"));
        String json = "";

        while (true) {
            String line = input.readLine();
            if (line == null) {
                break;
            }

            // Accumulate lines until a complete JSON object has been received
            json = json + line;
            // Trimming keeps the span from the first "{" (code 123) to the last "}" (code 125), so
            // the lines "[" then "{\"a\":1" then "}" buffer as "[{\"a\":1}" and trim to
            // "{\"a\":1}"; without a valid pair the buffer is discarded.
            if (line.contains("}")) {
                int openBraceIndex = json.indexOf(123);
                int closeBraceIndex = json.lastIndexOf(125);
                if (openBraceIndex >= 0 && closeBraceIndex >= 0 && openBraceIndex < closeBraceIndex) {
                    json = json.substring(openBraceIndex, closeBraceIndex + 1);
                } else {
                    json = "";
                }

                if (!json.isEmpty()) {
                    try {
                        JSONObject response = new JSONObject(json);
                        // A disabled feature reports an error to the client listener and stops
                        // reading for good, instead of waiting for further messages.
                        if (response.has("featureDisabled") && response.getBoolean("featureDisabled")) {
                            UpdateListener updateListener = (UpdateListener) this.client;
                            new FirebaseRemoteConfigServerException("The server is temporarily unavailable. Try again in a few minutes.");
                            updateListener.onError();
                            break;
                        }

                        boolean noListeners;
                        // The listener set is read under the same monitor that notifyListeners
                        // holds, so the emptiness check does not race with notification.
                        synchronized (this) {
                            noListeners = ((LinkedHashSet) this.origin).isEmpty();
                        }

                        if (noListeners) {
                            break;
                        }

                        if (response.has("latestTemplateVersionNumber")) {
                            // The stored version defaults to 0, so any positive version announced
                            // before the first recorded fetch starts a fetch with three retries.
                            long currentVersionNumber = ((RemoteConfigStore) ((ConsentAdController) this.delegate).state).preferences.getLong("last_template_version", 0L);
                            long latestTemplateVersionNumber = response.getLong("latestTemplateVersionNumber");
                            if (latestTemplateVersionNumber > currentVersionNumber) {
                                scheduleRetry(3, latestTemplateVersionNumber);
                            }
                        }

                        if (response.has("retryIntervalSeconds")) {
                            int retrySeconds = response.getInt("retryIntervalSeconds");
                            setBackoffSeconds(retrySeconds);
                        }
                    } catch (JSONException e) {
                        // A message that fails to parse is reported to the listeners, the buffer
                        // is cleared, and reading continues with the next line.
                        new FirebaseRemoteConfigClientException("Unable to parse config update message.", e.getCause());
                        notifyListeners();
                    }

                    json = "";
                }
            }
        }

        input.close();
    }

    /**
     * Does nothing without an activity or when ads are disallowed; the load result goes to an
     * InterstitialLoadListener that holds this controller, and any exception is printed.
     */
    public void loadInterstitial() {
        Activity context = (Activity) this.activity;

        if (context == null) {
            return;
        }
        try {
            if (isAdsAllowed(context)) {
                String adUnitId = "ca-app-pub-0000000000000000/0000000000";

                AdRequest.Builder sdkLogic = new AdRequest.Builder();
                InterstitialAd.load(
                        context,
                        adUnitId,
                        sdkLogic.build(),
                        new InterstitialLoadListener(this)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the container in the state slot or looks up area_ads_banner, and does nothing if
     * neither exists. Transports 1, 0 and 3 are Wi-Fi, cellular and Ethernet; with none of them,
     * or with ads disallowed, the container collapses. BannerTask runs synchronously with variant
     * 1.
     */
    public void showBanner(boolean hasWebNativeOption) {
        Activity activity = (Activity) this.activity;
        try {
            if (activity == null) {
                return;
            }
            LinearLayout bannerContainer =
                    (LinearLayout) this.state;
            if (bannerContainer == null) {
                bannerContainer = activity.findViewById(R.id.area_ads_banner);
            }
            if (bannerContainer != null) {
                DelegatingListener networkHelper = (DelegatingListener) this.client;
                boolean isInternetAvailable = false;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) ((Activity) networkHelper.holder)
                            .getSystemService("connectivity");
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (capabilities != null && (capabilities.hasTransport(1)
                                || capabilities.hasTransport(0) || capabilities.hasTransport(3))) {
                            isInternetAvailable = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isInternetAvailable) {
                    hideLayout(bannerContainer);
                    return;
                } else if (!isAdsAllowed(activity)) {
                    hideLayout(bannerContainer);
                    return;
                } else {
                    LinearLayout finalBanner = bannerContainer;
                    new BannerTask(
                            this,
                            finalBanner,
                            hasWebNativeOption,
                            (byte)1
                    ).run();
                    return;
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Same checks and fallbacks as showBanner; only the BannerTask variant differs, 0 here.
     */
    public void showBannerAd(boolean hasWebNativeOption) {
        Activity context =
                (Activity) this.activity;
        try {
            if (context == null) {
                return;
            }
            LinearLayout banner =
                    (LinearLayout) this.state;
            if (banner == null) {
                banner = context.findViewById(R.id.area_ads_banner);
            }
            if (banner != null) {
                DelegatingListener networkHelper = (DelegatingListener) this.client;
                boolean isInternetConnected;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) ((Activity) networkHelper.holder)
                            .getSystemService("connectivity");
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        isInternetConnected = capabilities != null && (capabilities.hasTransport(1)
                                || capabilities.hasTransport(0) || capabilities.hasTransport(3));
                    } else {
                        isInternetConnected = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isInternetConnected = false;
                }
                if (!isInternetConnected) {
                    hideLayout(banner);
                    return;
                } else if (!isAdsAllowed(context)) {
                    hideLayout(banner);
                    return;
                } else {
                    LinearLayout finalBanner = banner;
                    new BannerTask(
                            this,
                            finalBanner, hasWebNativeOption, (byte)0
                    ).run();
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when ads are allowed and a loaded interstitial is held. A RemoteException
     * while attaching the callback is logged and the ad is still shown; the holder is not cleared
     * here.
     */
    public boolean showInterstitial() {
        Activity activity = (Activity)this.activity;
        if (activity == null) {
            return false;
        }
        try {
            if (isAdsAllowed(activity)) {
                InterstitialAd interstitialAd = (InterstitialAd) this.extra;
                if (interstitialAd != null) {
                    AdListenerAdapter callback = new AdListenerAdapter(this);
                    interstitialAd.setFullScreenContentCallback(callback);

                    ((InterstitialAd) this.extra).show(activity);
                    MyApplication.instance.getClass();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * "banner_priority" defaults to true and picks BannerTask variant 0 through showBannerAd;
     * false picks variant 1 through showBanner.
     */
    public void showAdByPriority() {
        try {
            SharedPreferences sharedPrefs =
                    (SharedPreferences) this.store;
            boolean isBannerPriority =
                    sharedPrefs.getBoolean("banner_priority", true);

            if (isBannerPriority) {
                showBannerAd(true);
            } else {
                showBanner(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action name and payload come from the "action" and "args" query parameters and are null
     * when absent. Both handlers, this one first, go to a ConsentActionTask on the store executor,
     * so handleAction runs there rather than on the calling thread.
     */
    public void dispatchActionEvent(String url) {
        "Receive consent action: ".concat(String.valueOf(url));
        Uri anonymousUri = Uri.parse(url);
        String actionName = anonymousUri.getQueryParameter("action");
        String actionPayload = anonymousUri.getQueryParameter("args");
        AdActionHandler[] handlers = {this, (History) this.client};
        ExecutorHolder2 executorHolder = (ExecutorHolder2) this.store;
        executorHolder.getClass();

        ConsentActionTask task = new ConsentActionTask(
                actionName,
                actionPayload,
                handlers,
                (byte)6
        );
        executorHolder.executor.execute(task);
    }

    /**
     * Synchronized on this, so it does not overlap the listener-set check in readRealtimeStream.
     */
    public synchronized void notifyListeners() {
        Iterator iterator = ((LinkedHashSet)this.origin).iterator();

        while(iterator.hasNext()) {
            ((UpdateListener)iterator.next()).onError();
        }

    }

    /**
     * Copies the base signal map so the per-attempt header does not change it; attempt 2 sends
     * "REALTIME/2".
     */
    public Task fetchRealtime(int fetchAttempt) {
        HashMap customEventSignals = new HashMap((Map)this.executor);
        customEventSignals.put("X-Firebase-RC-Fetch-Type", "REALTIME/" + fetchAttempt);
        return ((FetchApi)this.store).load().continueWithTask((Executor)this.delegate, new TaskDispatcher(this, customEventSignals, (byte) 15));
    }

    /**
     * Sends the stored etag and, when a cache is available, its "_fot" property. On success it
     * stores the new template version and etag under fetchLock and resets backoff to zero
     * failures.
     */
    public FetchResponse fetchFromBackend(String id, String token, Date fetchTime, HashMap customSignals) throws FirebaseRemoteConfigException {
        try {
            HttpURLConnection connection = ((ConfigFetchHttpClient)this.client).createHttpURLConnection();
            ConfigFetchHttpClient fetchClient = (ConfigFetchHttpClient)this.client;
            HashMap customHeaders = this.buildCustomHeaders();
            String lastEtag = ((RemoteConfigStore)this.state).preferences.getString("last_fetch_etag", null);
            FetchCache cache = (FetchCache)((CacheProvider)this.activity).get();
            FetchResponse response = fetchClient.fetch(connection, id, token, customHeaders, lastEtag, customSignals,
                    cache != null ? (Long) ((FetchCacheImpl) cache).sdk.client.getProperties(null, null, true).get("_fot") : null,
                    fetchTime, ((RemoteConfigStore)this.state).getSignals());
            FetchTemplateInfo templateInfo = response.template;
            if (templateInfo != null) {
                RemoteConfigStore metadataStorage = (RemoteConfigStore)this.state;
                long templateVersion = templateInfo.templateVersion;
                Object lock = metadataStorage.fetchLock;
                synchronized(lock) {
                    metadataStorage.preferences.edit().putLong("last_template_version", templateVersion).apply();
                }
            }

            String etag = response.etag;
            if (etag != null) {
                RemoteConfigStore metadataStorage = (RemoteConfigStore)this.state;
                Object lock = metadataStorage.fetchLock;
                synchronized(lock) {
                    metadataStorage.preferences.edit().putString("last_fetch_etag", etag).apply();
                }
            }

            ((RemoteConfigStore)this.state).setBackoffMetadata(0, RemoteConfigStore.NO_BACKOFF);
            return response;
        } catch (FirebaseRemoteConfigServerException fetchException) {
            int statusCode = fetchException.getHttpStatusCode();
            RemoteConfigStore metadataStorage = (RemoteConfigStore) this.state;
            // Exponential backoff with random jitter for transient server errors
            if (statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504) {
                int failureCount = metadataStorage.getBackoffMetadata().failureCount + 1;
                long backoffMillis = TimeUnit.MINUTES.toMillis((long)backoffMinutes[Math.min(failureCount, 8) - 1]);
                long delayMillis = backoffMillis / 2L + (long)((Random)this.extra).nextInt((int)backoffMillis);
                metadataStorage.setBackoffMetadata(failureCount, new Date(fetchTime.getTime() + delayMillis));
            }

            SettingsBundle backoffMetadata = metadataStorage.getBackoffMetadata();
            int responseCode = fetchException.getHttpStatusCode();
            // Any stored failure count above one throttles the call, even for a status that did
            // not raise the count, and a 429 always throttles.
            if (backoffMetadata.failureCount > 1 || responseCode == 429) {
                backoffMetadata.backoffEnd.getTime();
                throw new FirebaseRemoteConfigFetchThrottledException("Fetch was throttled.");
            }

            String errorMessage;
            switch(responseCode) {
                case 401:
                    errorMessage = "The request did not have the required credentials. Please make sure your google-services.json is valid.";
                    break;
                case 403:
                    errorMessage = "The user is not authorized to access the project. Please make sure you are using the API key that corresponds to your Firebase project.";
                    break;
                case 429:
                    throw new FirebaseRemoteConfigClientException("The throttled response from the server was not handled correctly by the FRC SDK.");
                case 500:
                    errorMessage = "There was an internal server error.";
                    break;
                case 502:
                case 503:
                case 504:
                    errorMessage = "The server is unavailable. Please try again later.";
                    break;
                default:
                    errorMessage = "The server returned an unexpected error.";
            }

            throw new FirebaseRemoteConfigServerException(fetchException.getHttpStatusCode(), "Fetch failed: ".concat(errorMessage), fetchException);
        }
    }

    /**
     * Each call returns a new executor wrapping the Handler held in the extra slot.
     */
    @Override
    public Executor getExecutor() {
        Handler handler = (Handler)this.extra;
        return new MainThreadExecutor(handler, (byte) 4);
    }

    /**
     * Each provider slot is asked once per call, and the shared main handler and serial executor
     * are asserted non-null before the components are assembled.
     */
    @Override
    public AppComponents2 createComponent() {
        Application application = (Application)((AppRepository)this.origin).application;

        AdStateHolder adStateHolder = (AdStateHolder) ((Provider2)this.activity).provide();

        Handler handler = MainHandler.handler;
        Assertions.notNull(handler);
        SerialExecutor serialExecutor = MainHandler.executor;
        Assertions.notNull(serialExecutor);
        AdTimer adTimer = (AdTimer) ((Provider2)this.delegate).provide();
        FormFactory formFactory = (FormFactory) ((Provider2)this.extra).provide();
        CacheSnapshot cacheSnapshot = ((CacheState)this.store).snapshot();
        AudioTrackHolder audioTrackHolder = ((History)this.client).provideTracks();
        ExecutorHolder2 executorHolder = (ExecutorHolder2) ((Provider2)this.state).provide();
        LogStore logStore = (LogStore) ((Provider2)this.executor).provide();

        return new AppComponents2(
                application, handler, serialExecutor,
                adTimer, formFactory,
                cacheSnapshot, audioTrackHolder, executorHolder, logStore);
    }

    /**
     * Leaves every slot other than activity, store and client null, so the ad methods fall back to
     * the area_ads_banner lookup and treat the missing interstitial as not loaded.
     */
    public ConsentAdController(Activity activity) {
        this.activity = activity;
        this.store = ExecutorHub.getPreferences(activity);
        this.client = new DelegatingListener(activity);
    }

    public ConsentAdController(Application app,
                               ActivityContext adRuntime,
                               Handler handler,
                               Executor backgroundExecutor,
                               ExecutorHolder2 internalAudio,
                               History formState,
                               ConsentForm consentForm,
                               AdTimer playbackPositionHolder

    ) {
        this.origin = app;
        this.activity = adRuntime;
        this.extra = handler;
        this.delegate = backgroundExecutor;
        this.store = internalAudio;
        this.client = formState;
        this.state = consentForm;
        this.executor = playbackPositionHolder;
    }

    /**
     * Creates its own Random for retry jitter; the origin slot is the listener set that
     * readRealtimeStream and notifyListeners guard with this.
     */
    public ConsentAdController(HttpURLConnection connection,
                               ConsentAdController adsLoader,
                               FetchApi localLogger,
                               LinkedHashSet logFileGenerators,
                               UpdateListener deviceInfoBuilder,
                               ScheduledExecutorService scheduler,
                               RemoteConfigStore metadataStorage) {
        this.activity = connection;
        this.delegate = adsLoader;
        this.store = localLogger;
        this.origin = logFileGenerators;
        this.client = deviceInfoBuilder;
        this.executor = scheduler;
        this.extra = new Random();
        this.state = metadataStorage;
    }
}
