/*
 * Packs one deferred job into four untyped slots plus a kind byte, and run() casts the slots back
 * according to that kind. The constructors differ only in which argument lands in which slot, so
 * each creator must match the slot layout its kind expects; kind 9, for example, builds a kind 14
 * runner whose third slot is the receiver and fourth the connector. Jobs cover media-player setup,
 * menu and reveal UI steps, ad loading, binder reads from a cache service, measurement upload
 * batching and default-parameter storage, log dispatch and queue draining. Results and failures
 * leave through callbacks, handlers or logs, never through a return value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class TaskRunner implements Runnable {
    /**
     * The four slots hold different types for each kind; the same slot may be a Context for one
     * kind and a String or queue for another, so reading one is only valid after checking kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Selects the branch in run(); values 0 to 19 have their own branch and any other value takes
     * the default branch.
     */
    public final byte kind;

    /**
     * Layout shared by the ad-loading kinds 3, 4, 6 and 8: context in first, ad unit id in second,
     * request wrapper in third and callback in fourth.
     */
    public TaskRunner(Context context, String adUnitId, AdRequest request, AdLoadCallback callback, byte kind) {
        this.kind = kind;
        this.first = context;
        this.second = adUnitId;
        this.third = request;
        this.fourth = callback;
    }

    /**
     * Always produces kind 12; the container is null-checked here so a null fails at construction
     * rather than later inside run().
     */
    public TaskRunner(ContainerHolder container, AtomicReference init, String gmcName, String permissionName) {
        this.kind = 12;
        this.second = init;
        this.first = gmcName;
        this.third = permissionName;
        Objects.requireNonNull(container);
        this.fourth = container;
    }

    /**
     * Same slots as the five-argument overload but with second leading the parameter list; the
     * boolean is never stored and only separates the two signatures.
     */
    public TaskRunner(Object second, Object first, Object third, Object fourth, byte kind, boolean marker) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Parameter order is fourth, second, first, third, so callers pass slots out of numeric order;
     * kind 9 relies on this when it builds its kind 14 follow-up.
     */
    public TaskRunner(Object fourth, Object second, Object first, Object third, byte kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Always produces kind 16, pairing a future with a one-time flag so the receiver is
     * unregistered at most once.
     */
    public TaskRunner(TaskQueue queue, AtomicBoolean unregistered, Context context, OneShotReceiver receiver) {
        this.kind = 16;
        this.second = queue;
        this.third = unregistered;
        this.first = context;
        this.fourth = receiver;
    }

    /**
     * Runs as kind 15. The whole request happens while holding the lock of the AtomicReference in
     * first, and the same reference is handed to the callback, so threads waiting on that
     * reference see either the callback's outcome or, on a remote failure, a notifyAll.
     */
    private final void requestUploadBatches() {
        MeasurementConnector connector = (MeasurementConnector) this.second;
        AtomicReference atomicReference = (AtomicReference) this.first;
        RequestInfo requestInfo = (RequestInfo) this.third;
        IndexListParcel listParcel = (IndexListParcel) this.fourth;
        synchronized (atomicReference) {
            try {
                IMeasurementService iMeasurementService = connector.service;
                // With no bound service the method logs and returns without notifying the
                // reference.
                if (iMeasurementService == null) {
                    MeasurementLogger logger = ((ServiceContainer) connector.container).logger;
                    ServiceContainer.checkLogger(logger);
                    logger.error.log("[sgtm] Failed to get upload batches; not connected to service");
                    return;
                }
                UploadBatchCallback uploadBatchesCallback = new UploadBatchCallback(connector, atomicReference);
                iMeasurementService.fetchUploadBatches(requestInfo, listParcel, uploadBatchesCallback);
                // Reached only after the remote call returns without throwing.
                connector.releaseUploads();
            } catch (RemoteException remoteException) {
                MeasurementLogger logger = ((ServiceContainer) connector.container).logger;
                ServiceContainer.checkLogger(logger);
                logger.error.logError("[sgtm] Failed to get upload batches; remote exception", remoteException);
                // Wakes any thread waiting on the reference so it does not stay blocked after the
                // remote call failed.
                atomicReference.notifyAll();
            }
        }
    }

    @Override
    public final void run() {
        byte taskKind = this.kind;
        switch (taskKind) {
            // Builds a player and attaches its data source, then hands the player to the main
            // handler; every failure releases the player and reports through the same handler.
            case 0: {
                Uri uri = (Uri) this.second;
                Object obj = this.third;
                MediaVideoView mediaVideoView = (MediaVideoView) this.fourth;
                Context context = (Context) this.first;
                Handler handler = mediaVideoView.mainHandler;
                IntrfceMediaPlayer iPlayer = null;
                try {
                    iPlayer = mediaVideoView.createMediaPlayer();
                    mediaVideoView.attachPlayerListeners(iPlayer);
                    String scheme = uri.getScheme();
                    // Any scheme other than content, including a missing scheme, takes this
                    // branch.
                    if (scheme == null || !scheme.equalsIgnoreCase("content")) {
                        PlayerSettings settings = mediaVideoView.settings;
                        String key = settings.context.getString(2131887449);
                        // When the preference stored under that resource key is on and the URI is
                        // a bare path or a file URI, the file is opened directly; a bare path uses
                        // the whole string while a file URI uses only its path part.
                        if (settings.preferences.getBoolean(key, false)
                                && (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file"))) {
                            File file = new File(TextUtils.isEmpty(scheme) ? uri.toString() : uri.getPath());
                            DataSource dataSource = new DataSource((byte) 1, false);
                            // The file stays open inside the data source; its length is read once
                            // here and recorded alongside it.
                            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                            dataSource.file = randomAccessFile;
                            dataSource.length = randomAccessFile.length();
                            iPlayer.setDataSource(dataSource);
                            // The preview path is set only when the player converts to
                            // abMediaPlayer; a null result skips it.
                            abMediaPlayer mediaPlayer = FileUtils2.asMediaPlayer(iPlayer);
                            if (mediaPlayer != null) {
                                mediaPlayer.setPreviewSource(file.getPath());
                            }
                        } else {
                            iPlayer.setDataSource(context, uri, null);
                        }
                    } else if (iPlayer instanceof abMediaPlayer) {
                        try {
                            ((abMediaPlayer) iPlayer).setDataSourceFromContentUri(context, uri);
                            Objects.toString(uri);
                        } catch (IOException ioException) {
                            iPlayer.setDataSource(context, uri, null);
                        }
                    } else {
                        iPlayer.setDataSource(context, uri, null);
                    }
                    // Posted only after the data source is set, so the main-thread task receives a
                    // configured player.
                    handler.post(new DispatchTask3((byte) 1, this, iPlayer, false));
                } catch (IllegalArgumentException illegalArgumentException) {
                    // Release errors are swallowed so that the error notification is still posted.
                    if (iPlayer != null) {
                        try {
                            iPlayer.release();
                        } catch (RuntimeException runtimeException) {
                        }
                    }
                    // The false flag marks an IllegalArgumentException; every other Throwable,
                    // below, is reported with true.
                    handler.post(new ErrorNotifier(mediaVideoView, obj, uri, illegalArgumentException, false));
                } catch (Throwable throwable) {
                    if (iPlayer != null) {
                        try {
                            iPlayer.release();
                        } catch (RuntimeException runtimeException) {
                        }
                    }
                    handler.post(new ErrorNotifier(mediaVideoView, obj, uri, throwable, true));
                }
                return;
            }
            // Closes the open panel, if any, while popup.suppressed is true so the close happens
            // with the flag raised, then clears the flag before acting on the item.
            case 1: {
                CascadingPopup popup = (CascadingPopup) ((EditorHost2) this.fourth).owner;
                MenuItemImpl menuItem = (MenuItemImpl) this.first;
                PanelHolder panelHolder = (PanelHolder) this.second;
                if (panelHolder != null) {
                    popup.suppressed = true;
                    panelHolder.presenter.close(false);
                    popup.suppressed = false;
                }
                // The item action runs only for an enabled item that has a submenu; otherwise the
                // step ends after the close.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    MenuBuilder menu = (MenuBuilder) this.third;
                    menu.performItemAction(menuItem, null, 4);
                }
                return;
            }
            case 2:
                // The reveal is set up before the animator starts.
                RevealHelper.startReveal((View) this.second, (RevealState) this.first, (PurchaseCallback) this.third);
                ((ValueAnimator) this.fourth).start();
                return;
            // An IllegalStateException thrown by the loader is reported with the label of the ad
            // type and not rethrown; other exceptions escape run().
            case 3: {
                InterstitialAdLoadCallback loadCallback = (InterstitialAdLoadCallback) this.fourth;
                AdRequest adRequest = (AdRequest) this.third;
                Context context = (Context) this.first;
                String adUnitId = (String) this.second;
                try {
                    InterstitialAd.load(context, adUnitId, adRequest, loadCallback);
                } catch (IllegalStateException illegalStateException) {
                    ErrorReporter.forContext(context).report("InterstitialAd.load", illegalStateException);
                }
                return;
            }
            // Same error handling as kind 3, but the loader receives the request and callback in
            // its constructor and load() takes no arguments.
            case 4: {
                FieldSetter callback = (FieldSetter) this.fourth;
                AdRequest adRequest = (AdRequest) this.third;
                Context context = (Context) this.first;
                String adUnitId = (String) this.second;
                try {
                    AppOpenAd.load(context, adUnitId, adRequest, callback);
                } catch (IllegalStateException illegalStateException) {
                    ErrorReporter.forContext(context).report("AppOpenAd.load", illegalStateException);
                }
                return;
            }
            // Starts an activity with request code 0, using an intent built from first, third and
            // the map in fourth.
            case 5: {
                String str = (String) this.first;
                String str2 = (String) this.third;
                ((Activity) this.second).startActivityForResult(ViewUtils.buildIntent(str, str2, (HashMap) this.fourth), 0);
                return;
            }
            case 6: {
                FieldSetter callback = (FieldSetter) this.fourth;
                AdRequest adRequest = (AdRequest) this.third;
                Context context = (Context) this.first;
                String adUnitId = (String) this.second;
                try {
                    RewardedInterstitialAd.load(context, adUnitId, adRequest, callback);
                } catch (IllegalStateException illegalStateException) {
                    ErrorReporter.forContext(context).report("RewardedInterstitialAd.load", illegalStateException);
                }
                return;
            }
            // Reads a file descriptor from a binder service and wraps it in a stream for the
            // callback; every failure path reports to the callback and releases the loader's
            // resource.
            case 7: {
                StreamCallback streamCallback = (StreamCallback) this.fourth;
                BinderSource binderSource = (BinderSource) this.first;
                ArtLoader artLoader = (ArtLoader) this.second;
                Exception failure;
                try {
                    BaseProxy binderProxy = (NamedBinderProxy) binderSource.binder();
                    boolean useAssets = binderSource.isFallbackEnabled();
                    ReadRequest readRequest = (ReadRequest) this.third;
                    FileDescriptorHolder holder;
                    // Both branches send the same request; only the transaction code differs, 2
                    // when fallback is enabled and 1 otherwise.
                    if (useAssets) {
                        Parcel dataIn = binderProxy.obtainParcel();
                        ParcelUtil.writeParcelable(dataIn, readRequest);
                        Parcel dataOut = binderProxy.transactRemote(dataIn, 2);
                        holder = (FileDescriptorHolder) ParcelUtil.readParcelable(dataOut, FileDescriptorHolder.CREATOR);
                        dataOut.recycle();
                    } else {
                        Parcel dataIn = binderProxy.obtainParcel();
                        ParcelUtil.writeParcelable(dataIn, readRequest);
                        Parcel dataOut = binderProxy.transactRemote(dataIn, 1);
                        holder = (FileDescriptorHolder) ParcelUtil.readParcelable(dataOut, FileDescriptorHolder.CREATOR);
                        dataOut.recycle();
                    }
                    // A reply holding no descriptor is reported as a failure rather than as an
                    // empty stream.
                    if (!holder.hasFileDescriptor()) {
                        streamCallback.onFailure(new RuntimeException("No entry contents."));
                        ((ReleasableResource) artLoader.releaser).release();
                        return;
                    }
                    CacheInputStream cacheInputStream = new CacheInputStream(artLoader, holder.takeInputStream());
                    // Reading one byte proves the stream is not empty; the byte is pushed back so
                    // the consumer still sees the stream from its start.
                    int firstByte;
                    try {
                        firstByte = cacheInputStream.read();
                        if (firstByte == -1) {
                            throw new IOException("Unable to read from cache.");
                        }
                    } catch (IOException readException) {
                        try {
                            cacheInputStream.close();
                        } catch (IOException closeException) {
                        }
                        throw readException;
                    }
                    cacheInputStream.unread(firstByte);
                    boolean prefetched;
                    // The prefetched flag and size are read under the holder's lock, while the
                    // other attributes are read through methods.
                    synchronized (holder) {
                        prefetched = holder.cached;
                    }
                    boolean streamed = holder.isStreamed();
                    long size;
                    synchronized (holder) {
                        size = holder.size;
                    }
                    boolean seekable = holder.isSeekable();
                    streamCallback.onSuccess(new CacheResult(cacheInputStream, prefetched, streamed, size, seekable));
                    return;
                } catch (IOException | RemoteException exception) {
                    failure = exception;
                }
                Logger2.logError();
                streamCallback.onFailure(failure);
                ((ReleasableResource) artLoader.releaser).release();
                return;
            }
            // Rewarded loading, with the same error handling as kind 3.
            case 8: {
                AdLoadCallback<? super RewardedAd> loadCallback = (AdLoadCallback<? super RewardedAd>) this.fourth;
                AdRequest adRequest = (AdRequest) this.third;
                Context context = (Context) this.first;
                String adUnitId = (String) this.second;
                try {
                    RewardedAd.load(context, adUnitId, adRequest, loadCallback);
                } catch (IllegalStateException illegalStateException) {
                    ErrorReporter.forContext(context).report("RewardedAd.load", illegalStateException);
                }
                return;
            }
            // If the availability check returns nonzero, the receiver gets an empty byte array at
            // once; otherwise bundling is queued as a kind 14 runner whose slots, through the
            // five-argument constructor, are connector in fourth, record in second, string in
            // first and receiver in third.
            case 9: {
                MeasurementConnector connector = ((AppMeasurementDynamiteService) this.fourth).t.getConnector();
                BundleReceiver receiver = (BundleReceiver) this.second;
                EventRecord eventRecord = (EventRecord) this.first;
                String str5 = (String) this.third;
                // Both assertions run before any container field is read.
                connector.assertReady();
                connector.assertNotBusy();
                ServiceContainer container = (ServiceContainer) connector.container;
                ComponentBase bundlerComponent = container.bundler;
                ServiceContainer.checkService(bundlerComponent);
                ServiceContainer container2 = (ServiceContainer) bundlerComponent.container;
                if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(container2.context, 12451000) != 0) {
                    MeasurementLogger logger = container.logger;
                    ServiceContainer.checkLogger(logger);
                    logger.warning.log("Not bundling data. Service unavailable or out of date");
                    BundleService bundler = container.bundler;
                    ServiceContainer.checkService(bundler);
                    bundler.deliverBundle(receiver, new byte[0]);
                } else {
                    connector.submit(new TaskRunner(connector, eventRecord, str5, receiver, (byte) 14));
                }
                return;
            }
            // Answers an upload-batch request: loads queued batches up to the configured limit,
            // drops those whose destination or retry timing forbids an upload now, stamps each
            // surviving entry with the current time, and sends the list to the remote callback.
            case 10: {
                UploadSession uploadSession = (UploadSession) this.second;
                String str = (String) this.first;
                IndexListParcel listParcel = (IndexListParcel) this.third;
                UploadCallbackStub uploadBatchesCallback = (UploadCallbackStub) this.fourth;
                MeasurementHub centralHub = uploadSession.app;
                centralHub.assertInitialized();
                centralHub.getScheduler().assertReady();
                centralHub.refreshConfig();
                // When the feature is enabled for this app, a separate sync task is scheduled
                // first; the batch load below runs either way.
                if (centralHub.getConfig().isEnabled(str, FeatureFlags.SGTM_ENABLED)) {
                    centralHub.getScheduler().execute(new SyncTask((byte) 11, centralHub, str, false));
                }
                EventStore eventStore = centralHub.eventStore;
                MeasurementHub.checkStore(eventStore);
                List batches = eventStore.loadBatches(str, listParcel, (Integer) FeatureFlags.BATCH_LIMIT.get(null));
                ArrayList validBatches = new ArrayList<>();
                for (BatchRecord record : (List<BatchRecord>) batches) {
                    String destination = record.destination;
                    long lastUploadMillis = record.lastUploadMillis;
                    long rowId = record.rowId;
                    // A destination in backoff skips the whole batch without touching its retry
                    // fields.
                    if (!centralHub.canUploadTo(str, destination)) {
                        centralHub.getLogger().verbose.logWithThreeValues(
                                "[sgtm] batch skipped due to destination in backoff. appId, rowId, url", str, rowId,
                                record.destination);
                        continue;
                    }
                    int retryCount = record.retryCount;
                    // Batches never retried skip the backoff checks entirely.
                    if (retryCount > 0) {
                        int maxRetry = (Integer) FeatureFlags.MAX_RETRY.get(null);
                        // A limit of zero or less disables the retry cap.
                        if (maxRetry > 0 && retryCount > maxRetry) {
                            centralHub.getLogger().verbose.logWithThreeValues(
                                    "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", str,
                                    rowId, lastUploadMillis);
                            continue;
                        }
                        long backoffBase = (Long) FeatureFlags.BACKOFF_BASE.get(null);
                        long backoffMax = (Long) FeatureFlags.BACKOFF_MAX.get(null);
                        // Doubles the base delay per retry; reaching the maximum or overflowing keeps the maximum.
                        int attempt = 1;
                        // Worked example: base 1000, max 60000 and retryCount 3 give 2000 then
                        // 4000, and the loop stops at attempt 3 with a delay of 4000; retryCount 1
                        // keeps the base of 1000 unchanged. When doubling reaches the max, or
                        // wraps negative, the max is kept as the delay.
                        while (true) {
                            if (attempt >= retryCount) {
                                backoffMax = backoffBase;
                                break;
                            }
                            backoffBase += backoffBase;
                            if (backoffBase >= backoffMax || backoffBase < 0L) {
                                break;
                            }
                            attempt++;
                        }
                        centralHub.getClock().getClass();
                        // A batch is skipped until lastUploadMillis plus the computed delay has
                        // passed.
                        if (System.currentTimeMillis() < lastUploadMillis + backoffMax) {
                            centralHub.getLogger().verbose.logWithThreeValues(
                                    "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", str,
                                    rowId, lastUploadMillis);
                            continue;
                        }
                    }
                    Bundle paramBundle = new Bundle();
                    // Keys and values are cast to String, so every param entry must be a string
                    // pair.
                    for (Map.Entry entry : (Set<Map.Entry>) record.params.entrySet()) {
                        paramBundle.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    long rowId2 = record.rowId;
                    BatchMessage liteMessage = record.message;
                    String destination2 = record.destination;
                    IndexEntry indexEntry = record.index;
                    long timestamp = record.timestamp;
                    ParcelableRecord parcelableRecord = new ParcelableRecord(rowId2, liteMessage.toByteArray(),
                            destination2, paramBundle, indexEntry.id, timestamp, "");
                    try {
                        ForwardingBase builder = (MessageBuilderImpl) MessageCodec.parseBuilder(BatchMessage.newBuilder(),
                                parcelableRecord.payload);
                        // Each entry is rebuilt with the current time as its timestamp and written
                        // back at the same index, so the payload carries the send time rather than
                        // the queue time.
                        for (int index = 0; index < ((BatchMessage) builder.delegate).size(); index++) {
                            ForwardingBase entryBuilder = ((BatchMessage) builder.delegate).get(index).toBuilder();
                            centralHub.getClock().getClass();
                            long currentTimeMillis = System.currentTimeMillis();
                            entryBuilder.clearFields();
                            ((EntryMessage) entryBuilder.delegate).setTimestamp(currentTimeMillis);
                            builder.clearFields();
                            ((BatchMessage) builder.delegate).set(index, (EntryMessage) entryBuilder.build());
                        }
                        parcelableRecord.payload = ((BatchMessage) builder.build()).toByteArray();
                        // The label is computed only when the logger's tag is loggable at that
                        // level.
                        if (Log.isLoggable(centralHub.getLogger().getTag(), 2)) {
                            MessageCodec codec = centralHub.codec;
                            MeasurementHub.checkStore(codec);
                            parcelableRecord.label = codec.toLabel((BatchMessage) builder.build());
                        }
                    } catch (MessageParseException parseException) {
                        centralHub.getLogger().warning.logError("Failed to parse queued batch. appId", str);
                        continue;
                    }
                    validBatches.add(parcelableRecord);
                }
                // An empty list is still sent, so the client gets an answer unless the remote call
                // fails.
                BatchResult batchResult = new BatchResult(validBatches);
                try {
                    uploadBatchesCallback.onUploadBatches(batchResult);
                    centralHub.getLogger().verbose.logWithValues(
                            "[sgtm] Sending queued upload batches to client. appId, count", str, validBatches.size());
                } catch (RemoteException remoteException) {
                    centralHub.getLogger().error.logWithValues("[sgtm] Failed to return upload batches for app", str,
                            remoteException);
                }
                return;
            }
            // An empty bundle deletes the app's stored default parameters; a non-empty one
            // serializes and stores them, then may backfill events.
            case 11: {
                UploadSession uploadSession = (UploadSession) this.second;
                Bundle bundle = (Bundle) this.first;
                String appId = (String) this.third;
                RequestInfo requestInfo = (RequestInfo) this.fourth;
                boolean parametersEmpty = bundle.isEmpty();
                MeasurementHub centralHub = uploadSession.app;
                if (parametersEmpty) {
                    EventStore eventStore = centralHub.eventStore;
                    MeasurementHub.checkStore(eventStore);
                    eventStore.assertReady();
                    eventStore.assertOpen();
                    try {
                        eventStore.getDatabase().execSQL("delete from default_event_params where app_id=?",
                                new String[]{appId});
                    } catch (SQLiteException sQLiteException) {
                        MeasurementLogger logger = ((ServiceContainer) eventStore.container).logger;
                        ServiceContainer.checkLogger(logger);
                        logger.error.logError("Error clearing default event params", sQLiteException);
                    }
                } else {
                    EventStore eventStore = centralHub.eventStore;
                    MeasurementHub.checkStore(eventStore);
                    ServiceContainer container = (ServiceContainer) eventStore.container;
                    eventStore.assertReady();
                    eventStore.assertOpen();
                    EventParams eventParams = new EventParams((ServiceContainer) eventStore.container, "", appId, "dep",
                            0L, 0L, 0L, bundle);
                    MessageCodec codec = eventStore.app.codec;
                    MeasurementHub.checkStore(codec);
                    byte[] data = codec.serializeParams(eventParams).toByteArray();
                    MeasurementLogger logger = container.logger;
                    ServiceContainer.checkLogger(logger);
                    logger.verbose.logWithValues("Saving default event parameters, appId, data size", appId,
                            data.length);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("app_id", appId);
                    contentValues.put("parameters", data);
                    try {
                        // A return of -1 means the insert failed without throwing; it is logged,
                        // and processing still continues to the backfill check.
                        if (eventStore.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5)
                                == -1L) {
                            ServiceContainer.checkLogger(logger);
                            logger.error.logError("Failed to insert default event parameters (got -1). appId",
                                    MeasurementLogger.safeAppId(appId));
                        }
                    } catch (SQLiteException sQLiteException) {
                        ServiceContainer.checkLogger(logger);
                        logger.error.logWithValues("Error storing default event parameters. appId",
                                MeasurementLogger.safeAppId(appId), sQLiteException);
                    }
                    EventStore eventStore2 = centralHub.eventStore;
                    MeasurementHub.checkStore(eventStore2);
                    String[] selectionClauseParams1 = new String[2];
                    selectionClauseParams1[0] = appId;
                    long eventTime = requestInfo.eventTime;
                    try {
                        selectionClauseParams1[1] = String.valueOf(eventTime);
                        // Backfill runs only when no event whose name lacks a leading underscore
                        // exists at or after eventTime and at least one underscore-prefixed event
                        // does; the escape character makes the underscore literal instead of a
                        // wildcard.
                        if (eventStore2.countEvents(selectionClauseParams1, 0L,
                                "select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;")
                                > 0L) {
                            return;
                        }
                        if (eventStore2.countEvents(new String[]{appId, String.valueOf(eventTime)}, 0L,
                                "select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;")
                                <= 0L) {
                            return;
                        }
                    } catch (SQLiteException sQLiteException) {
                        MeasurementLogger storeLogger = ((ServiceContainer) eventStore2.container).logger;
                        ServiceContainer.checkLogger(storeLogger);
                        storeLogger.error.logError("Error checking backfill conditions", sQLiteException);
                        return;
                    }
                    EventStore eventStore3 = centralHub.eventStore;
                    MeasurementHub.checkStore(eventStore3);
                    eventStore3.backfillEvents(appId, eventTime, null, bundle);
                }
                return;
            }
            // Assertions run before the request info is built, and the InitTask receives the
            // observer reference so the result returns through it.
            case 12: {
                String str = (String) this.first;
                String str2 = (String) this.third;
                MeasurementConnector connector = ((ServiceContainer) ((ContainerHolder) this.fourth).container).getConnector();
                AtomicReference observer = (AtomicReference) this.second;
                connector.assertReady();
                connector.assertNotBusy();
                RequestInfo requestInfo = connector.buildRequestInfo(false);
                connector.submit(new InitTask(connector, observer, str, str2, requestInfo));
                return;
            }
            // Same flow as kind 12, but the result goes to the receiver instead of a reference.
            case 13: {
                MeasurementConnector connector = ((AppMeasurementDynamiteService) this.fourth).t.getConnector();
                BundleReceiver receiver = (BundleReceiver) this.second;
                String str = (String) this.first;
                String str2 = (String) this.third;
                connector.assertReady();
                connector.assertNotBusy();
                RequestInfo requestInfo = connector.buildRequestInfo(false);
                connector.submit(new InitTask(connector, str, str2, requestInfo, receiver, (byte) 7));
                return;
            }
            // The finally block always delivers to the receiver: the bundled bytes on success, or
            // null when there is no service or the remote call throws.
            case 14: {
                BundleReceiver receiver = (BundleReceiver) this.third;
                MeasurementConnector connector = (MeasurementConnector) this.fourth;
                ServiceContainer container = (ServiceContainer) connector.container;
                byte[] bundled = null;
                try {
                    IMeasurementService service = connector.service;
                    if (service != null) {
                        EventRecord eventRecord = (EventRecord) this.second;
                        bundled = service.bundleEvent((String) this.first, eventRecord);
                        connector.releaseUploads();
                    } else {
                        MeasurementLogger logger = container.logger;
                        ServiceContainer.checkLogger(logger);
                        logger.error.log("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException remoteException) {
                    MeasurementLogger logger = container.logger;
                    ServiceContainer.checkLogger(logger);
                    logger.error.logError("Failed to send event to the service to bundle", remoteException);
                } finally {
                    BundleService bundler = container.bundler;
                    ServiceContainer.checkService(bundler);
                    bundler.deliverBundle(receiver, bundled);
                }
                return;
            }
            case 15:
                requestUploadBatches();
                return;
            // Unregisters only when the future ended in the cancelled state, and the compareAndSet
            // lets just one runner do it; an IllegalArgumentException from unregistering is
            // ignored.
            case 16: {
                Future future = (Future) this.second;
                AtomicBoolean unregistered = (AtomicBoolean) this.third;
                Context context = (Context) this.first;
                OneShotReceiver receiver = (OneShotReceiver) this.fourth;
                if (future.isCancelled() && unregistered.compareAndSet(false, true)) {
                    try {
                        context.unregisterReceiver(receiver);
                    } catch (IllegalArgumentException illegalArgumentException) {
                    }
                }
                return;
            }
            // Consent comes from the hub only when its flag is enabled; otherwise the default
            // state is used. The event is stamped with both wall-clock and elapsed-realtime values
            // and origin auto.
            case 17: {
                MeasurementHub hub = (MeasurementHub) ((HubHolder) this.fourth).hub;
                ConsentState consent = hub.getConfig().isEnabled(null, FeatureFlags.HUB_CONSENT)
                        ? hub.consent
                        : ConsentState.DEFAULT;
                BundleService bundleService = hub.getBundleService();
                String appId = (String) this.second;
                String eventName = (String) this.first;
                Bundle params = (Bundle) this.third;
                hub.getClock().getClass();
                long currentTimeMillis = System.currentTimeMillis();
                hub.getClock().getClass();
                EventRecord event = bundleService.createEvent(appId, eventName, params, "auto", currentTimeMillis,
                        SystemClock.elapsedRealtime(), false, consent);
                Checks.notNull(event);
                hub.handleEvent(appId, event);
                return;
            }
            // Records the level and loggability with the hook even when the message is dropped; a
            // level that is not loggable routes through the no-op logger, otherwise the cause in
            // first and a stack trace are attached before the message in third is logged with the
            // arguments in fourth.
            case 18: {
                LoggerFacade logger = LogHolder.logger;
                Level level = (Level) this.second;
                java.util.logging.Logger backend = logger.backend;
                boolean loggable = backend.isLoggable(level);
                String loggerName = backend.getName();
                ((DefaultPlatform) Platform.instance).getClass();
                LogHooks.instance.record(loggerName, level, loggable);
                (!loggable ? LoggerFacade.NO_OP : new LevelContext(logger, level))
                        .withCause((Throwable) this.first).withStackTrace()
                        .log((String) this.third, (Object[]) this.fourth);
                return;
            }
            // The to queue is drained before the of queue, both into the same target.
            case 19: {
                QueueDrainer drainer = (QueueDrainer) this.second;
                DrainTarget target = (DrainTarget) this.first;
                ArrayDeque toQueue = (ArrayDeque) this.third;
                ArrayDeque ofQueue = (ArrayDeque) this.fourth;
                drainer.drain(target, toQueue, "to");
                drainer.drain(target, ofQueue, "of");
                return;
            }
            // Every kind not matched above lands here. The call is made only while a service is
            // connected; a missing service or a RemoteException drops the request silently.
            default: {
                ServiceClient client = (ServiceClient) this.second;
                String str = (String) this.first;
                String str2 = (String) this.third;
                Bundle extras = (Bundle) this.fourth;
                try {
                    RemoteService service = (RemoteService) client.connection.service;
                    if (service != null) {
                        String packageName = client.context.getPackageName();
                        ResponseCallback callback = client.callback;
                        ((RemoteServiceProxy) service).send(packageName, str, str2, extras, callback);
                    }
                } catch (RemoteException remoteException) {
                }
                return;
            }
        }
    }
}
