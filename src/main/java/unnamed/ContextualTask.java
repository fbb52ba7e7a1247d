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

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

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

/**
 * One implementation serves nine interfaces, so only the branch matching kind is meaningful for a
 * given instance; the other methods read the slots with unrelated casts.
 */
public final class ContextualTask implements androidx.core.view.OnApplyWindowInsetsListener, PopupMenu.OnMenuItemClickListener, Observer, AudioSampleConsumer, rj1, t00, q22, SelectionListener2, yg1, qr, ct1 {
    /**
     * Picks the branch inside both apply methods, c and f; the single-purpose methods ignore it.
     */
    public final byte kind;
    /**
     * The three slots have no fixed type, and each branch casts them as it needs, for example an
     * et1 store, a pm event and a jn track for kind 14.
     */
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * Posts a ClipEvent that joins the track id and path held at construction with the picked
     * clip's index, count and timestamp; the first argument of post is always null here.
     */
    @Override
    public final void onItemPicked(Clip clip) {
        EditorViewModel viewModel = (EditorViewModel) this.first;
        String trackId = (String) this.second;
        String trackPath = (String) this.third;
        long timestamp = clip.timestamp;
        int index = clip.index;
        int count = clip.count;
        viewModel.post(null, new ClipEvent(trackId, index, count, trackPath, timestamp, null));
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
        t61 cacheFullReason = t61.CACHE_FULL;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 14: {
                et1 store = (et1) first;
                pm event = (pm) second;
                ci0 payload = event.c;
                String transportName = event.a;
                jn track = (jn) third;
                SQLiteDatabase database = (SQLiteDatabase) input;
                Integer zero = 0;
                // Multiplies page count by page size to get the file size in bytes, e.g. 2000
                // pages of 4096 bytes gives 8,192,000 bytes checked against limits.a.
                long pageCount = store.c().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long size = store.c().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                qm limits = store.w;
                Long result;
                if (size >= limits.a) {
                    // When the store is at or over the limit, nothing is inserted: store.j gets a
                    // count of 1 with CACHE_FULL and the transport name, and -1 is returned
                    // instead of an event id.
                    store.j(1L, cacheFullReason, transportName);
                    result = -1L;
                } else {
                    // Reuses a transport_contexts row when et1.e finds one for this track;
                    // otherwise it inserts a new row with next_request_ms 0 and, only when extras
                    // exist, the extras as Base64.
                    Long existingId = et1.e(database, track);
                    long contextId;
                    if (existingId != null) {
                        contextId = existingId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", track.a);
                        values.put("priority", Integer.valueOf(ml1.a(track.c)));
                        values.put("next_request_ms", zero);
                        byte[] extras = track.b;
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    int maxPayloadSize = limits.e;
                    byte[] bytes = payload.b;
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
                    values.put("timestamp_ms", Long.valueOf(event.d));
                    values.put("uptime_ms", Long.valueOf(event.e));
                    values.put("payload_encoding", payload.a.a);
                    values.put("code", event.b);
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
                    for (Object item : Collections.unmodifiableMap(event.f).entrySet()) {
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
                et1 store1 = (et1) first;
                ArrayList list = (ArrayList) third;
                jn track1 = (jn) second;
                Cursor cursor = (Cursor) input;
                // Expects columns in this order: id, transport name, two longs, encoding, inline
                // payload, nullable code and inline flag; each row becomes a zm added to the
                // caller's list.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    e84 builder = new e84();
                    builder.y = new HashMap<>();
                    String name = cursor.getString(1);
                    // A row with a null transport name stops the whole loop, so later rows are not
                    // read; sm0.k gets the message first.
                    if (name == null) {
                        sm0.k("Null transportName");
                        break;
                    }
                    builder.t = name;
                    builder.w = cursor.getLong(2);
                    builder.x = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding column falls back to et1.y.
                        fi0 encoding = encodingName == null ? et1.y : new fi0(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.v = new ci0(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        fi0 encoding = encodingName == null ? et1.y : new fi0(encodingName);
                        SQLiteDatabase database2 = store1.c();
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
                        builder.v = new ci0(encoding, result);
                    }

                    // The code field is set only when the column is not NULL, so a missing code
                    // stays unset in the builder.
                    if (!cursor.isNull(6)) {
                        builder.u = cursor.getInt(6);
                    }

                    pm event = builder.b();
                    list.add(new zm(eventId, track1, event));
                }
                return null;
            }
            default: {
                et1 store = (et1) first;
                HashMap dropsBySource = (HashMap) second;
                hv metricsBuilder = (hv) third;
                ArrayList sourceMetrics = (ArrayList) metricsBuilder.u;
                Cursor cursor = (Cursor) input;
                // Each row gives a source, a numeric reason and a count, and all rows with the
                // same source are grouped into one list in dropsBySource.
                while (cursor.moveToNext()) {
                    String source = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    t61 reason = t61.REASON_UNKNOWN;
                    // Codes 1 to 6 map to fixed reasons and 0 stays REASON_UNKNOWN; any other code
                    // is logged and also kept as REASON_UNKNOWN, so no row is dropped.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = t61.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFullReason;
                        } else if (reasonCode == 3) {
                            reason = t61.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = t61.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = t61.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = t61.SERVER_ERROR;
                        } else {
                            sr2.c("SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonCode);
                        }
                    }
                    long count = cursor.getLong(2);
                    if (!dropsBySource.containsKey(source)) {
                        dropsBySource.put(source, new ArrayList<>());
                    }
                    ((List) dropsBySource.get(source)).add(new u61(count, reason));
                }
                // Turns each source's group into one w61 holding an unmodifiable view of its drop
                // list; HashMap iteration gives no fixed order of sources.
                for (Map.Entry entry : (Set<Map.Entry>) dropsBySource.entrySet()) {
                    int ignored = w61.c;
                    new ArrayList<>();
                    String source = (String) entry.getKey();
                    List drops = Collections.unmodifiableList((List) entry.getValue());
                    sourceMetrics.add(new w61(source, drops));
                }
                long now = store.u.i();
                SQLiteDatabase database = store.c();
                // Reads the last metrics upload time inside a transaction and pairs it with the
                // current time from store.u to form the reporting window; the row is read without
                // checking whether moveToNext found one.
                database.beginTransaction();
                m52 timeWindow;
                try {
                    Cursor lastUploadCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]);
                    try {
                        lastUploadCursor.moveToNext();
                        long lastUpload = lastUploadCursor.getLong(0);
                        timeWindow = new m52(lastUpload, now);
                    } finally {
                        lastUploadCursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.t = timeWindow;
                // Measures the database size again, this time against qm.f.a rather than the
                // store's own limits.
                long pageCount = store.c().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long size = store.c().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                long maxBytes = qm.f.a;
                j02 storage = new j02(size, maxBytes);
                metricsBuilder.v = new dw0(storage);
                metricsBuilder.w = (String) store.x.get();
                // The result takes its window, storage info and string from the builder fields set
                // just above, and the source list as an unmodifiable view.
                return new iv((m52) metricsBuilder.t, Collections.unmodifiableList(sourceMetrics), (dw0) metricsBuilder.v, (String) metricsBuilder.w);
            }
        }
    }

    /**
     * Both branches register a listener on callback.c with the direct executor when callback.c is
     * not null, then start the work; a null callback.c just skips the registration.
     */
    @Override
    public final Object c(pr callback) {
        byte kind = this.kind;
        t90 directExecutor = t90.INSTANCE;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 12: {
                i10 ctx = (i10) first;
                u10 dispatcher = (u10) second;
                cv0 block = (cv0) third;
                // Takes the job from ctx under key ex0.v so that the o51 registered below refers
                // to that job.
                r11 job = (r11) ctx.t(ex0.v);
                o51 runnable = new o51(job, (byte) 0);
                p1 registrar = callback.c;
                if (registrar != null) {
                    registrar.b(runnable, directExecutor);
                }
                // Launches the block through to4.n in a scope made from ctx on the given
                // dispatcher, passing callback along so the block can report to it.
                return to4.n(to4.a(ctx), null, dispatcher, new et(block, callback, null, (byte) 3), 1);
            }
            default: {
                Executor executor = (Executor) first;
                String result = (String) second;
                mu0 task = (mu0) third;
                // The same flag object goes to both the registered p51 and the q51 run on the
                // executor, which is how the two share state.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                p51 listener = new p51(cancelled, (byte) 0);
                p1 reg = callback.c;
                if (reg != null) {
                    reg.b(listener, directExecutor);
                }
                executor.execute(new q51(cancelled, callback, task, (byte) 0));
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
            // updated one and the value written to rememberRecent.
            case 0: {
                AudioEditorViewModel viewModel = (AudioEditorViewModel) first;
                AudioProject before = (AudioProject) second;
                ArrayList effects = (ArrayList) third;
                viewModel.rememberRecent(before, project, project.writeEffects(project.extras, effects));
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
                // Only portAndTime[0] and controller.index are passed on.
                AudioEditorViewModel.curveSamples(project, subLayerId1, portAndTime[0], controller.index);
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
                List clips1 = selection.items;
                long startTime = selection.start;
                long endTime = selection.end;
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
     * Stores one event through store.g using a kind-14 instance with slots (store, event, track),
     * the order apply expects, then calls writer.a.j for the track with 1 and false.
     */
    @Override
    public final Object execute() {
        k70 writer = (k70) this.first;
        jn track = (jn) this.second;
        pm event = (pm) this.third;
        et1 store = writer.d;
        kl1 priority = track.c;
        if (Log.isLoggable(sr2.e("SQLiteEventStore"), 3)) {
            // The message is built but never written.
            StringBuilder sb = new StringBuilder();
            sb.append("Storing event with priority=");
            sb.append(priority);
        }
        ((Long) store.g(new ContextualTask(store, event, track, (byte) 14))).longValue();
        writer.a.j(track, 1, false);
        return null;
    }

    @Override
    public final Object f(om6 task) {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Fails with the auth-token message when installationAuthResult.i() is false, and with
            // the installation-id message when only installationIdResult.i() is false; the two
            // checks run in that order.
            case 7: {
                ey endpoint = (ey) first;
                om6 installationAuthResult = (om6) second;
                om6 installationIdResult = (om6) third;
                if (installationAuthResult.i()) {
                    if (installationIdResult.i()) {
                        try {
                            URL endpointUrl = null;
                            try {
                                endpointUrl = new URL(endpoint.c());
                            } catch (MalformedURLException cause) {
                                // endpointUrl stays null here
                            }
                            // The connection is opened and then configured by endpoint.i with the
                            // installation id and the token field a, before it is returned as a
                            // completed task.
                            HttpURLConnection connection = (HttpURLConnection) endpointUrl.openConnection();
                            String authToken = ((tm) installationAuthResult.g()).a;
                            endpoint.i(connection, (String) installationIdResult.g(), authToken);
                            return zi2.o(connection);
                        } catch (IOException cause2) {
                            return zi2.n(new lo0("Failed to open HTTP stream connection", cause2));
                        }
                    } else {
                        return zi2.n(new lo0("Firebase Installations failed to get installation ID for config update listener connection.", installationIdResult.f()));
                    }
                } else {
                    return zi2.n(new lo0("Firebase Installations failed to get installation auth token for config update listener connection.", installationAuthResult.f()));
                }
            }
            default: {
                ko0 state = (ko0) first;
                om6 tuTask = (om6) second;
                om6 tuTaskCache = (om6) third;
                // Returns FALSE when tuTask.i() is false or its value is null, or when the cached
                // value's c equals the new one's c; only a changed value goes on to state.e.d.
                if (tuTask.i() && tuTask.g() != null) {
                    yx tu = (yx) tuTask.g();
                    if (tuTaskCache.i()) {
                        yx tuCache = (yx) tuTaskCache.g();
                        if (tuCache != null && tu.c.equals(tuCache.c)) {
                            return zi2.o(Boolean.FALSE);
                        }
                    }
                    return state.e.d(tu).d(state.c, new jo0(state));
                } else {
                    return zi2.o(Boolean.FALSE);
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
