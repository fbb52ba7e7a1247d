/*
 * Builds and drives a delay effect editor panel. inflateContent adds a delay view, preset chips,
 * two switches and four sliders. onPrepared binds them to the selected AudioSettings2 effect, or
 * dismisses the panel when another effect is selected. syncUiFromSettings pushes settings into the
 * widgets. applyEffect swaps in a new settings object, passes it to replaceEffect and the delay
 * view, then resyncs.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import org.json.JSONObject;

public final class AudioEffectsFragment extends BaseEffectFragment {
    public ChipGroup presetGroup;
    public SwitchMaterial enabledSwitch;
    public SwitchMaterial invertSwitch;
    public AudioSettings2 settings;
    public DelayView delayView;
    public EditorSlider mixSlider;
    public EditorSlider rateSlider;
    public EditorSlider depthSlider;
    public EditorSlider cutoffSlider;
    /**
     * True while the code itself sets widget values; syncUiFromSettings and updatePresetChip raise
     * it around their updates.
     */
    public boolean suppressUpdates;

    @Override
    public int getTitleResId() {
        return R.string.delay_audio_effect;
    }

    @Override
    public void applyEffect(Effect effect) {
        settings = (AudioSettings2) effect;
        applySettingsToViews();
        syncUiFromSettings();
    }

    @Override
    public Effect createEffect() {
        return settings;
    }

    public void applySettingsToViews() {
        replaceEffect(settings);
        delayView.setDelay(settings);
    }

    public void syncUiFromSettings() {
        suppressUpdates = true;
        BaseAudioSheetFragment.setSnappedValue(settings.mix * 100.0, mixSlider);
        // Interval and cutoff sliders hold a position mapped by AudioUnits with bounds 1 to 2000
        // ms and 200 to 20000 Hz; mix and feedback are fractions scaled by 100, so a mix of 0.3
        // shows as 30.
        rateSlider.setValue(MathUtils.toSliderPosition(settings.delayMs, 1.0, 2000.0));
        BaseAudioSheetFragment.setSnappedValue(settings.feedback * 100.0, depthSlider);
        cutoffSlider.setValue(MathUtils.toSliderPosition(settings.cutoffHz, 200.0, 20000.0));
        enabledSwitch.setChecked(settings.enabled);
        // The invert switch shows the opposite of normalPhase, so normalPhase true leaves it
        // unchecked.
        invertSwitch.setChecked(!settings.normalPhase);
        delayView.setDelay(settings);
        updatePresetChip();
        updateSliderLabels();
        suppressUpdates = false;
    }

    public void updatePresetChip() {
        // Restores the caller's flag instead of clearing it, so suppression stays on inside
        // syncUiFromSettings until that method ends.
        boolean previousSuppressUpdates = suppressUpdates;
        suppressUpdates = true;
        AudioSettings2 current = settings;
        // Find the preset whose interval and feedback match the current settings.
        DelayPreset preset = null;
        for (DelayPreset candidate : DelayPreset.values()) {
            // Exact double equality; the first preset in enum order whose delayMs and feedback
            // both match wins.
            if (current.delayMs == candidate.delayMs && current.feedback == candidate.feedback) {
                preset = candidate;
                break;
            }
        }
        // When no preset matches, -1 is passed as the tag.
        BaseAudioSheetFragment.checkChipByTag(presetGroup, preset != null ? preset.ordinal() : -1);
        suppressUpdates = previousSuppressUpdates;
    }

    public void updateSliderLabels() {
        // Labels come from slider positions, not settings: position 30 rounds to 30 and is
        // formatted with formatPercent(0.3).
        BaseAudioSheetFragment.setSliderLabel(mixSlider, formatPercent(Math.round(mixSlider.getValue()) / 100.0));
        BaseAudioSheetFragment.setSliderLabel(rateSlider, formatString(
                new Object[]{Math.round(MathUtils.fromSliderPosition(rateSlider.getValue(), 1.0, 2000.0))},
                R.string.interval_format));
        BaseAudioSheetFragment.setSliderLabel(depthSlider, formatPercent(Math.round(depthSlider.getValue()) / 100.0));
        BaseAudioSheetFragment.setSliderLabel(cutoffSlider, MathUtils.formatFrequency(getContext(), MathUtils.roundFrequency(MathUtils.fromSliderPosition(cutoffSlider.getValue(), 200.0, 20000.0))));
    }

    @Override
    public void onPrepared(AudioProject p, Bundle savedInstanceState) {
        Effect selected = findSelectedEffect();
        // Null or any other effect type fails this check and closes the panel.
        if (!(selected instanceof AudioSettings2)) {
            dismiss();
            return;
        }
        settings = (AudioSettings2) selected;
        syncUiFromSettings();
        // Listeners are attached after the initial sync, so the values it sets are not reported to
        // them; all four sliders share one listener.
        SliderChangeListener sliderListener = new SliderChangeListener(this, (byte) 14);
        presetGroup.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 25));
        for (EditorSlider f : new EditorSlider[]{mixSlider, rateSlider, depthSlider, cutoffSlider}) {
            f.addOnChangeListener(sliderListener);
        }
        enabledSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, (byte) 0));
        invertSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, (byte) 1));
    }

    @Override
    public void inflateContent(LayoutInflater inflater) {
        delayView = new DelayView(getContext());
        container.addView(delayView);
        DelayPreset[] presetValues = DelayPreset.values();
        int[] presetLabelRes = new int[presetValues.length];
        for (int i = 0; i < presetLabelRes.length; i++) {
            presetLabelRes[i] = presetValues[i].nameResId;
        }
        presetGroup = addTitledChipGroup(inflater, R.string.presets, presetLabelRes);
        bindChips(presetGroup, "delay");
        enabledSwitch = addSwitch(R.string.enable);
        invertSwitch = addSwitch(R.string.invert);
        AudioProject.newUuid();
        new JSONObject();
        mixSlider = addSlider(inflater, R.string.dry_wet, 0f, 100f);
        mixSlider.setStepSize(1f);
        // Neutral marks are 30 percent mix, 300 ms interval, 35 percent feedback and 6000 Hz
        // cutoff, the last two through the same slider mapping.
        BaseAudioSheetFragment.setNeutralValue(30.0, mixSlider);
        addSectionRow(inflater);
        rateSlider = addSlider(inflater, R.string.interval, 0f, 1000f);
        BaseAudioSheetFragment.setNeutralValue(MathUtils.toSliderPosition(300.0, 1.0, 2000.0), rateSlider);
        depthSlider = addSlider(inflater, R.string.feedback, 0f, 90f);
        depthSlider.setStepSize(1f);
        BaseAudioSheetFragment.setNeutralValue(35.0, depthSlider);
        cutoffSlider = addSlider(inflater, R.string.cutoff_frequency, 0f, 1000f);
        BaseAudioSheetFragment.setNeutralValue(MathUtils.toSliderPosition(6000.0, 200.0, 20000.0), cutoffSlider);
    }
}
