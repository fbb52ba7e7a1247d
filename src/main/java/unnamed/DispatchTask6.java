/*
 * Runs one of many small jobs chosen by the kind byte, and each job casts target and payload to
 * the types it needs. Several kinds chain across threads: kind 3 runs a background task and posts
 * kind 6 or an EditorCallback to the main handler, kind 4 posts kind 5 or an ErrorMessage, and
 * kinds 14 and 15 post kind 16 when they fail. The other kinds are one-shot billing, UI, import,
 * work-id, lazy-provider and matching steps. Each instance holds only its three final fields, so
 * the kind must agree with the objects passed in, or run throws ClassCastException.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.admob.ads.editor.AudioDestination;
import com.admob.ads.editor.Breadcrumbs;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewSession;
import com.google.android.material.slider.Slider;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;

public final class DispatchTask6 implements Runnable {

    /**
     * Selects the branch in run. Values 0 to 28 have their own case, and any other value falls to
     * the crop-preview default.
     */
    public final byte kind;
    /**
     * The object the job acts on; its type depends on kind, for example EditorBridge2 for kind 0
     * or WorkDatabase for kind 21.
     */
    public final Object target;
    /**
     * The job's argument, such as the product map for kind 0 or the Uri for kind 14. Only case 25
     * checks it for null.
     */
    public final Object payload;

    public DispatchTask6(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0: {
                EditorBridge2 bridge = (EditorBridge2) target;
                HashMap products = (HashMap) payload;

                ActivityBilling act = (ActivityBilling) bridge.target;

                // Replaces the cached map wholesale so products absent from this result do not
                // linger. A key missing from the map yields null below, and that null is passed on
                // unchanged.
                act.productDetails.clear();
                act.productDetails.putAll(products);

                SubscriptionDetails weekly = (SubscriptionDetails) act.productDetails.get("premium_weekly");
                SubscriptionDetails monthly = (SubscriptionDetails) act.productDetails.get("premium_monthly");
                SubscriptionDetails yearly = (SubscriptionDetails) act.productDetails.get("premium_yearly");
                SubscriptionDetails fullUnlock = (SubscriptionDetails) act.productDetails.get("premiumuser");

                ActivityBilling.setProductText(act.priceText1, weekly);
                ActivityBilling.setProductText(act.priceText2, monthly);
                ActivityBilling.setProductText(act.priceText3, yearly);
                ActivityBilling.setProductText(act.priceText4, fullUnlock);

                act.bindPriceText(act.detailText1, weekly, R.string.billing_detail_plan_weekly);
                act.bindPriceText(act.detailText2, monthly, R.string.billing_detail_plan_monthly);
                act.bindPriceText(act.detailText3, yearly, R.string.billing_detail_plan_yearly);
                // The fourth product gets a price text but no detail line, so its detail view is
                // hidden when it exists.
                if (act.detailText4 != null) {
                    act.detailText4.setVisibility(View.GONE);
                }

                // Show the yearly plan's price per month and the savings badge if prices are available
                if (yearly != null && yearly.priceMicros > 0) {
                    // A non-positive day count falls back to 365 so the divisions below never use
                    // zero or a negative span.
                    int yearDays = PurchaseManager.parseDurationDays(yearly.period);
                    if (yearDays <= 0) {
                        yearDays = 365;
                    }
                    // Normalises the yearly price to a 30-day month. For 29,990,000 micros over
                    // 365 days: 29,990,000 × 30 / 365 ≈ 2,464,932 micros, which is about 2.46 in
                    // the currency.
                    double yearlyMicrosPerMonth = (yearly.priceMicros * 30.0) / yearDays;

                    if (act.detailText5 != null) {
                        String currencyCode = yearly.currency;
                        String fallback = yearly.price;
                        double monthlyPrice = yearlyMicrosPerMonth / 1_000_000.0;
                        String formatted;
                        try {
                            NumberFormat f = NumberFormat.getCurrencyInstance(Locale.getDefault());
                            if (currencyCode != null) {
                                // Currency.getInstance throws IllegalArgumentException for an
                                // unknown code, and the catch below builds the text by hand
                                // instead.
                                f.setCurrency(Currency.getInstance(currencyCode));
                            }
                            // Prices under 10 keep two decimals and larger ones show whole units,
                            // so 2.46 stays 2.46 while 12.4 becomes 12.
                            f.setMaximumFractionDigits(monthlyPrice < 10.0 ? 2 : 0);
                            formatted = f.format(monthlyPrice);
                        } catch (Exception e) {
                            // Strips digits, dots, commas and whitespace from the store's
                            // formatted price to keep only its currency sign. For "$29.99" this
                            // gives "$", so the text becomes "$2.46".
                            String symbol = fallback != null ? fallback.replaceAll("[0-9.,\\s]", "") : "";
                            formatted = symbol
                                    + (monthlyPrice < 10.0
                                    ? String.format(Locale.getDefault(), "%.2f", monthlyPrice)
                                    : String.valueOf(Math.round(monthlyPrice)));
                        }
                        act.detailText5.setText(act.getString(R.string.billing_detail_per_month, formatted));
                        act.detailText5.setVisibility(View.VISIBLE);
                    }

                    // The savings badge needs a positive monthly price as the baseline, and it
                    // also needs the badge view to exist.
                    if (monthly != null && monthly.priceMicros > 0 && act.featureBadge2 != null) {
                        int monthDays = PurchaseManager.parseDurationDays(monthly.period);
                        if (monthDays <= 0) {
                            monthDays = 30;
                        }
                        // Compares cost per day so plans of different lengths can be compared; a
                        // monthly period that is not positive counts as 30 days.
                        double monthlyMicrosPerDay = (double) monthly.priceMicros / monthDays;
                        double yearlyMicrosPerDay = (double) yearly.priceMicros / yearDays;
                        // Example: monthly 4,990,000 / 30 ≈ 166,333 per day and yearly 29,990,000
                        // / 365 ≈ 82,164 per day. The ratio is ≈ 0.494, so round(50.6) gives 51
                        // percent.
                        int savingsPercent = (int) Math.round((1.0 - (yearlyMicrosPerDay / monthlyMicrosPerDay)) * 100.0);
                        // Savings below 5 percent leave the badge text unchanged.
                        if (savingsPercent >= 5) {
                            String save = act.getString(R.string.billing_savings_pct, savingsPercent);
                            act.featureBadge2.setText(act.getString(R.string.billing_feature_badge2, act.getString(R.string.billing_best_value), save));
                        }
                    }
                }

                // Runs after every price and detail text is bound, so the button sees the
                // refreshed product map.
                act.updatePurchaseButton();
                break;
            }

            // Copies the activity's current info text into the view. As a view update, it must run
            // on the main thread.
            case 1:
                ((TextView) target).setText(((AudioTimelineEditorActivity) payload).getInfoText());
                break;

            case 2: {
                TaskCleanup self = (TaskCleanup) target;
                Runnable command = (Runnable) payload;
                try {
                    // The command runs on the calling thread, and release is in finally so it
                    // happens even when the command throws.
                    command.run();
                } finally {
                    self.release();
                }
                break;
            }

            case 3: {
                AsyncTaskBase task = (AsyncTaskBase) target;
                Object[] params = (Object[]) payload;

                AtomicBoolean cancelled = task.cancelled;

                try {
                    // Cancellation is checked before the work starts and again after it ends, so a
                    // task cancelled during doInBackground never reaches FINISHED. In both cases
                    // onCancelled runs on this worker thread.
                    if (cancelled.get()) {
                        task.onCancelled();
                        return;
                    }

                    Object result = task.doInBackground(params);
                    if (cancelled.get()) {
                        task.onCancelled();
                        return;
                    }

                    // The state is set before the post, so FINISHED is visible before
                    // onPostExecute is scheduled.
                    task.state = TaskState.FINISHED;
                    // Moves the result to the main thread as kind 6, which checks cancellation
                    // again before delivering it.
                    AppExecutors.instance.mainHandler.post(new DispatchTask6(task, result, (byte) 6));
                } catch (Exception e) {
                    // Any exception from doInBackground marks the task ERROR and is sent to the
                    // main thread through an EditorCallback.
                    task.state = TaskState.ERROR;
                    AppExecutors.instance.mainHandler.post(new EditorCallback(task, e, (byte) 5));
                }
                break;
            }

            case 4: {
                PoolTask poolTask = (PoolTask) target;
                Object[] inputs = (Object[]) payload;
                try {
                    // compute runs here off the main thread. Its output goes to the main handler
                    // as kind 5, where deliver is called.
                    Object output = poolTask.compute(inputs);
                    AppExecutors2.INSTANCE.mainHandler.post(
                            new DispatchTask6(poolTask, output, (byte) 5));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure is printed and also posted to the main thread, so the caller still
                    // gets a result either way.
                    AppExecutors2.INSTANCE.mainHandler.post(new ErrorMessage(poolTask, e));
                }
                break;
            }

            case 5: {
                PoolTask task = (PoolTask) target;
                Object result = payload;
                // Runs on the main handler after a kind 4 job and passes the computed output to
                // the task.
                task.deliver(result);
                break;
            }

            case 6: {
                AsyncTaskBase task = (AsyncTaskBase) target;
                Object result = payload;
                // Checked on the main thread because cancel may be called between the post in kind
                // 3 and this delivery; a cancelled task drops its result.
                if (!task.cancelled.get()) {
                    task.onPostExecute(result);
                }
                break;
            }

            case 7: {
                FileLoadTask task = (FileLoadTask) target;
                Object[] params = (Object[]) payload;

                AtomicBoolean cancelled = task.cancelled;

                if (!cancelled.get()) {
                    ArrayList[] islands = (ArrayList[]) params;
                    if (!cancelled.get()) {
                        try {
                            // Only the first list in the params array is saved. Exceptions are
                            // printed and swallowed, so nothing is reported back.
                            task.saver.save(islands[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

            case 8: {
                AudioDestination d = (AudioDestination) target;
                // Delegates to AudioDestination.dispatch with the payload as its Context.
                AudioDestination.dispatch((Context) payload, d);
                break;
            }

            case 9:
                Checks.showFragment((FragmentManager) target, (String) payload, true);
                break;

            case 10: {
                PlaybackClock self = (PlaybackClock) target;
                Exception ex = (Exception) payload;
                PlaybackClock.Callbacks l = self.engineCallbacks;
                EditorException ee;
                // Errors reach the listener as EditorException. Other exceptions are wrapped with
                // code -4, and String.valueOf turns a null message into "null".
                if (ex instanceof EditorException) {
                    ee = (EditorException) ex;
                } else {
                    ee = new EditorException(-4, String.valueOf(ex.getMessage()), ex);
                }
                l.onError(ee);
                break;
            }

            case 11: {
                PlaybackClock self = (PlaybackClock) target;
                String id = (String) payload;
                // Drops the pending action keyed by this id; an id that is already gone is simply
                // not found.
                self.pendingActions.remove(id);
                break;
            }

            case 12: {
                PlaybackClock self = (PlaybackClock) target;
                PreviewSession session = (PreviewSession) payload;
                // The fields are cleared only if this session is still the active one, so a newer
                // preview that replaced it is left alone.
                if (self.session == session) {
                    self.region = Region2.IDLE;
                    self.source = null;
                    self.session = null;
                }
                // The session is closed in every case, including a stale one that is no longer
                // active.
                session.close();
                break;
            }

            case 13: {
                PlaybackClock self = (PlaybackClock) target;
                Set<String> sel = (HashSet<String>) payload;
                MutableLiveData<Set<String>> selection = self.loadedSources;
                // Set equality compares contents, so an identical selection is not written again
                // and its observers are not triggered for nothing.
                if (!sel.equals(selection.getValue())) {
                    selection.setValue(sel);
                }
                break;
            }

            case 14: {
                AudioEditorViewModel vm = (AudioEditorViewModel) target;
                Uri uri = (Uri) payload;

                Context appCtx = vm.appContext;
                AudioProject draft = AudioProject.createDefault();
                DraftStore store = vm.draftStore;

                // A fresh default project supplies the uuid. Any copy of the audio goes into a
                // "recordings" folder inside that draft's directory.
                File projectDir = store.draftDir(draft.uuid);
                File cacheDir = new File(projectDir, "recordings");

                File audioFile = null;
                Exception failure = null;
                try {
                    // Only content URIs are resolved. For any other scheme audioFile stays null,
                    // and the open-failed IOException below is thrown.
                    if ("content".equals(uri.getScheme())) {
                        // Try direct file path first (fast, no copy)
                        String realPath = null;
                        try {
                            EditorHostRegistry.getHost();
                            // Any RuntimeException while finding the real path is ignored, and the
                            // stream copy below is tried instead.
                            realPath = FileUtils.getPathFromUri(appCtx, uri);
                        } catch (RuntimeException ignored) {
                        }
                        if (realPath != null && !realPath.startsWith("content://")) {
                            audioFile = new File(realPath);
                        }
                        // Fallback: copy stream to cache dir
                        if (audioFile == null || !audioFile.isFile() || !audioFile.canRead()) {
                            // Used when no path was found or the path is not a readable regular
                            // file. The stream is copied into the cache folder, and
                            // ProgressCallback2 receives the copy progress for the view model.
                            audioFile = MathUtils.copyToDir(appCtx, uri, cacheDir,
                                    new ProgressCallback2(vm));
                        }
                    }
                    // Covers both a URI that is not a content URI and a copy that produced
                    // nothing.
                    if (audioFile == null) {
                        throw new IOException(appCtx.getString(R.string.editor_error_audio_open_failed));
                    }
                    vm.importClipsIntoDraft(draft, Collections.singletonList(audioFile.getAbsolutePath()));
                    // On success this break leaves the switch, so the cleanup and error post below
                    // run only after a caught failure.
                    break;
                } catch (IOException | RuntimeException e) {
                    failure = e;
                }

                // Discard the draft folder unless its project file was written.
                File createdDir = store.draftDir(draft.uuid);
                if (!new File(createdDir, "project.json").isFile()) {
                    store.deleteDraft(draft.uuid);
                }
                // The error is applied on the main thread through kind 16.
                vm.mainHandler.post(new DispatchTask6(vm, failure, (byte) 16));
                break;
            }

            case 15: {
                AudioEditorViewModel vm = (AudioEditorViewModel) target;
                ArrayList<String> paths = (ArrayList<String>) payload;
                try {
                    // Each call builds a new default draft to hold the given paths. On failure no
                    // draft cleanup happens here, unlike kind 14.
                    vm.importClipsIntoDraft(AudioProject.createDefault(), paths);
                } catch (IOException | RuntimeException e) {
                    vm.mainHandler.post(new DispatchTask6(vm, e, (byte) 16));
                }
                break;
            }

            case 16: {
                AudioEditorViewModel vm = (AudioEditorViewModel) target;
                Exception e = (Exception) payload;
                // Runs on the main handler. It stores the message and marks the draft load FAILED.
                vm.errorMessage.set(e.getMessage());
                vm.draftState.set(LoadState.FAILED);
                break;
            }

            case 17: {
                AudioEditorViewModel vm = (AudioEditorViewModel) target;
                ProjectLimitCallback cb = (ProjectLimitCallback) payload;
                // Counts the drafts off the main thread, then posts the count to the callback
                // through SizeUpdate.
                int count = vm.draftStore.listDrafts().size();
                vm.mainHandler.post(new SizeUpdate(cb, count, (byte) 0));
                break;
            }

            case 18: {
                AudioEditorViewModel vm = (AudioEditorViewModel) target;
                IOException e = (IOException) payload;
                // Only the message changes; draftState is left as it is.
                vm.errorMessage.set(e.getMessage());
                break;
            }

            case 19: {
                BaseAudioSheetFragment self = (BaseAudioSheetFragment) target;
                DispatchTask4 action = (DispatchTask4) payload;
                // The action runs only while the lifecycle is at least CREATED; in any earlier
                // state it is silently dropped.
                if (self.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    action.run();
                }
                break;
            }

            case 20:
                Breadcrumbs.writeFile(
                        (File) target, (byte[]) payload);
                break;

            case 21: {
                WorkDatabase self = (WorkDatabase) target;
                WorkManagerImpl result = (WorkManagerImpl) payload;
                // Fetches the ids of all unfinished work from the work spec DAO, and each one is
                // cancelled through the same work manager.
                List<String> ids = self.workSpecDao().getAllUnfinishedWork();
                for (String id : ids) {
                    CancelWorkRunnable.forId(UUID.fromString(id), result).run();
                }
                break;
            }

            case 22: {
                WorkManagerImpl result = (WorkManagerImpl) target;
                UUID id = (UUID) payload;
                // A single UUID takes the same path as the ids in kind 21, converted to its string
                // form first.
                String str = id.toString();
                CancelWorkRunnable.forId(UUID.fromString(str), result).run();
                break;
            }

            case 23: {
                ChooserFragment self = (ChooserFragment) target;
                AudioParameter param = (AudioParameter) payload;
                String key = self.getStorageKey();
                // The effect type index picks the editor. 9 and 10 open speed, 11 and 12 fades, 13
                // noise reduction, 3 toggles a curve, and anything else opens the level settings.
                switch (BandUtils.typeIndex(param.type)) {
                    case 10:
                    case 9: {
                        self.collapsed = true;
                        FragmentManager host = self.getParentFragmentManager();
                        String actionId = self.getStorageKey();
                        // Each path that opens an editor first marks the chooser collapsed, records
                        // an undoable step under its title for its storage key and closes it. It
                        // then attaches the editor under the storage key with a tag.
                        self.viewModel.runUndoable(self.titleRes, actionId);
                        self.g0();
                        Checks.attachFragment(host, new SpeedEffect(), key, "speed");
                        break;
                    }
                    case 11:
                    case 12: {
                        self.collapsed = true;
                        FragmentManager host = self.getParentFragmentManager();
                        String actionId = self.getStorageKey();
                        self.viewModel.runUndoable(self.titleRes, actionId);
                        self.g0();
                        Checks.attachFragment(host, new TrimFragment(), key, "fades");
                        break;
                    }
                    case 13: {
                        self.collapsed = true;
                        FragmentManager host = self.getParentFragmentManager();
                        String actionId = self.getStorageKey();
                        self.viewModel.runUndoable(self.titleRes, actionId);
                        self.g0();
                        Checks.attachFragment(host, new NoiseReductionEffect(), key, "noise_reduction");
                        break;
                    }
                    case 3: {
                        // The curve is toggled only when it is not already selected, so choosing
                        // the current curve does not turn it off.
                        if (!key.equals(self.viewModel.selectedCurveId.getValue())) {
                            self.viewModel.toggleCurve(key);
                        }
                        self.setCollapsedState(false);
                        break;
                    }
                    default: {
                        self.collapsed = true;
                        FragmentManager host = self.getParentFragmentManager();
                        String actionId = self.getStorageKey();
                        self.viewModel.runUndoable(self.titleRes, actionId);
                        self.g0();
                        Checks.attachFragment(host, new GainSettingsFragment(), key, "level");
                        break;
                    }
                }
                break;
            }

            case 24: {
                TrackActionsDialog self = (TrackActionsDialog) target;
                AudioParameter param = (AudioParameter) payload;
                String trackId = self.getStorageKey();
                switch (BandUtils.typeIndex(param.type)) {
                    case 3:
                        // Type 3 applies the clip's curve directly and finishes with false. Types
                        // 4 and 5 open an editor instead.
                        self.viewModel.applyClipEffect(trackId, param.curve);
                        self.setCollapsedState(false);
                        break;
                    case 4:
                        // Open preset fragment
                        self.collapsed = true;
                        FragmentManager host = self.getParentFragmentManager();
                        String actionId = self.getStorageKey();
                        self.viewModel.runUndoable(self.titleRes, actionId);
                        self.g0();
                        Checks.attachFragment(host, new PresetFragment(), trackId, "effects");
                        break;
                    case 5:
                        // Open ducking fragment
                        self.collapsed = true;
                        FragmentManager host2 = self.getParentFragmentManager();
                        String actionId2 = self.getStorageKey();
                        self.viewModel.runUndoable(self.titleRes, actionId2);
                        self.g0();
                        Checks.attachFragment(host2, new AudioSettingsDialog(), trackId, "ducking");
                        break;
                    default:
                        // Unknown types finish editing with true, unlike the false passed in case
                        // 3.
                        self.setCollapsedState(true);
                        break;
                }
                break;
            }
            case 25: {
                ChipResources self = (ChipResources) target;
                Bundle state = (Bundle) payload;
                Project project = (Project) self.viewModel.projectState.getValue();
                Clip asset = project != null ? project.findAsset(self.assetKey) : null;
                // Only asset types 1 and 3 have these controls. A missing project or asset, or any
                // other type, calls applyState(false, false) and stops.
                if (asset == null || (asset.type != 1 && asset.type != 3)) {
                    self.applyState(false, false);
                    break;
                }
                self.viewModel.setPendingKey("volume:" + self.assetKey);
                // durationMs is divided by 1000, so 2500 gives 2.5 for the slider bound. The floor
                // of 0.01 keeps that bound positive when the duration is 0.
                float durationSeconds = Math.max(0.01f, asset.durationMs / 1000f);
                self.lowSlider.setValueTo(durationSeconds);
                self.highSlider.setValueTo(durationSeconds);
                // Values are copied from the asset only on a first creation. When a saved Bundle
                // exists, the widgets keep the values they already have.
                if (state == null) {
                    TrimEffect settings = asset.volumeData;
                    // The gain fraction becomes a percent in steps of 5: 0.83 × 20 = 16.6, which
                    // rounds to 17, and 17 × 5 = 85.
                    self.gainSlider.setValue((float) Math.round(settings.volume * 20.0) * 5.0f);
                    // Balance is rounded to the nearest half before toSliderValue fits it to the
                    // slider: 1.3 × 2 = 2.6, which rounds to 3, and 3 / 2 = 1.5.
                    self.balanceSlider.setValue((float) ChipResources.toSliderValue((double) Math.round(settings.gainDb * 2.0) / 2.0, self.balanceSlider));
                    self.toneSlider.setValue((float) Math.round(settings.pan * 20.0) * 5.0f);
                    // The stored low and high values are divided by 1000, the same scale as the
                    // slider bounds set above.
                    self.lowSlider.setValue((float) ChipResources.toSliderValue(settings.fadeInMs / 1000.0, self.lowSlider));
                    self.highSlider.setValue((float) ChipResources.toSliderValue(settings.fadeOutMs / 1000.0, self.highSlider));
                    self.shapeChips.check(ChipResources.SHAPE_OPTIONS[BandUtils.typeIndex(settings.fadeInCurve)]);
                    self.slopeChips.check(ChipResources.SLOPE_OPTIONS[BandUtils.typeIndex(settings.fadeOutCurve)]);
                    self.bypassCheckbox.setChecked(settings.isMuted);
                }
                // Formatters and listeners are attached only after the values are set, so those
                // setValue calls are not seen by the new listeners. Low and high share formatter
                // kind 3.
                self.gainSlider.setLabelFormatter(new ChipFormatter(self, (byte) 0));
                self.balanceSlider.setLabelFormatter(new ChipFormatter(self, (byte) 1));
                self.toneSlider.setLabelFormatter(new ChipFormatter(self, (byte) 2));
                self.lowSlider.setLabelFormatter(new ChipFormatter(self, (byte) 3));
                self.highSlider.setLabelFormatter(new ChipFormatter(self, (byte) 3));
                self.refreshLabels();
                SliderChangeListener listener = new SliderChangeListener(self, (byte) 9);
                // One listener instance serves all five sliders.
                for (Slider slider : new Slider[] {self.gainSlider, self.balanceSlider, self.toneSlider, self.lowSlider, self.highSlider}) {
                    slider.addOnChangeListener(listener);
                }
                self.shapeChips.setOnCheckedStateChangeListener(new ChipFormatter(self, (byte) 4));
                self.slopeChips.setOnCheckedStateChangeListener(new ChipFormatter(self, (byte) 5));
                self.bypassCheckbox.setOnCheckedChangeListener(new CheckedChangeDispatcher(self, (byte) 6));
                // Runs last, once every widget holds its value and listener.
                self.refreshState(true);
                break;
            }
            case 26: {
                LazySupplier ls = (LazySupplier) target;
                CacheProvider provider = (CacheProvider) payload;
                // Provides the delegate only once. The first call swaps the initializer for the
                // provider under the object's lock, and later calls only log a warning.
                if (ls.delegate == LazySupplier.UNSET_SENTINEL) {
                    ContextChecker prevInitializer;
                    synchronized (ls) {
                        prevInitializer = ls.initializer;
                        ls.initializer = null;
                        ls.delegate = provider;
                    }
                    // Throws NullPointerException if no initializer was set; that happens only
                    // after the lock is released.
                    prevInitializer.getClass();
                } else {
                    Log2.warn("provide() can be called only once.");
                }
                break;
            }
            case 27: {
                LazySetProvider s = (LazySetProvider) target;
                CacheProvider provider = (CacheProvider) payload;
                synchronized (s) {
                    // Until instances exists, providers are queued. After that each provider is
                    // resolved with get at once, and the lock keeps the two steps consistent.
                    if (s.instances == null) {
                        s.providers.add(provider);
                    } else {
                        s.instances.add(provider.get());
                    }
                }
                break;
            }
            case 28: {
                List<EntryItem> entries = (List<EntryItem>) target;
                SourceKey sourceKey = (SourceKey) payload;
                for (EntryItem entry : entries) {
                    // Find match
                    ResultValue match;
                    Matcher2 matcher = entry.matcher;
                    // Every entry's matcher is tested against the same key value. A match reports
                    // the matcher's index, otherwise the shared MatchNone instance.
                    if (matcher.matches(sourceKey.value)) {
                        int id = matcher.index();
                        match = new MatchFound(id);
                    } else {
                        match = MatchNone.INSTANCE;
                    }

                    // Notify observer
                    ResultSubscriber observer = entry.observer;
                    // A null observer throws NullPointerException here, before onResult is called.
                    observer.getClass();

                    observer.onResult(match);
                }
                break;
            }
            // Every kind outside 0 to 28 lands here and sets the payload bitmap as the crop
            // preview.
            default:
                ((CropFragment) target)
                        .setPreview((Bitmap) payload, true);
                break;

        }
    }
}
