/*
 * Sheet for choosing between two modes with chips and a target level with a slider from -30 to 0
 * in 0.5 steps. Measured levels are cached per mode in levels. measureLevel either requests a
 * measurement through the view model or, once a level is known, runs the command with that level
 * and the slider value. In-flight requests for the same key are shared. Targets, mode and levels
 * go into the saved bundle and are restored in onPrepared, which then wires listeners, updates the
 * label and starts measuring.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.chip.ChipGroup;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class LoudnessDialogFragment extends BaseAudioSheetFragment {
    public ChipGroup modeChips;
    public EditorSlider levelSlider;
    public boolean dismissed;
    public boolean measuring;
    /**
     * Mode 0 target, restored from key "lufs", defaulting to -16. Mode 1 uses dbfsTarget under
     * "dbfs", defaulting to -1.
     */
    public double lufsTarget = -16.0;
    public double dbfsTarget = -1.0;
    /**
     * Indexed by currentMode(), 0 or 1; null means that mode has not been measured yet.
     */
    public final Double[] levels = new Double[2];
    public final boolean[] levelPending = new boolean[2];

    public final int currentMode() {
        // Any checked tag other than 1 maps to mode 0.
        return BaseAudioSheetFragment.getCheckedTag(this.modeChips) == 1 ? 1 : 0;
    }

    public final void updateSliderLabel() {
        Object[] args;
        int res;
        if (currentMode() == 1) {
            res = 2131887549;
        } else {
            res = 2131887555;
        }
        args = new Object[1];
        // One decimal in the default locale, e.g. -16.0, or -16,0 where a comma is the decimal
        // separator.
        args[0] = String.format(Locale.getDefault(), "%.1f", this.levelSlider.getValue());
        BaseAudioSheetFragment.setSliderLabel(this.levelSlider, r(args, res));
    }

    public final void measureLevel() {
        int mode = currentMode();
        // With no level for this mode, controls are disabled. A request starts only if none is
        // pending for this mode and no measurement is running.
        if (this.levels[mode] == null) {
            setEnabledState(false);
            if (this.levelPending[mode] || this.measuring) {
                return;
            }
            int mode2 = currentMode();
            this.measuring = true;
            setDividerVisible(true);
            AudioEditorViewModel audioEditorViewModel = this.viewModel;
            String arg = getArgId();
            // Mode 0 requests with flag true and key prefix "L", and mode 1 with false and "P".
            // Keys combine the prefix with the asset signature, so each mode caches separately.
            boolean isHdrUsed = mode2 == 0;
            LevelCallback loudnessCallback = new LevelCallback(this, mode2);
            HashMap<String, List<LevelCallback>> loudnessJob = audioEditorViewModel.latencyCache;
            AudioProject project = audioEditorViewModel.activeDraft;
            String assetSignature = null;
            if (project != null) {
                assetSignature = project.assetRenderKey(arg);
            }
            // No project or no signature: the callback receives null at once.
            if (assetSignature == null) {
                loudnessCallback.accept(null);
                return;
            }
            String str = (isHdrUsed ? "L" : "P").concat(assetSignature);
            // A hit in recentCache completes the callback synchronously.
            Double d = (Double) audioEditorViewModel.recentCache.get(str);
            if (d != null) {
                loudnessCallback.accept(d);
                return;
            }
            // An existing list under this key in latencyCache means a request is in flight, so the
            // callback joins it instead of starting another.
            List<LevelCallback> p = loudnessJob.get(str);
            if (p != null) {
                p.add(loudnessCallback);
                return;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(loudnessCallback);
            loudnessJob.put(str, arrayList);
            // If another loudness job exists, the request is queued as a DeferredSendTask sharing
            // the same callback list. Otherwise analysis starts now for this single asset.
            if (audioEditorViewModel.loudnessJob != null) {
                audioEditorViewModel.pendingRunnables.add(new DeferredSendTask(audioEditorViewModel, arg, isHdrUsed, str, assetSignature, arrayList));
                return;
            }
            AnalysisCallback analysisCallback = new AnalysisCallback(audioEditorViewModel, str, assetSignature, arg, arrayList);
            audioEditorViewModel.analyseLoudnessList(Collections.singletonList(arg), isHdrUsed, analysisCallback);
            return;
        }
        setEnabledState(true);
        AudioEditorViewModel audioEditorViewModel2 = this.viewModel;
        String arg2 = getArgId();
        double doubleValue = this.levels[mode].doubleValue();
        // The value from Checks2.valueOrDefault is halved before going into TextOverlay with the
        // measured level of the current mode.
        double scaledValue = Checks2.valueOrDefault(this.levelSlider, 2.0f) / 2.0;
        String key = getStorageKey();
        audioEditorViewModel2.getClass();
        // Uses the same string resource as getTitleResId together with the storage key.
        audioEditorViewModel2.runCommand(2131886472, key, new TextOverlay(arg2, doubleValue, scaledValue));
    }

    @Override
    public final int getTitleResId() {
        return 2131886472;
    }

    @Override
    public final void inflateContent(LayoutInflater layoutInflater) {
        this.modeChips = addTitledChipGroup(layoutInflater, 2131886425, new int[]{2131887243, 2131887425});
        EditorSlider s = addSlider(layoutInflater, 2131886628, -30.0f, 0.0f);
        this.levelSlider = s;
        s.setStepSize(0.5f);
        BaseAudioSheetFragment.setNeutralValue(-16.0, this.levelSlider);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Set before delegating so it is already true while super.onDismiss runs.
        this.dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Skipped if the chips were never inflated. Mode 1 is stored as "peak" true, and only
        // non-null levels are written. onPrepared reads them back under "level_" + i, so
        // indexedKey must produce those same names.
        if (this.modeChips != null) {
            bundle.putBoolean("peak", currentMode() == 1);
            bundle.putDouble("lufs", this.lufsTarget);
            bundle.putDouble("dbfs", this.dbfsTarget);
            for (int i = 0; i < this.levels.length; i++) {
                if (this.levels[i] != null) {
                    bundle.putDouble(Checks2.indexedKey(i, "level_"), this.levels[i].doubleValue());
                }
            }
        }
    }

    @Override
    public final void onPrepared(AudioProject audioProject, Bundle bundle) {
        // If the asset is missing from the project, Z() is called and no setup follows.
        if (audioProject.findAsset(getArgId()) == null) {
            dismiss();
            return;
        }
        // Mode 1 only when a saved bundle says "peak"; a fresh sheet starts in mode 0.
        int mode = (bundle != null && bundle.getBoolean("peak")) ? 1 : 0;
        if (bundle != null) {
            this.lufsTarget = bundle.getDouble("lufs", -16.0d);
            this.dbfsTarget = bundle.getDouble("dbfs", -1.0d);
            for (int i = 0; i < this.levels.length; i++) {
                if (bundle.containsKey("level_" + i)) {
                    this.levels[i] = Double.valueOf(bundle.getDouble("level_" + i));
                }
            }
        }
        BaseAudioSheetFragment.checkChipByTag(this.modeChips, mode);
        // Neutral and starting slider values follow the mode: -16 with lufsTarget for mode 0, -1
        // with dbfsTarget for mode 1.
        BaseAudioSheetFragment.setNeutralValue(mode == 0 ? -16.0d : -1.0d, this.levelSlider);
        BaseAudioSheetFragment.setSnappedValue(mode == 0 ? this.lufsTarget : this.dbfsTarget, this.levelSlider);
        // Listeners are attached after the values are set, so restoring state cannot trigger them.
        this.modeChips.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 4));
        this.levelSlider.addOnChangeListener(new SliderChangeListener(this, (byte) 4));
        updateSliderLabel();
        // Either starts a measurement or, if a level was restored, runs the command right away.
        measureLevel();
    }
}
