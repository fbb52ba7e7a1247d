/*
 * Packs many small callbacks into one class: each instance holds a kind byte plus three untyped
 * slots, and every interface method casts the slots to the types that its kind expects. The same
 * object can store an analytics event in SQLite, read stored events back, build drop and storage
 * metrics, start and wire up async tasks, and edit an audio project. Storing works in two steps:
 * execute builds a kind-14 instance and hands it to store.g, which calls apply with an open
 * database. So the kind passed at construction must match the method that will be called, or the
 * casts fail.
 */
package unnamed;

import androidx.appcompat.widget.PopupMenu;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.videoeditor.ExportActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * One implementation serves nine interfaces, so only the branch matching kind is meaningful for a
 * given instance; the other methods read the slots with unrelated casts.
 */
public final class ContextualTask implements androidx.core.view.OnApplyWindowInsetsListener, PopupMenu.OnMenuItemClickListener, Observer, AudioSampleConsumer, TransportEventStore.Function, SelectionListener2, Continuation, CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection {
    /**
     * Picks the branch inside both apply methods, c and f; the single-purpose methods ignore it.
     */
    public final byte kind;
    /**
     * The three slots have no fixed type, and each branch casts them as it needs, for example an
     * event store, an event and a transport context for kind 14.
     */
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * Commits a SourceUpdateAction that joins the sticker id and path held at construction with
     * the picked clip's width, height and size; the edit key is always null here.
     */
    @Override
    public final void onItemPicked(Clip clip) {
        EditorViewModel viewModel = (EditorViewModel) this.first;
        String trackId = (String) this.second;
        String trackPath = (String) this.third;
        long timestamp = clip.srcSize;
        int index = clip.width;
        int count = clip.height;
        viewModel.commitWith(null, new SourceUpdateAction(trackId, index, count, trackPath, timestamp, null));
    }

    public ContextualTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kinds 14 and 15 write and read single events, and any other kind builds the metrics summary;
     * input is a database for kind 14 and a cursor otherwise.
     */
    @Override
    public final Object apply(Object input) {
        byte kind = this.kind;
        LogEventDropped.Reason cacheFullReason = LogEventDropped.Reason.CACHE_FULL;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 14: {
                TransportEventStore store = (TransportEventStore) first;
                EventInternal event = (EventInternal) second;
                EncodedPayload payload = event.getEncodedPayload();
                String transportName = event.getTransportName();
                TransportContext track = (TransportContext) third;
                SQLiteDatabase database = (SQLiteDatabase) input;
                Integer zero = 0;
                // Multiplies page count by page size to get the file size in bytes, e.g. 2000
                // pages of 4096 bytes gives 8,192,000 bytes checked against the storage limit.
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long size = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                EventStoreLimits limits = store.config;
                Long result;
                if (size >= limits.maxStorageSizeInBytes) {
                    // When the store is at or over the limit, nothing is inserted: the store records a
                    // count of 1 with CACHE_FULL and the transport name, and -1 is returned
                    // instead of an event id.
                    store.recordLogEventDropped(1L, cacheFullReason, transportName);
                    result = -1L;
                } else {
                    // Reuses a transport_contexts row when getTransportContextId finds one for this track;
                    // otherwise it inserts a new row with next_request_ms 0 and, only when extras
                    // exist, the extras as Base64.
                    Long existingId = TransportEventStore.getTransportContextId(database, track);
                    long contextId;
                    if (existingId != null) {
                        contextId = existingId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", track.getBackendName());
                        values.put("priority", Integer.valueOf(PriorityMapping.toInt(track.getPriority())));
                        values.put("next_request_ms", zero);
                        byte[] extras = track.getExtras();
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    int maxPayloadSize = limits.maxBlobByteSizePerRow;
                    byte[] bytes = payload.getBytes();
                    boolean inline;
                    // A payload of at most maxPayloadSize bytes is kept in the events row; a
                    // larger one gets an empty inline payload and is split into event_payloads
                    // rows.
                    if (bytes.length <= maxPayloadSize) {
                        inline = true;
                    } else {
                        inline = false;
                    }
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", transportName);
                    values.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
                    values.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                    values.put("payload_encoding", payload.getEncoding().getName());
                    values.put("code", event.getCode());
                    values.put("num_attempts", zero);
                    values.put("inline", Boolean.valueOf(inline));
                    byte[] chunk = inline ? bytes : new byte[0];
                    values.put("payload", chunk);
                    long eventId = database.insert("events", null, values);
                    if (!inline) {
                        // For 2500 bytes and a limit of 1000 the count is ceil(2.5) = 3, giving
                        // slices [0,1000), [1000,2000) and [2000,2500), with sequence_num 1 to 3;
                        // Math.min trims the last slice.
                        int count = (int) Math.ceil((double) bytes.length / maxPayloadSize);
                        for (int sequence = 1; sequence <= count; sequence++) {
                            byte[] slice = Arrays.copyOfRange(bytes, (sequence - 1) * maxPayloadSize, Math.min(sequence * maxPayloadSize, bytes.length));
                            ContentValues values2 = new ContentValues();
                            values2.put("event_id", Long.valueOf(eventId));
                            values2.put("sequence_num", Integer.valueOf(sequence));
                            values2.put("bytes", slice);
                            database.insert("event_payloads", null, values2);
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row keyed by the new
                    // event id, so the events row must be inserted first.
                    for (Object item : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                        Map.Entry meta = (Map.Entry) item;
                        ContentValues values3 = new ContentValues();
                        values3.put("event_id", Long.valueOf(eventId));
                        values3.put("name", (String) meta.getKey());
                        values3.put("value", (String) meta.getValue());
                        database.insert("event_metadata", null, values3);
                    }
                    result = eventId;
                }
                return result;
            }
            case 15: {
                TransportEventStore store1 = (TransportEventStore) first;
                ArrayList list = (ArrayList) third;
                TransportContext track1 = (TransportContext) second;
                Cursor cursor = (Cursor) input;
                // Expects columns in this order: id, transport name, two longs, encoding, inline
                // payload, nullable code and inline flag; each row becomes a PersistedEvent added to the
                // caller's list.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventInternal.Builder builder = EventInternal.builder();
                    String name = cursor.getString(1);
                    // A row with a null transport name stops the whole loop, so later rows are not
                    // read; the builder gets the null name first and throws.
                    if (name == null) {
                        builder.setTransportName(name);
                        break;
                    }
                    builder.setTransportName(name);
                    builder.setEventMillis(cursor.getLong(2));
                    builder.setUptimeMillis(cursor.getLong(3));
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding column falls back to the protobuf encoding.
                        Encoding encoding = encodingName == null ? TransportEventStore.PROTOBUF_ENCODING : Encoding.of(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.setEncodedPayload(new EncodedPayload(encoding, blob));
                    } else {
                        String encodingName = cursor.getString(4);
                        Encoding encoding = encodingName == null ? TransportEventStore.PROTOBUF_ENCODING : Encoding.of(encodingName);
                        SQLiteDatabase database2 = store1.getDb();
                        String[] columns = new String[]{"bytes"};
                        String[] selectionArgs = new String[]{String.valueOf(eventId)};
                        // Reads the chunks ordered by sequence_num, so they join back in the same
                        // order kind 14 wrote them.
                        Cursor chunkCursor = database2.query("event_payloads", columns, "event_id = ?", selectionArgs, /*groupBy=*/null, /*having=*/null, "sequence_num");
                        byte[] result;
                        try {
                            ArrayList chunkList = new ArrayList<>();
                            int totalSize = 0;
                            // Two passes: the first adds up the lengths so the result array can be
                            // sized once, and the second copies each chunk at a growing offset,
                            // e.g. 1000, 1000 and 500 bytes land at offsets 0, 1000 and 2000.
                            while (chunkCursor.moveToNext()) {
                                byte[] chunk = chunkCursor.getBlob(0);
                                chunkList.add(chunk);
                                totalSize += chunk.length;
                            }
                            result = new byte[totalSize];
                            int offset = 0;

                            for (int i = 0; i < chunkList.size(); i++) {
                                byte[] temp = (byte[]) chunkList.get(i);
                                System.arraycopy(temp, 0, result, offset, temp.length);
                                offset += temp.length;
                            }
                        } finally {
                            // The chunk cursor is closed even if reading or copying throws; the
                            // outer cursor belongs to the caller.
                            chunkCursor.close();
                        }
                        builder.setEncodedPayload(new EncodedPayload(encoding, result));
                    }

                    // The code field is set only when the column is not NULL, so a missing code
                    // stays unset in the builder.
                    if (!cursor.isNull(6)) {
                        builder.setCode(cursor.getInt(6));
                    }

                    EventInternal event = builder.build();
                    list.add(PersistedEvent.create(eventId, track1, event));
                }
                return null;
            }
            default: {
                TransportEventStore store = (TransportEventStore) first;
                HashMap dropsBySource = (HashMap) second;
                ClientMetrics.Builder metricsBuilder = (ClientMetrics.Builder) third;
                Cursor cursor = (Cursor) input;
                // Each row gives a source, a numeric reason and a count, and all rows with the
                // same source are grouped into one list in dropsBySource.
                while (cursor.moveToNext()) {
                    String source = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    // Codes 1 to 6 map to fixed reasons and 0 stays REASON_UNKNOWN; any other code
                    // is logged and also kept as REASON_UNKNOWN, so no row is dropped.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFullReason;
                        } else if (reasonCode == 3) {
                            reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = LogEventDropped.Reason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = LogEventDropped.Reason.SERVER_ERROR;
                        } else {
                            Logging.d("SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonCode);
                        }
                    }
                    long count = cursor.getLong(2);
                    if (!dropsBySource.containsKey(source)) {
                        dropsBySource.put(source, new ArrayList<>());
                    }
                    ((List) dropsBySource.get(source)).add(LogEventDropped.newBuilder().setEventsDroppedCount(count).setReason(reason).build());
                }
                // Turns each source's group into one LogSourceMetrics holding an unmodifiable view of
                // its drop list; HashMap iteration gives no fixed order of sources.
                for (Map.Entry entry : (Set<Map.Entry>) dropsBySource.entrySet()) {
                    String source = (String) entry.getKey();
                    List drops = Collections.unmodifiableList((List) entry.getValue());
                    metricsBuilder.addLogSourceMetrics(LogSourceMetrics.newBuilder().setLogSource(source).setLogEventDroppedList(drops).build());
                }
                long now = store.wallClock.getTime();
                SQLiteDatabase database = store.getDb();
                // Reads the last metrics upload time inside a transaction and pairs it with the
                // current time from the store's wall clock to form the reporting window; the row is read without
                // checking whether moveToNext found one.
                database.beginTransaction();
                TimeWindow timeWindow;
                try {
                    Cursor lastUploadCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]);
                    try {
                        lastUploadCursor.moveToNext();
                        long lastUpload = lastUploadCursor.getLong(0);
                        timeWindow = TimeWindow.newBuilder().setStartMs(lastUpload).setEndMs(now).build();
                    } finally {
                        lastUploadCursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.setWindow(timeWindow);
                // Measures the database size again, this time against the default limits rather
                // than the store's own limits.
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long size = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                long maxBytes = EventStoreLimits.DEFAULT.maxStorageSizeInBytes;
                StorageMetrics storage = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(size).setMaxCacheSizeBytes(maxBytes).build();
                metricsBuilder.setGlobalMetrics(GlobalMetrics.newBuilder().setStorageMetrics(storage).build());
                metricsBuilder.setAppNamespace((String) store.packageName.get());
                // The result takes its window, storage info and string from the builder, and the
                // source list as an unmodifiable view.
                return metricsBuilder.build();
            }
        }
    }

    /**
     * Both branches register a cancellation listener on the completer with the direct executor
     * (the completer skips it when it has no cancellation future), then start the work.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer callback) {
        byte kind = this.kind;
        Executor directExecutor = Runnable::run;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 12: {
                CoroutineContext ctx = (CoroutineContext) first;
                CoroutineStart dispatcher = (CoroutineStart) second;
                Function2 block = (Function2) third;
                // Takes the job from ctx under the Job key so that the runnable registered below
                // cancels that job.
                Job job = (Job) ctx.get(Job.Key);
                Runnable runnable = () -> {
                    if (job != null) {
                        job.cancel(null);
                    }
                };
                callback.addCancellationListener(runnable, directExecutor);
                // Launches the block in a scope made from ctx with the given start mode, passing
                // callback along so the block can report to it.
                return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ctx), EmptyCoroutineContext.INSTANCE, dispatcher, new CompleterBlock(block, callback));
            }
            default: {
                Executor executor = (Executor) first;
                String result = (String) second;
                Function0 task = (Function0) third;
                // The same flag object goes to both the registered cancellation listener and the
                // runnable run on the executor, which is how the two share state.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                Runnable listener = () -> cancelled.set(true);
                callback.addCancellationListener(listener, directExecutor);
                executor.execute(() -> {
                    if (cancelled.get()) {
                        return;
                    }
                    try {
                        callback.set(task.invoke());
                    } catch (Throwable t) {
                        callback.setException(t);
                    }
                });
                // Returns the string from the second slot at once, without waiting for the task on
                // the executor.
                return result;
            }
        }
    }

    @Override
    public final void apply(AudioProject project) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object third = this.third;
        switch (kind) {
            // Writes the effect list into the project's extras, then passes the old project, the
            // updated one and the value written to recordRecentEffects.
            case 0: {
                AudioEditorViewModel viewModel = (AudioEditorViewModel) first;
                AudioProject before = (AudioProject) second;
                ArrayList effects = (ArrayList) third;
                viewModel.recordRecentEffects(before, project, project.writeEffects(project.extras, effects));
                break;
            }
            case 1: {
                String subLayerId = (String) first;
                String label = (String) second;
                String color = (String) third;
                // Does nothing when no sub-layer has this id; otherwise stores the truncated label
                // and checked color, assigning only when either one differs.
                EditorState state = project.findSubLayer(subLayerId);
                if (state != null) {
                    String truncated = AudioProject.truncateText(label);
                    String validColor = AudioProject.validHexColor(color);
                    if (!truncated.equals(state.label) || !Objects.equals(validColor, state.name)) {
                        state.label = truncated;
                        state.name = validColor;
                    }
                }
                break;
            }
            case 2: {
                String subLayerId1 = (String) first;
                double[] portAndTime = (double[]) second;
                ProcessingRequest controller = (ProcessingRequest) third;
                // Only portAndTime[0] and controller.targetLevel are passed on.
                AudioEditorViewModel.normalizeClipGain(project, subLayerId1, portAndTime[0], controller.targetLevel);
                break;
            }
            case 3: {
                ArrayList out = (ArrayList) third;
                List clips = (List) first;
                long[] timeRange = (long[]) second;
                // Leaves out an empty list when none of the clips are found; otherwise pastes the
                // cut clips on the earliest sub-layer in project order that holds any of them,
                // starting after the latest clip end.
                ArrayList inLayer = project.assetsIn(clips);
                ArrayList created;
                if (inLayer.isEmpty()) {
                    created = new ArrayList<>();
                } else {
                    ArrayList allSubLayers = project.allSubLayers();
                    int positionInProjectOrder = allSubLayers.size();
                    int size = inLayer.size();
                    long lastEnd = 0L;
                    int i = 0;
                    while (i < size) {
                        Object clip = inLayer.get(i);
                        i++;
                        AudioClip clip2 = (AudioClip) clip;
                        // For clips on sub-layers at positions 2 and 4 that end at 3000 and 5000,
                        // the minimum position is 2 and lastEnd is 5000, so the paste goes to
                        // sub-layer 2 at 5000.
                        positionInProjectOrder = Math.min(positionInProjectOrder, allSubLayers.indexOf(project.findSubLayerOf(clip2)));
                        lastEnd = Math.max(lastEnd, clip2.getEndTime());
                    }
                    String layer = ((EditorState) allSubLayers.get(positionInProjectOrder)).sessionId;
                    created = project.pasteSnapshot(project.cutSnapshot(clips), layer, lastEnd, timeRange);
                }
                out.addAll(created);
                break;
            }
            default: {
                ArrayList out1 = (ArrayList) third;
                SelectionRange selection = (SelectionRange) first;
                long[] timeRange1 = (long[]) second;
                List clips1 = selection.ids;
                long startTime = selection.startUs;
                long endTime = selection.endUs;
                ArrayList createdClips1;
                // An empty or reversed range, where the end is not after the start, creates
                // nothing and adds nothing to the output list.
                if (endTime <= startTime) {
                    createdClips1 = new ArrayList<>();
                } else {
                    ArrayList subLayers = project.subLayersIn(clips1);
                    // Copies the selected span, fits the copy to the selection's sub-layers at the
                    // end time, then applies it there; the created clips are added to the caller's
                    // list.
                    createdClips1 = project.applySnapshot(project.fitSnapshot(project.copySnapshot(clips1, startTime, endTime), subLayers, endTime, timeRange1), subLayers, endTime);
                }
                out1.addAll(createdClips1);
                break;
            }
        }
    }

    /**
     * Stores one event through inTransaction using a kind-14 instance with slots (store, event,
     * track), the order apply expects, then schedules the track's upload with 1 and false.
     */
    @Override
    public final Object execute() {
        TransportScheduler writer = (TransportScheduler) this.first;
        TransportContext track = (TransportContext) this.second;
        EventInternal event = (EventInternal) this.third;
        TransportEventStore store = writer.eventStore;
        Priority priority = track.getPriority();
        if (Log.isLoggable("TRuntime.SQLiteEventStore", 3)) {
            // The message is built but never written.
            StringBuilder sb = new StringBuilder();
            sb.append("Storing event with priority=");
            sb.append(priority);
        }
        ((Long) store.inTransaction(new ContextualTask(store, event, track, (byte) 14))).longValue();
        writer.workScheduler.schedule(track, 1, false);
        return null;
    }

    @Override
    public final Object then(Task task) {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Fails with the auth-token message when installationAuthResult is not successful, and
            // with the installation-id message when only installationIdResult is not; the two
            // checks run in that order.
            case 7: {
                RealtimeHttpClient endpoint = (RealtimeHttpClient) first;
                Task installationAuthResult = (Task) second;
                Task installationIdResult = (Task) third;
                if (installationAuthResult.isSuccessful()) {
                    if (installationIdResult.isSuccessful()) {
                        try {
                            URL endpointUrl = null;
                            try {
                                endpointUrl = new URL(endpoint.getUrl());
                            } catch (MalformedURLException cause) {
                                // endpointUrl stays null here
                            }
                            // The connection is opened and then configured by setRequestParams with
                            // the installation id and the auth token, before it is returned as a
                            // completed task.
                            HttpURLConnection connection = (HttpURLConnection) endpointUrl.openConnection();
                            String authToken = ((InstallationTokenResult) installationAuthResult.getResult()).token;
                            endpoint.setRequestParams(connection, (String) installationIdResult.getResult(), authToken);
                            return Tasks.forResult(connection);
                        } catch (IOException cause2) {
                            return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", cause2));
                        }
                    } else {
                        return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", installationIdResult.getException()));
                    }
                } else {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", installationAuthResult.getException()));
                }
            }
            default: {
                ConfigActivation state = (ConfigActivation) first;
                Task tuTask = (Task) second;
                Task tuTaskCache = (Task) third;
                // Returns FALSE when tuTask is not successful or its value is null, or when the
                // cached value's fetch time equals the new one's; only a changed value is activated.
                if (tuTask.isSuccessful() && tuTask.getResult() != null) {
                    ConfigContainer tu = (ConfigContainer) tuTask.getResult();
                    if (tuTaskCache.isSuccessful()) {
                        ConfigContainer tuCache = (ConfigContainer) tuTaskCache.getResult();
                        if (tuCache != null && tu.fetchTime.equals(tuCache.fetchTime)) {
                            return Tasks.forResult(Boolean.FALSE);
                        }
                    }
                    return state.putActivated(tu).continueWith(state.executor, state::updateActivatedConfigs);
                } else {
                    return Tasks.forResult(Boolean.FALSE);
                }
            }
        }

    }

    /**
     * Averages only the finite values and rounds to one decimal: [1.0, 2.0, NaN, 4.0] gives 7/3 =
     * 2.333, then round(23.33) = 23, so 2.3.
     */
    @Override
    public final void consume(double[] values) {
        AudioEditorViewModel viewModel = (AudioEditorViewModel) this.first;
        ArrayList trackSessions = (ArrayList) this.third;
        ArrayList copy = (ArrayList) this.second;
        // Null input, or clips that changed since the request (as verifyClipsUnchanged reports),
        // ends the call with no update.
        if (values != null && viewModel.verifyClipsUnchanged(trackSessions, copy)) {
            double sum = 0.0;
            int count = 0;
            for (double v : values) {
                if (!Double.isInfinite(v) && !Double.isNaN(v)) {
                    sum += v;
                    ++count;
                }
            }
            double avg = count > 0 ? Math.round((sum / count) * 10.0) / 10.0 : Double.NaN;
            // When every value is NaN or infinite, count stays 0, the average is NaN and no
            // command runs.
            if (!Double.isNaN(avg)) {
                viewModel.runCommand(2131886410, null, new LevelUpdate(trackSessions, values, avg));
            }
        }
    }

    /**
     * Item ids below the list size pick an existing sub-layer by position; any higher id asks the
     * view model to create a track instead.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) this.first;
        ArrayList noTrackItem = (ArrayList) this.third;
        DispatchTask6 runnable = (DispatchTask6) this.second;
        int id = item.getItemId();
        String selectedTrackName = null;
        AudioEditorViewModel viewModel = activity.viewModel;
        if (id < noTrackItem.size()) {
            selectedTrackName = ((EditorState) noTrackItem.get(id)).sessionId;
        } else {
            AudioEditorViewModel viewModel2 = activity.viewModel;
            String[] resolvedName = new String[1];
            // The CallbackWrapper writes the new track's name into the one-element array, which is
            // read only when runCommand returns true; otherwise the selection becomes null.
            CallbackWrapper resolver = new CallbackWrapper(resolvedName, (byte) 10);
            boolean createTrack = viewModel2.runCommand(2131886154, null, resolver);
            if (createTrack) {
                selectedTrackName = resolvedName[0];
            }
        }

        // The selection is set even when it is null, and the runnable runs after it in every case.
        viewModel.setSelectedTrackName(selectedTrackName);
        runnable.run();
        return true;
    }

    /**
     * Takes the system bar insets from the mask and uses field b as the toolbar's top padding,
     * while the bottom view gets field d plus 16dp.
     */
    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        Context context = (ExportActivity) first;
        View toolbar = (MaterialToolbar) second;
        View rootBottom = (View) third;
        androidx.core.graphics.Insets systemBars = windowInsets.getInsets(519);
        toolbar.setPadding(toolbar.getPaddingLeft(), systemBars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        // Turns 16dp into pixels, e.g. 44 at a density of 2.75; the value is worked out again on
        // every insets pass.
        int converted = Math.round(16.0f * context.getResources().getDisplayMetrics().density);
        rootBottom.setPadding(rootBottom.getPaddingLeft(), rootBottom.getPaddingTop(), rootBottom.getPaddingRight(), converted + systemBars.bottom);
        // Returns CONSUMED rather than windowInsets.
        return androidx.core.view.WindowInsetsCompat.CONSUMED;
    }

    /**
     * Sets the same fields as the main constructor; only the parameter order differs, with the
     * third slot typed as a list.
     */
    public ContextualTask(Object first, ArrayList third, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Here the list comes first and goes to the third slot, with a long array in the second slot,
     * the layout apply(AudioProject) uses for kinds 3 and above.
     */
    public ContextualTask(ArrayList third, Object first, long[] second, byte kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

}
