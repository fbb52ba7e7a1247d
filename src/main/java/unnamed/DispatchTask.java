/*
 * Packs about two dozen unrelated deferred actions into one Runnable. The kind byte picks a branch
 * in run(), and subject, argument and callback carry that branch's three inputs, cast back to
 * their real types only when run() executes. A caller builds an instance with the constructor that
 * matches its inputs and hands it to an executor, handler or future listener. Most branches update
 * a view model or screen, write a file, or post a follow-up task to a main-thread handler. Kinds
 * 24 and 20 form a chain: startOrJoinRequest launches a unit of work and registers a kind-20
 * instance as its completion listener. Instances share no state with each other, and every field
 * is final.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.ads.editor.AudioExportJob;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.ExportRequest;
import com.admob.ads.editor.ExportStats;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.ProjectSources;
import com.admob.ads.editor.WaveformLoader;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import editorkit.videoeditor.EditorActivity;
import editorkit.videoeditor.ExportActivity;
import editorkit.videoeditor.ui.CropView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Holds no mutable state of its own. A task can be run more than once, but each branch acts on the
 * objects it was given, so running it again repeats the side effects.
 */
public final class DispatchTask implements Runnable{
    // Selects which action run() performs.
    public final byte kind;

    /**
     * Main target of the action, such as the view model, fragment, registry or processor the
     * branch works on.
     */
    public final Object subject;
    /**
     * Second input. Its type depends on kind: a String, Uri, File, future, JSON object or other
     * value. run() casts it without checking, so a mismatched type throws ClassCastException.
     */
    public final Object argument;
    /**
     * Third input. Despite the name it is invoked as a callback in only some branches. Elsewhere
     * it is a Bitmap, File, exception, token or executor, depending on kind.
     */
    public final Object callback;

    /**
     * Always produces a kind-12 task: subject is the scheduler, argument is the track and callback
     * is the event, which is what case 12 casts them to.
     */
    public DispatchTask(TransportScheduler transportContext, TransportContext runtime, Log2 oldState, EventInternal callback) {
        this.kind = 12;
        this.subject = transportContext;
        this.argument = runtime;
        this.callback = callback;
    }

    /**
     * General constructor. The caller must pass objects whose types match what run() casts them to
     * for the chosen kind.
     */
    public DispatchTask(Object subject, Object argument, Object callback, byte kind) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
        this.callback = callback;
    }
    /**
     * Stores the first parameter in subject and the text in argument. It suits branches that read
     * argument as a String.
     */
    public DispatchTask(Object argument, Object callback, String text, byte kind) {
        this.kind = kind;
        this.subject = argument;
        this.callback = callback;
        this.argument = text;
    }

    /**
     * Starts a work item for the token's spec id, or joins a running execution of the same
     * generation. It first loads the current spec inside a database transaction, and a null spec
     * sends the key to processor.enqueue. Under processor.lock it then does one of three things:
     * adds the token to the running id's set, re-enqueues on a generation mismatch, or builds and
     * launches a new controller and records it in enqueuedWorkMap and workTimers.
     */
    private final void startOrJoinRequest() {
        PlayerSettings settings = (PlayerSettings) this.subject;
        WorkToken workToken = (WorkToken) this.argument;
        ByteHolder el = (ByteHolder) callback;
        WorkProcessor processor = (WorkProcessor) settings.value;
        processor.getClass();
        WorkKey workSpec = workToken.id;

        final String workSpecId = workSpec.id;
        ArrayList arrayList = new ArrayList();

        // arrayList is handed to the kind-1 transaction callable and later to the controller, so
        // whatever the transaction collects travels with a new run. The result is the current
        // spec, or null when none exists.
        RescheduleTask isCurrent = (RescheduleTask) processor.workDatabase.runInTransaction(new CallableTask(processor, arrayList, workSpecId, (byte) 1));

        if (isCurrent == null) {
            LooperFactory f = LooperFactory.get();
            workSpec.toString();
            f.getClass();
            processor.enqueue(workSpec);
            return ;
        }

        synchronized (processor.lock) {
            int i = 1;
            // Java monitors are reentrant, so this inner block on the same lock cannot deadlock. i
            // stays 1 only when getWork finds a running entry for this id.
            synchronized (processor.lock) {
                if (processor.getWork(workSpecId) == null) {
                    i = 0;
                }
            }
            if (i != 0) {
                Set workTimer = (Set) processor.workTimers.get(workSpecId);
                // Assumes workTimers holds a non-empty set whenever getWork returns an entry.
                // Every token in a set shares the same generation, because a set starts with one
                // token and only tokens with a matching generation are added. So checking the
                // first token is enough.
                if (((WorkToken) workTimer.iterator().next()).id.generation == workSpec.generation) {
                    // Same generation: the request joins the running work instead of starting a
                    // second copy.
                    workTimer.add(workToken);
                    LooperFactory f = LooperFactory.get();
                    workSpec.toString();
                    f.getClass();
                } else {
                    // An older or newer generation is still running, so this key goes through
                    // enqueue instead of joining.
                    processor.enqueue(workSpec);
                }
                return ;
            } else {
                // Nothing is running, but the stored spec's generation differs from the requested
                // key's, so the key goes to enqueue and is not started here.
                if (isCurrent.generation != workSpec.generation) {
                    processor.enqueue(workSpec);
                    return ;
                }

                // Built from the processor's context, configuration, executor and database, plus
                // the current spec and the list filled by the transaction.
                ConsentAdController ex = new ConsentAdController(processor.context, processor.configuration, processor.taskExecutor, processor, processor.workDatabase, isCurrent, arrayList);

                // Runtime extras are set only when the caller supplied them.
                if (el != null) {
                    ex.runtimeExtras = el;
                }

                Token token = new Token(ex);

                kotlinx.coroutines.CoroutineDispatcher dispatcher = (kotlinx.coroutines.CoroutineDispatcher) token.taskExecutor.primaryRef;
                kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.JobKt.Job((kotlinx.coroutines.Job) null);
                dispatcher.getClass();
                // Launches the kind-1 work block on the dispatcher combined with a fresh job. The
                // resulting future yields the Boolean that kind 20 later reads.
                WorkFuture future = FutureBuilder.launch(dispatcher.plus(job), new WorkBlock(token, null, (byte) 1));

                // This kind-20 listener runs on the main executor once the future completes. It
                // removes this token and notifies the processor's listeners.
                DispatchTask listener = new DispatchTask(processor, future, token, (byte) 20);
                MainThreadExecutor mainExecutor = (MainThreadExecutor) processor.taskExecutor.outerRef;
                future.future.addListener(listener, mainExecutor);

                // Both maps are written while the lock is still held. A concurrent call for the
                // same id therefore sees the new entry and joins it rather than starting again.
                processor.enqueuedWorkMap.put(workSpecId, token);
                HashSet hashSet = new HashSet();
                hashSet.add(workToken);
                processor.workTimers.put(workSpecId, hashSet);
            }
        }

        LooperFactory f = LooperFactory.get();
        workSpec.toString();
        f.getClass();
    }

    @Override
    public final void run() {
        // Each case casts the three fields to the types its creator supplied. A kind not listed
        // here falls into the default branch, which handles worker outcomes.
        switch (kind) {
            case 0: {
                AudioEditorViewModel audioEditorViewModel = (AudioEditorViewModel) this.subject;
                String name = (String) this.argument;
                FxParam filterItem = (FxParam) this.callback;
                // Wraps the name and filter item in a kind-2 TaskDispatcher and submits it through
                // the view model's runCommand, together with a string resource id and a null
                // second argument.
                audioEditorViewModel.runCommand(2131886451, null, new TaskDispatcher(name, filterItem, (byte) 2));
                break;
            }
            case 1: {
                ProfileCompletion completion = (ProfileCompletion) this.subject;
                // Passes the JSON result and the exception together; either may be null.
                completion.complete((JSONObject) this.argument, (Exception) this.callback);
                break;
            }
            case 2: {
                com.admob.ads.editor.PreviewSession session = (com.admob.ads.editor.PreviewSession) this.subject;
                com.admob.ads.editor.ProjectSources projectSources = (com.admob.ads.editor.ProjectSources) this.argument;
                com.admob.ads.editor.EditorEngine engine = (com.admob.ads.editor.EditorEngine) this.callback;
                // The session is optional and closed first. The sources and engine must be
                // non-null. If a close throws, the closes after it are skipped.
                if (session != null) {
                    session.close();
                }
                projectSources.close();
                engine.close();
                break;
            }
            case 3: {
                AudioEditorViewModel audioEditorViewModel2 = (AudioEditorViewModel) this.subject;
                AudioProject audioProject = (AudioProject) this.callback;
                String json = (String) this.argument;
                Handler mainHandler = audioEditorViewModel2.mainHandler;
                try {
                    // Saves the project JSON under the project's uuid on the current thread. An
                    // IOException is not rethrown; a kind-18 task posted to the main handler
                    // reports it.
                    audioEditorViewModel2.draftStore.saveProject(audioProject.uuid, json);
                    break;
                } catch (IOException e) {
                    mainHandler.post(new ViewModelTask(audioEditorViewModel2, e, (byte) 18));
                    break;
                }
            }
            case 4: {
                AudioEditorViewModel audioEditorViewModel3 = (AudioEditorViewModel) this.subject;
                String draftId = (String) this.argument;
                Bitmap bitmap = (Bitmap) this.callback;
                audioEditorViewModel3.getClass();
                try {
                    DraftStore draftStore = audioEditorViewModel3.draftStore;
                    draftStore.getClass();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Encodes the strip as PNG. PNG is lossless, so the quality of 100 has no
                    // effect. A false return becomes an IOException.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)) {
                        throw new IOException("cannot encode the strip");
                    }
                    // Writes strip.png in the draft's folder through writeAtomically. An
                    // IOException from encoding or writing ends the branch without reporting
                    // anything.
                    DraftStore.writeAtomically(new File(draftStore.draftDir(draftId), "strip.png"), byteArrayOutputStream.toByteArray());
                    break;
                } catch (IOException ignored) {
                    break;
                }
            }
            case 5: {
                AudioEditorViewModel audioEditorViewModel4 = (AudioEditorViewModel) this.subject;
                AudioProject audioProject2 = (AudioProject) this.argument;
                ArrayList arrayList = (ArrayList) this.callback;
                // Opens the draft first. Only when the list holds entries does it publish a
                // message built from the joined names through errorMessage.
                audioEditorViewModel4.openDraft(audioProject2);
                if (!arrayList.isEmpty()) {
                    SelectionState errorMessage = audioEditorViewModel4.errorMessage;
                    Context context2 = audioEditorViewModel4.appContext;
                    context2.getClass();
                    // joinNames turns the list into one string, which fills the placeholder of the
                    // string resource.
                    String message = context2.getString(2131886295, AudioEditorViewModel.displayNames(arrayList));
                    errorMessage.setValue(message);
                    break;
                }
                break;
            }
            case 6: {
                WaveformCache cache = (WaveformCache) this.subject;
                WaveformKey request = (WaveformKey) this.argument;
                WaveformData waveform = (WaveformData) this.callback;
                // A result that arrives after the cache is released is dropped.
                if (!cache.released) {
                    String key = request.path;
                    WaveformEntry entry = cache.findEntry(request.variant, key);
                    // Only an entry still in state 2 accepts the result, so a missing or already
                    // settled entry is left alone. Non-null data sets state 1, stores the waveform
                    // and calls onUpdate. Null sets state 3 without calling onUpdate.
                    if (entry != null && entry.state == 2) {
                        if (waveform != null) {
                            entry.state = 1;
                            entry.waveform = waveform;
                            cache.onUpdate.run();
                        } else {
                            entry.state = 3;
                        }
                    }
                }
                break;
            }
            case 7: {
                PersonalizationTracker tracker = (PersonalizationTracker) this.subject;
                String armKey = (String) this.argument;
                FetchTemplateInfo templateInfo = (FetchTemplateInfo) this.callback;
                // Logs two analytics events only when every condition holds: a cache helper is
                // available, the template has at least one arm and one config, the arm key is
                // present, and the arm's choiceId is non-empty.
                PersonalizationTracker.State purchaseCallbackOrPromise = tracker.state;
                FetchCache cacheHelper = (FetchCache) ((CacheProvider) purchaseCallbackOrPromise.provider).get();

                if (cacheHelper != null) {
                    JSONObject armsObj = templateInfo.armDetails;
                    if (armsObj.length() >= 1) {
                        JSONObject configsObj = templateInfo.configs;
                        if (configsObj.length() >= 1) {
                            JSONObject chosenArmDetails = armsObj.optJSONObject(armKey);
                            if (chosenArmDetails != null) {
                                String personalizationId = chosenArmDetails.optString("choiceId");
                                if (!personalizationId.isEmpty()) {
                                    // lastChoices maps each arm key to the last choiceId logged
                                    // for it. The check and the update happen under one lock, so
                                    // the same choice is logged at most once per arm even if two
                                    // threads race. A repeated id returns from run() at once.
                                    synchronized (purchaseCallbackOrPromise.lastChoices) {
                                        if (personalizationId.equals(((Map) purchaseCallbackOrPromise.lastChoices).get(armKey))) {
                                            return;
                                        }
                                        ((Map) purchaseCallbackOrPromise.lastChoices).put(armKey, personalizationId);
                                    }
                                    // Carries the arm key, the arm's config value, the arm's
                                    // personalizationId, its armIndex (-1 when absent) and its
                                    // group.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arm_key", armKey);
                                    bundle.putString("arm_value", configsObj.optString(armKey));
                                    bundle.putString("personalization_id", chosenArmDetails.optString("personalizationId"));
                                    bundle.putInt("arm_index", chosenArmDetails.optInt("armIndex", -1));
                                    bundle.putString("group", chosenArmDetails.optString("group"));
                                    ((FetchCacheImpl)cacheHelper).logEvent("personalization_assignment", bundle);

                                    // A second event with only the choiceId, stored under _fpid.
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("_fpid", personalizationId);
                                    ((FetchCacheImpl)cacheHelper).logEvent("_fpc", bundle2);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                CropFragment fragment = (CropFragment) this.subject;
                Bundle bundle3 = (Bundle) this.argument;
                // The fragment's root view.
                View parentView = (View) this.callback;

                Clip clip = fragment.findSelectedItem();
                if (clip == null) {
                    // No selected clip: leave the screen.
                    fragment.closeScreen();
                    break;
                }
                int displayWidth, displayHeight;
                // Normalizes any rotation to 0, 90, 180 or 270. For example, -90 gives ((-90 %
                // 360) + 360) % 360 = 270, and 270 / 90 * 90 = 270. A rotation of 100 gives 100 /
                // 90 * 90 = 90.
                int orientation = ((clip.rotation % 360) + 360) % 360 / 90 * 90;
                // At 90 or 270 degrees the frame is turned on its side, so width and height trade
                // places: a 1920x1080 clip at 90 is shown as 1080x1920.
                boolean swapped = (orientation % 180) == 90;
                // A clip with unknown size (zero or negative) keeps the crop view's current
                // aspect.
                if (clip.width > 0 && clip.height > 0) {
                    displayWidth = swapped ? clip.height : clip.width;
                    displayHeight = swapped ? clip.width : clip.height;
                    CropView cropView = fragment.cropView;
                    // Relayout only when the aspect changes.
                    if (displayWidth > 0 && displayHeight > 0
                            && (displayWidth != cropView.aspectX || displayHeight != cropView.aspectY)) {
                        cropView.aspectX = displayWidth;
                        cropView.aspectY = displayHeight;
                        cropView.requestLayout();
                        cropView.invalidate();
                    }
                }
                if (bundle3 != null) {
                    // Restore the saved state.
                    double[] array = bundle3.getDoubleArray("crop");
                    // A saved crop array must hold at least four values in the order the Quad
                    // takes them. Without the array, the clip's own crop is used.
                    fragment.cropView.setCrop(array != null
                        ? new Quad(array[0], array[1], array[2], array[3])
                        : clip.crop);
                    fragment.flipX = bundle3.getBoolean("flipX");
                    fragment.flipY = bundle3.getBoolean("flipY");
                    fragment.ratioIndex = bundle3.getInt("ratio", 0);
                    fragment.position = bundle3.getLong("at");
                } else {
                    fragment.cropView.setCrop(clip.crop);
                    fragment.flipX = clip.transform.flipX;
                    fragment.flipY = clip.transform.flipY;
                    // Match the clip's crop back to a ratio chip; index 1 when none matches.
                    int matched = 0;
                    // A zero crop counts as no crop, so matched stays 0 and the loop is skipped.
                    if (!clip.crop.isZero()) {
                        Quad p = clip.crop;
                        // Kept width fraction divided by kept height fraction. With insets 0.1, 0,
                        // 0.1, 0, the kept width is 0.8 and the kept height is 1, so the value is
                        // 0.8.
                        double policyNorm = (1 - p.first - p.third) / (1 - p.second - p.fourth);
                        double panelAspect = (double) fragment.cropView.aspectX
                                / fragment.cropView.aspectY;
                        // Converts the crop to an on-screen ratio. With a 16:9 panel and the 0.8
                        // from above, target = 1.778 * 0.8 ≈ 1.42.
                        double target = panelAspect * policyNorm;
                        matched = 1;
                        // Tries indices 0 and 2 through 7 and stops at the first ratio within 0.5%
                        // of target. If none matches, the value stays 1.
                        for (int index = 0; index < 8; index++) {
                            if (index == 1) continue;
                            if (Math.abs(fragment.getRatio(index) / target - 1) < 0.005) {
                                matched = index;
                                break;
                            }
                        }
                    }
                    fragment.ratioIndex = matched;
                    Long positionMs = (Long) fragment.viewModel.engine.positionState.getValue();
                    // Divides the playhead value by 1000 before subtracting the clip's start. A
                    // null playhead gives 0.
                    long offsetMs = positionMs != null ? positionMs / 1000L - clip.beginMs : 0L;
                    // Any offset outside [0, durationMs) resets to 0. For example, an offset of
                    // 5000 on a clip 4000 long becomes 0, and a negative offset also becomes 0.
                    fragment.position = offsetMs < 0 || offsetMs >= clip.durationMs ? 0L : offsetMs;
                }
                fragment.cropView.flipHorizontal = fragment.flipX;
                fragment.cropView.flipVertical = fragment.flipY;
                fragment.cropView.invalidate();
                fragment.updateToggleColors();
                fragment.stateSaved = true;
                fragment.savedState = null;
                // Clears the old chips first so that running this again does not duplicate them.
                // Exactly eight chips are built, matching the eight indices the ratio loop checks.
                fragment.ratioContainer.removeAllViews();
                LayoutInflater inflater = fragment.inflater();
                for (int index = 0; index < 8; index++) {
                    View chip = inflater.inflate(2131492985, fragment.ratioContainer, false);
                    ImageView icon = (ImageView) chip.findViewById(2131297209);
                    TextView label = (TextView) chip.findViewById(2131297210);
                    String text;
                    // Indices 0 and 1 use fixed icons and labels. The others draw a RatioIcon from
                    // their RATIOS pair and are labeled width:height, so a pair 16 and 9 reads
                    // 16:9.
                    if (index == 0) {
                        icon.setImageResource(2131231068);
                        text = fragment.stringOf(2131887415);
                    } else if (index == 1) {
                        icon.setImageResource(2131231066);
                        text = fragment.stringOf(2131887580);
                    } else {
                        int ratioWidth = CropFragment.RATIOS[index][0], ratioHeight = CropFragment.RATIOS[index][1];
                        float density = fragment.hostContext().getResources().getDisplayMetrics().density;
                        icon.setImageDrawable(new RatioIcon(ratioWidth, density, ratioHeight));
                        text = CropFragment.RATIOS[index][0] + ":" + CropFragment.RATIOS[index][1];
                    }
                    label.setText(text);
                    // The content description is a string resource formatted with the same label
                    // text.
                    chip.setContentDescription(fragment.formatString(new Object[]{text}, 2131887583));
                    // Each listener keeps its own index, so a tap selects that chip's ratio.
                    chip.setOnClickListener(new RatioChipClick(fragment, index, (byte) 0));
                    fragment.ratioContainer.addView(chip);
                }
                fragment.updateRatioColors();
                // Applies the ratio for ratioIndex to the crop view after the chips and their
                // colors are set up.
                fragment.cropView.setRatioQuietly(fragment.getRatio(fragment.ratioIndex));

                // Only clips of type 1 with a positive duration get the position slider. Its
                // maximum is at least 1, and its starting value is clamped to the duration.
                if (clip.type == 1 && clip.durationMs > 0L) {
                    fragment.slider.setValueTo(Math.max(1L, clip.durationMs));
                    fragment.slider.setValue(Math.min(fragment.position, clip.durationMs));
                    ((TextView) parentView.findViewById(2131296660)).setText(CropFragment.formatTime(clip.durationMs));
                    fragment.slider.addOnChangeListener(new SliderChangeListener(fragment, (byte) 10));
                } else {
                    // Other clips hide the slider's container instead.
                    parentView.findViewById(2131296667).setVisibility(View.GONE);
                }
                fragment.loadThumbnail();
                break;
            }
            case 9: {
                SaveRegistry registry = (SaveRegistry) this.subject;
                String saveId = (String) this.argument;
                AudioExportJob cancellable = (AudioExportJob) this.callback;
                // Ignore a job belonging to a superseded save.
                if (saveId.equals(registry.currentPath)) {
                    // Stored so that a cancel that arrives later can reach the running job.
                    registry.job = cancellable;
                    // Cancellation was requested before the job existed.
                    if (registry.cancelled) {
                        cancellable.cancel();
                    }
                }
                break;
            }
            case 10:
                ((SaveRegistry)this.subject).deliver(new SaveResult((String)this.argument, false, false, (Exception)this.callback));
                break;
            case 11: {
                ConfigBuilder job = (ConfigBuilder) this.subject;
                Exception exception = (Exception) this.argument;
                File file2 = (File) this.callback;
                SaveRegistry registry = (SaveRegistry) job.registry;
                // Only a successful write is passed to the media scanner. The result is delivered
                // either way and counts as a success exactly when exception is null.
                if (exception == null) {
                    MediaScannerConnection.scanFile((Context) job.context, new String[]{file2.getAbsolutePath()}, null, new ScanListener(registry));
                }
                String saveId = (String) job.saveId;
                int succeeded = exception != null ? 0 : 1;
                registry.deliver(new SaveResult(saveId, succeeded != 0, false, exception));
                break;
            }
            case 12: {
                TransportScheduler scheduler = (TransportScheduler) this.subject;
                TransportContext track = (TransportContext) this.argument;
                String backendName = track.getBackendName();
                EventInternal eventInternal = (EventInternal) this.callback;
                scheduler.getClass();
                Logger logger = TransportScheduler.LOGGER;
                try {
                    // Looks up the backend by the track's name. A missing backend only logs a
                    // warning, and the event is not scheduled.
                    TransportBackend newTransport = scheduler.registry.get(backendName);
                    if (newTransport == null) {
                        String msg = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(msg);
                        new IllegalArgumentException(msg);
                    } else {
                        // The backend decorates the event first. The decorated event is then
                        // handled by a kind-8 task run inside the guard's critical section.
                        EventInternal decorated = newTransport.decorate(eventInternal);
                        scheduler.guard.runCriticalSection(new ContextualTask(scheduler, track, decorated, (byte) 8));
                    }
                    break;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    break;
                }
            }
            case 13:
                EditorExportService.completeVideo((EditorExportService) this.subject, (Uri) this.argument, (ExportStats) this.callback);
                break;
            case 14:
                EditorExportService.startExport((EditorExportService) this.subject, (ExportRequest) this.argument, (ProjectSources) this.callback);
                break;
            case 15: {
                PreviewController previewController = (PreviewController) this.subject;
                EditorEngine engine = (EditorEngine) this.argument;
                PreviewSession session = (PreviewSession) this.callback;
                // Acts only on the session this controller is still waiting for. Any other session
                // is ignored.
                if (previewController.pendingSession == session) {
                    previewController.pendingSession = null;
                    // The session is adopted only if the engine has not been replaced and no
                    // session is already attached. Playback then starts at position 0, and the
                    // surface is attached if one exists.
                    if (engine == previewController.engine && previewController.previewSession == null) {
                        previewController.setPreviewSession(session);
                        previewController.playingState.setValue(Boolean.TRUE);
                        previewController.positionState.setValue(0L);
                        SurfaceView surfaceView = previewController.pendingSurface;
                        if (surfaceView != null) {
                            previewController.attachSurface(surfaceView);
                            break;
                        }
                    } else {
                        // Otherwise the session, which must be non-null, is handed to a kind-0
                        // SessionTask on the controller's executor instead of being adopted.
                        Objects.requireNonNull(session);
                        (previewController.executor).execute(new SessionTask(session, (byte) 0));
                    }
                }
                break;
            }
            case 16: {
                EditorViewModel editorViewModel = (EditorViewModel) this.subject;
                File file3 = (File) this.callback;
                String name = (String) this.argument;
                Handler mainHandler2 = editorViewModel.mainHandler;
                try {
                    Application application = editorViewModel.getApplication();
                    application.getClass();
                    // Runs the export on the current thread. On success, the resulting file and
                    // its length go to the main handler. On an IOException, a kind-1 EditorTask is
                    // posted there instead.
                    File copied = FileExporter.export(application, file3, name);
                    long length = copied.length();
                    mainHandler2.post(new CopyDoneTask(editorViewModel, copied, length, name));
                    break;
                } catch (IOException e) {
                    mainHandler2.post(new EditorTask(editorViewModel, e, (byte) 1));
                    break;
                }
            }
            case 17: {
                FontLoaderTask loaderTask = (FontLoaderTask) this.subject;
                final ChannelUtils channelUtils = (ChannelUtils) this.argument;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.callback;
                try {
                    // Create the provider.
                    FontProviderHandle provider = ViewUtils.createFontProvider(loaderTask.context);

                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    // Load the font on the given executor.
                    final FontLoader fontLoader = provider.loader;
                    // Setting the executor under the loader's lock keeps it consistent with other
                    // code that reads it under the same lock.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor;
                    }

                    // Subscribe a callback to pass the result to the listener.
                    provider.loader.load(new FontLoadCallback(channelUtils, threadPoolExecutor));
                } catch (Throwable th) {
                    // Any failure, including a missing provider, fails the channel and shuts down
                    // the pool that was handed in.
                    channelUtils.fail(th);
                    threadPoolExecutor.shutdown();
                }
                break;
            }


            case 18: {
                ExportActivity exportActivity = (ExportActivity) this.subject;
                android.net.Uri uri2 = (android.net.Uri) this.argument;
                MediaInfo info = (MediaInfo) this.callback;
                // Drops info that belongs to an output which is no longer the activity's current
                // one.
                if (uri2.equals(exportActivity.outputUri)) {
                    TextView textView = exportActivity.resolutionText;
                    String displayName = info.displayName;
                    // Falls back to the Uri's last path segment when there is no display name.
                    textView.setText(displayName == null ? uri2.getLastPathSegment() : displayName);
                    long size = info.size;
                    // A positive size is shown as a short file size inside a formatted string.
                    // Otherwise only the plain string resource is shown.
                    exportActivity.frameRateText.setText(size > 0L
                        ? exportActivity.getString(2131887418,
                                Formatter.formatShortFileSize(exportActivity, size),
                                exportActivity.getString(2131887611))
                        : exportActivity.getString(2131887611));
                    long durationMs = info.durationMs;
                    // Passes durationMs times 1000 to formatTime, so 2500 becomes 2500000. A zero
                    // or negative duration shows an empty string.
                    exportActivity.pathText.setText(durationMs > 0L ? EditorActivity.formatTime(durationMs * 1000L) : "");
                    exportActivity.thumbnailView.setImageBitmap(info.thumbnail);
                }
                break;
            }
            case 19: {
                final CoverPicker picker = (CoverPicker) this.subject;
                Context context = (Context) this.argument;
                Uri uri = (Uri) this.callback;
                // Copy the picked image into the cache and keep it only if it is a small JPEG or PNG.
                File imageFile = null;
                File dir = new File(context.getCacheDir(), "editor-covers");
                String mimeType;
                try {
                    // getType can throw for a failing provider. That case and a null type both
                    // lead to the .jpg name below.
                    mimeType = context.getContentResolver().getType(uri);
                } catch (RuntimeException e) {
                    mimeType = null;
                }
                // The name includes the current time in milliseconds, so successive picks get
                // separate files.
                File file4 = new File(dir, "cover-" + System.currentTimeMillis() + ("image/png".equals(mimeType) ? ".png" : ".jpg"));
                boolean success = false;
                long size = 0L;
                try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                    if (stream != null && (dir.isDirectory() || dir.mkdirs())) {
                        try (OutputStream out = new FileOutputStream(file4)) {
                            byte[] buffer = new byte[65536];
                            int read;
                            // Stops at the end of the stream or once the running total passes 10
                            // MiB (10485760 bytes). The chunk that crosses the limit is not
                            // written, and the size check below then rejects the file.
                            while ((read = stream.read(buffer)) > 0 && (size += read) <= 10 * 1024 * 1024) {
                                out.write(buffer, 0, read);
                            }
                        }
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;
                        // inJustDecodeBounds reads only the width, height and MIME type from the
                        // header, without allocating pixels.
                        BitmapFactory.decodeFile(file4.getPath(), bounds);
                        // Kept only when it is at most 10 MiB, each side is between 1 and 3000
                        // pixels, and the decoded type is JPEG or PNG, whatever type the provider
                        // declared.
                        success = size <= 10 * 1024 * 1024 && bounds.outWidth > 0 && bounds.outHeight > 0
                                && bounds.outWidth <= 3000 && bounds.outHeight <= 3000
                                && ("image/jpeg".equals(bounds.outMimeType) || "image/png".equals(bounds.outMimeType));
                    }
                } catch (IOException | RuntimeException e) {
                    success = false;
                }
                if (success) {
                    imageFile = file4;
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    if (!file4.delete() && file4.exists()) file4.deleteOnExit();
                }
                final File result = imageFile;
                // The result is posted to the main handler; it is null whenever the copy failed or
                // was rejected.
                picker.mainHandler.post(new PickerTask(picker, result, (byte) 23));
                break;
            }
            case 20: {
                WorkProcessor processor = (WorkProcessor) this.subject;
                WorkFuture future = (WorkFuture) this.argument;
                Token token = (Token) this.callback;
                processor.getClass();
                boolean success = true;
                try {
                    // Reads the Boolean from the completed future. If get is interrupted or the
                    // work threw, success keeps its initial true.
                    success = future.future.get().booleanValue();
                }
                catch (InterruptedException | ExecutionException ignored) {
                }
                WorkKey id;
                ArrayList<ExecutionListener> list = null;
                synchronized (processor.lock) {
                    id = ViewAccessibility.keyOf(token.workSpec);
                    String workSpecId2 = id.id;
                    // Removes the entry only if the map still holds this exact token, so a newer
                    // run under the same id stays registered.
                    if (processor.getWork(workSpecId2) == token) {
                        processor.removeWork(workSpecId2);
                    }
                    LooperFactory.get().getClass();
                    ArrayList<ExecutionListener> listeners = processor.listeners;
                    // Listeners are copied under the lock and called outside it. A listener can
                    // therefore change the list or take the lock without a
                    // ConcurrentModificationException or deadlock.
                    list = new ArrayList(listeners);
                }

                for (ExecutionListener listener : list) {
                    listener.onExecuted(id, success);
                }
                break;
            }
            case 21: {
                ProjectListFragment fragment2 = (ProjectListFragment) this.subject;
                ProjectEntry projectEntry = (ProjectEntry) this.callback;
                String projectName = (String) this.argument;
                try {
                    projectEntry.source.duplicateDraft(fragment2.appContext, projectEntry.uuid, projectName);
                    fragment2.runOnViewReady(new ClickHandler(fragment2, projectName, (byte) 1));
                } catch (IOException e) {
                    fragment2.runOnViewReady(new FailureHandler(fragment2, (byte) 2));
                }
                break;
            }
            case 22: {
                WavRecorder async = (WavRecorder) this.subject;
                AudioRecord audioRecord = (AudioRecord) this.argument;
                RandomAccessFile randomAccessFile = (RandomAccessFile) this.callback;
                // THREAD_PRIORITY_URGENT_AUDIO keeps the capture loop
                // from falling behind the microphone.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                // Each read covers 20 ms, which is sampleRate / 50 frames. At 44100 Hz that is 882
                // samples and a 1764-byte buffer.
                int dataOffset = async.sampleRate / 50;
                short[] samples = new short[dataOffset];
                ByteBuffer buffer = ByteBuffer.allocate(dataOffset * 2).order(ByteOrder.LITTLE_ENDIAN);
                AudioTimestamp audioTimestamp = new AudioTimestamp();
                int dataOffset2 = 0;
                try {
                    try {
                        // bytesWritten counts samples, so times 2 gives bytes. The loop ends when
                        // a stop is requested or when the next full chunk would take the data past
                        // 4294963163 bytes.
                        while (!async.stopRequested && (async.bytesWritten + dataOffset) * 2L <= 4294963163L) {
                            int read = audioRecord.read(samples, 0, dataOffset);
                            int peak = 0;
                            // A negative count is an AudioRecord error code. It becomes an
                            // IOException, which the catch below stores on the recorder.
                            if (read < 0) {
                                throw new IOException("the microphone failed: " + read);
                            }

                            ((Buffer) buffer).clear();

                            for (int index = 0; index < read; index++) {
                                buffer.putShort(samples[index]);
                                // Tracks the largest absolute sample in this chunk. Widening to
                                // int first means -32768 yields 32768 without overflow.
                                peak = Math.max(peak, Math.abs((int) samples[index]));
                            }

                            // Each 16-bit sample takes two little-endian bytes, so read samples
                            // occupy read * 2 bytes.
                            randomAccessFile.write(buffer.array(), 0, read * 2);
                            async.bytesWritten += read;
                            dataOffset2++;
                            if (dataOffset2 % 50 == 0) {
                                // Rewrite the header's size fields every 50 chunks.
                                long filePointer = randomAccessFile.getFilePointer();
                                async.writeWavHeader(randomAccessFile, async.bytesWritten);
                                randomAccessFile.seek(filePointer);
                            }

                            // Scales the peak to 0..1, so a peak of 16384 gives 0.5.
                            async.peakLevel = ((float) peak) / 32768.0f;
                            // After at least chunkFrames samples, and when a timestamp is
                            // available (0 means success), works out when capture started:
                            // nanoTime minus framePosition / sampleRate seconds. Frame 48000 at
                            // 48000 Hz subtracts 1e9 ns.
                            if (async.bytesWritten >= ((long) async.chunkFrames) && audioRecord.getTimestamp(audioTimestamp, 0) == 0) {
                                long framePosition = audioTimestamp.framePosition;
                                if (framePosition > ((long) async.chunkFrames)) {
                                    async.elapsedNanos =
                                            audioTimestamp.nanoTime - Math.round((((double) framePosition) * 1.0E9d) / ((double) async.sampleRate));
                                }
                            }
                        }
                    }
                    catch (IOException readError) {
                        // A read or write failure ends the loop and is stored on the recorder
                        // instead of being thrown. Normal cleanup below still runs.
                        async.error = readError;
                    }
                } catch (Throwable failure) {
                    // Any other Throwable still stops and releases the recorder, finalizes the
                    // header and sets finished, then is rethrown.
                    try {
                        audioRecord.stop();
                    }
                    catch (IllegalStateException ignored) {
                    }
                    audioRecord.release();

                    try {
                        try {
                            async.writeWavHeader(randomAccessFile, async.bytesWritten);
                        } finally {
                            randomAccessFile.close();
                        }
                    } catch (IOException closeError) {
                        async.error = closeError;
                        async.keepPartial = true;
                    }

                    async.finished = true;
                    throw failure;
                }

                try {
                    // stop throws IllegalStateException when the recorder is not in a state that
                    // can stop. It is ignored so that release always runs.
                    audioRecord.stop();
                }
                catch (IllegalStateException ignored) {
                }

                audioRecord.release();

                IOException ex3;

                try {
                    // Writes the final header with the full sample count. If that fails, the error
                    // and keepPartial are recorded, and finished is still set before returning.
                    try {
                        async.writeWavHeader(randomAccessFile, async.bytesWritten);
                    } finally {
                        randomAccessFile.close();
                    }
                } catch (IOException headerError) {
                    ex3 = headerError;

                    async.error = ex3;
                    async.keepPartial = true;
                    async.finished = true;
                    return ;
                }

                async.finished = true;
                break;
            }
            case 23:
                WaveformLoader.deliverResult((WaveformLoader.Request) this.subject, (byte[]) this.argument, (EditorException) this.callback);
                break;

            case 24:
                startOrJoinRequest();
                break;

            default: {
                // Applies a worker's outcome to its stored spec. ref.value tells the caller
                // whether the work was rescheduled or interrupted in a way that reports true.
                WorkerOutcome outcome = (WorkerOutcome) this.subject;
                kotlin.jvm.internal.Ref.BooleanRef ref = (kotlin.jvm.internal.Ref.BooleanRef) this.argument;
                Token token = (Token) this.callback;
                RescheduleTask workSpec = token.workSpec;
                int i = 0;
                if (outcome instanceof SourceWrapper) {
                    androidx.work.ListenableWorker.Result result = ((SourceWrapper)outcome).source;
                    androidx.work.impl.model.WorkSpecDao workSpecDao = token.workSpecDao;
                    String id = token.workSpecId;
                    // State is read before the kind-5 query runs for this id and before any state
                    // change.
                    androidx.work.WorkInfo.State state = workSpecDao.getState(id);

                    androidx.work.impl.model.WorkProgressDao tracker = token.workDatabase.workProgressDao();
                    tracker.getClass();

                    tracker.delete(id);

                    if (state != null) {
                        // Only a RUNNING spec takes the worker's result. An unfinished spec in any
                        // other state is rescheduled with -512, and a finished spec is left as it
                        // is.
                        if (state == androidx.work.WorkInfo.State.RUNNING) {
                            if (result instanceof androidx.work.ListenableWorker.Result.Success) {
                                String logTag = LooperFactory.tagged("WorkerWrapper");
                                LooperFactory.get().getClass();
                                // Repeating work resets its period instead of being marked
                                // finished. The failure path below does the same.
                                if (workSpec.isRepeating()) {
                                    token.resetPeriodic();
                                } else {
                                    workSpecDao.setState(androidx.work.WorkInfo.State.SUCCEEDED, id);
                                    androidx.work.Data output = ((androidx.work.ListenableWorker.Result.Success)result).getOutputData();
                                    output.getClass();

                                    workSpecDao.setOutput(id, output);

                                    long currentTimeMillis = System.currentTimeMillis();
                                    androidx.work.impl.model.DependencyDao dependencyDao = token.dependencyDao;
                                    // Dependents still BLOCKED that pass the kind-1 check are
                                    // moved to ENQUEUED, stamped with the same time and added to
                                    // enqueuedIds.
                                    for (String dependentId : dependencyDao.getDependentWorkIds(id)) {
                                        if (workSpecDao.getState(dependentId) == androidx.work.WorkInfo.State.BLOCKED &&
                                                dependencyDao.hasCompletedAllPrerequisites(dependentId)) {
                                            LooperFactory.get().getClass();

                                            workSpecDao.setState(androidx.work.WorkInfo.State.ENQUEUED, dependentId);
                                            workSpecDao.setLastEnqueuedTime(dependentId, currentTimeMillis);
                                            token.enqueuedIds.add(dependentId);
                                        }
                                    }
                                }
                            } else if (!(result instanceof androidx.work.ListenableWorker.Result.Retry)) {
                                String logTag = LooperFactory.tagged("WorkerWrapper");
                                LooperFactory.get().getClass();
                                if (workSpec.isRepeating()) {
                                    token.resetPeriodic();
                                } else {
                                    token.setFailed(result);
                                }
                            } else {
                                LooperFactory.get().getClass();
                                // A retry reschedules with -256 and sets i, so ref.value becomes
                                // true.
                                token.reschedule(-256);
                                i = 1;
                            }
                        } else if ((state.isFinished() ? 1 : 0) == 0) {
                            token.reschedule(-512);
                            i = 1;
                        }
                    }

                    ref.element = i != 0;
                } else if (outcome instanceof FailedOutcome) {
                    androidx.work.ListenableWorker.Result failure = androidx.work.ListenableWorker.Result.failure();
                    String logTag = LooperFactory.tagged("WorkerWrapper");
                    LooperFactory.get().getClass();
                    if (workSpec.isRepeating()) {
                        token.resetPeriodic();
                    } else {
                        token.setFailed(failure);
                    }
                    ref.element = false;
                } else if (outcome instanceof StoppedOutcome) {
                    // The stopped outcome's own reason goes to interruptWith, whose return becomes
                    // ref.value.
                    ref.element = token.interruptWith(((StoppedOutcome) outcome).reason);
                } else if (outcome instanceof TimeoutOutcome) {
                    // A timeout that allows retry interrupts with -256, like a retry. Otherwise it
                    // fails or resets exactly as FailedOutcome does.
                    if (((TimeoutOutcome)outcome).retry) {
                        ref.element = token.interruptWith(-256);
                    } else {
                        androidx.work.ListenableWorker.Result failure = androidx.work.ListenableWorker.Result.failure();
                        LooperFactory.get().getClass();
                        if (workSpec.isRepeating()) {
                            token.resetPeriodic();
                        } else {
                            token.setFailed(failure);
                        }
                        ref.element = false;
                    }
                } else {
                    // Any other outcome type throws.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
        }
    
}
}
