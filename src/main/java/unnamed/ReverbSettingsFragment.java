/*
 * Settings sheet for one reverb-style effect. It builds a preview view, a preset chip group, an
 * on/off switch and six sliders, then keeps them in step with the ToneParams held in
 * reverbSettings. onPrepared takes the selected effect, fills the controls and attaches listeners,
 * while applyEffect swaps in new settings and rebinds. Stored fractions appear as 0 to 100 on the
 * sliders, the cutoff slider maps 200 to 20000 Hz onto a 0 to 1000 range, and a preset chip is
 * checked only when the settings match that preset exactly.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import org.json.JSONObject;

public final class ReverbSettingsFragment
extends BaseEffectFragment {
    public DelayView reverbView;
    public EditorSlider roomSizeSlider;
    public EditorSlider dampingSlider;
    public EditorSlider wetLevelSlider;
    public EditorSlider dryLevelSlider;
    public EditorSlider widthSlider;
    public EditorSlider cutoffSlider;
    public SwitchMaterial enabledSwitch;
    public ChipGroup presetChipGroup;
    /**
     * The current settings object; createEffect returns this same instance.
     */
    public ToneParams reverbSettings;
    /**
     * True while the controls are being set from code; bindSliders holds it for the whole rebind.
     */
    public boolean updatingUi;

    @Override
    public final void applyEffect(Effect effect) {
        this.reverbSettings = (ToneParams)effect;
        // The effect and preview are refreshed before the controls are moved to the new values.
        this.bindReverbState();
        this.bindSliders();
    }

    @Override
    public final Effect createEffect() {
        return this.reverbSettings;
    }

    @Override
    public final int getTitleResId() {
        return 2131886355;
    }

    public final void bindReverbState() {
        this.replaceEffect(this.reverbSettings);
        this.reverbView.setReverb(this.reverbSettings);
    }

    public final void bindSliders() {
        this.updatingUi = true;
        // Fractions from 0 to 1 are scaled to the 0 to 100 slider range, while width is passed
        // unscaled.
        BaseAudioSheetFragment.setSnappedValue(this.reverbSettings.roomSize * 100.0, this.roomSizeSlider);
        BaseAudioSheetFragment.setSnappedValue(this.reverbSettings.damping * 100.0, this.dampingSlider);
        BaseAudioSheetFragment.setSnappedValue(this.reverbSettings.wetLevel * 100.0, this.wetLevelSlider);
        BaseAudioSheetFragment.setSnappedValue(this.reverbSettings.dryLevel * 100.0, this.dryLevelSlider);
        BaseAudioSheetFragment.setSnappedValue(this.reverbSettings.width, this.widthSlider);
        // The cutoff in Hz becomes a position on the 0 to 1000 slider, with 200 and 20000 as the
        // ends of the mapping.
        this.cutoffSlider.setValue(MathUtils.toSliderPosition(this.reverbSettings.cutoff, 200.0, 20000.0));
        this.enabledSwitch.setChecked(this.reverbSettings.enabled);
        this.reverbView.setReverb(this.reverbSettings);
        // The preset and the labels are updated last, from the slider values just set.
        this.updatePresetSelection();
        this.updateSliderLabels();
        this.updatingUi = false;
    }

    public final void updatePresetSelection() {
        // The previous flag is saved and restored, so a call from inside bindSliders leaves it
        // true until bindSliders clears it.
        boolean wasUpdating = this.updatingUi;
        this.updatingUi = true;
        ToneParams toneParams = this.reverbSettings;
        AcousticSpace acousticSpace = null;
        for (AcousticSpace candidate : AcousticSpace.values()) {
            // Matching uses exact double equality on four fields, so any hand-tuned value leaves
            // no preset checked; room size and cutoff are not compared.
            if (toneParams.damping == candidate.density && toneParams.wetLevel == candidate.damping && toneParams.dryLevel == candidate.wetness && toneParams.width == candidate.delayMs) {
                acousticSpace = candidate;
                break;
            }
        }
        // The index is -1 when no preset matches.
        int index = acousticSpace != null ? acousticSpace.ordinal() : -1;
        BaseAudioSheetFragment.checkChipByTag(this.presetChipGroup, index);
        this.updatingUi = wasUpdating;
    }

    public final void updateSliderLabels() {
        Slider slider = this.roomSizeSlider;
        // Each label comes from the rounded slider value turned back into a fraction; for example,
        // 37.6 shows as formatPercent(0.38).
        BaseAudioSheetFragment.setSliderLabel(slider, this.formatPercent((double)Math.round(slider.getValue()) / 100.0));
        slider = this.dampingSlider;
        BaseAudioSheetFragment.setSliderLabel(slider, this.formatPercent((double)Math.round(slider.getValue()) / 100.0));
        slider = this.wetLevelSlider;
        BaseAudioSheetFragment.setSliderLabel(slider, this.formatPercent((double)Math.round(slider.getValue()) / 100.0));
        slider = this.dryLevelSlider;
        BaseAudioSheetFragment.setSliderLabel(slider, this.formatPercent((double)Math.round(slider.getValue()) / 100.0));
        slider = this.widthSlider;
        // Width is shown as a whole number through a format string instead of as a percentage.
        Object[] formatArgs = new Object[]{Math.round(slider.getValue())};
        BaseAudioSheetFragment.setSliderLabel(slider, this.formatString(formatArgs, 2131886739));
        slider = this.cutoffSlider;
        // The cutoff label turns the slider position back into Hz, rounds it and formats it as a
        // frequency.
        BaseAudioSheetFragment.setSliderLabel(slider, MathUtils.formatFrequency(this.requireContext(), MathUtils.roundFrequency(MathUtils.fromSliderPosition(this.cutoffSlider.getValue(), 200.0, 20000.0))));
    }

    @Override
    public final void inflateContent(LayoutInflater layoutInflater) {
        this.reverbView = new DelayView(this.requireContext());
        this.container.addView(this.reverbView);
        // There is one chip per AcousticSpace, listed in ordinal order, which is also the index
        // updatePresetSelection checks.
        AcousticSpace[] acousticSpaces = AcousticSpace.values();
        int[] nameResIds = new int[acousticSpaces.length];
        for (int i = 0; i < nameResIds.length; ++i) {
            nameResIds[i] = acousticSpaces[i].nameResId;
        }
        this.presetChipGroup = this.addTitledChipGroup(layoutInflater, 2131886539, nameResIds);
        this.bindChips(this.presetChipGroup, "reverb");
        this.enabledSwitch = this.addSwitch(2131886346);
        AudioProject.newUuid();
        new JSONObject();
        this.roomSizeSlider = this.addSlider(layoutInflater, 2131886344, 0.0f, 100.0f);
        this.roomSizeSlider.setStepSize(1.0f);
        // Each percentage slider gets a step of 1 and a neutral value: 25, 50, 70, 50 and 10 in
        // the order the sliders are added.
        BaseAudioSheetFragment.setNeutralValue(25.0, this.roomSizeSlider);
        this.addSectionRow(layoutInflater);
        this.dampingSlider = this.addSlider(layoutInflater, 2131886536, 0.0f, 100.0f);
        this.dampingSlider.setStepSize(1.0f);
        BaseAudioSheetFragment.setNeutralValue(50.0, this.dampingSlider);
        this.wetLevelSlider = this.addSlider(layoutInflater, 2131887513, 0.0f, 100.0f);
        this.wetLevelSlider.setStepSize(1.0f);
        BaseAudioSheetFragment.setNeutralValue(70.0, this.wetLevelSlider);
        this.dryLevelSlider = this.addSlider(layoutInflater, 2131886535, 0.0f, 100.0f);
        this.dryLevelSlider.setStepSize(1.0f);
        BaseAudioSheetFragment.setNeutralValue(50.0, this.dryLevelSlider);
        this.widthSlider = this.addSlider(layoutInflater, 2131886537, 0.0f, 100.0f);
        this.widthSlider.setStepSize(1.0f);
        BaseAudioSheetFragment.setNeutralValue(10.0, this.widthSlider);
        this.cutoffSlider = this.addSlider(layoutInflater, 2131886363, 0.0f, 1000.0f);
        // The cutoff's neutral point is 7000 Hz, converted to a slider position the same way
        // bindSliders converts the stored cutoff.
        double d = MathUtils.toSliderPosition(7000.0, 200.0, 20000.0);
        BaseAudioSheetFragment.setNeutralValue(d, this.cutoffSlider);
    }

    @Override
    public final void onPrepared(AudioProject audioProject, Bundle bundle) {
        Effect effect = this.findSelectedEffect();
        // If the selected effect is not a ToneParams, there is nothing to edit, so the sheet
        // closes.
        if (!(effect instanceof ToneParams)) {
            this.dismiss();
            return;
        }
        this.reverbSettings = (ToneParams)effect;
        // The controls are filled before listeners are attached, so setting the initial values
        // does not reach those listeners.
        this.bindSliders();
        // One change listener is shared by all six sliders.
        SliderChangeListener sliderChangeListener = new SliderChangeListener(this, (byte)18);
        CallbackWrapper callbackWrapper = new CallbackWrapper(this, (byte)29);
        this.presetChipGroup.setOnCheckedStateChangeListener(callbackWrapper);
        int index = 0;
        Slider[] sliders = new Slider[]{this.roomSizeSlider, this.dampingSlider, this.wetLevelSlider, this.dryLevelSlider, this.widthSlider, this.cutoffSlider};
        int count = sliders.length;
        while (index < count) {
            sliders[index].addOnChangeListener(sliderChangeListener);
            ++index;
        }
        CheckedChangeDispatcher checkedChangeDispatcher = new CheckedChangeDispatcher(this, (byte)9);
        this.enabledSwitch.setOnCheckedChangeListener(checkedChangeDispatcher);
    }
}
