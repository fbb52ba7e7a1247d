/*
 * An effect sheet for a de-esser. inflateContent builds a reduction graph, a mode chip group, auto
 * and bypass switches, and frequency, threshold and max reduction sliders. onPrepared takes the
 * selected EffectParams, fills the controls through refreshUi, and only then attaches listeners,
 * so the initial values fire no listener. The updating flag is true while this code itself sets
 * control values. onSelectionChanged feeds the graph one value from bufferB for the selected
 * index.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import org.json.JSONObject;

public final class DeEsserFragment extends BaseEffectFragment {
    /**
     * The effect being edited. applyEffect replaces it, and createEffect returns it unchanged.
     */
    public EffectParams settings;
    public EditorSlider frequencySlider;
    public EditorSlider thresholdSlider;
    public EditorSlider maxReductionSlider;
    public ChipGroup modeChips;
    public SwitchMaterial autoSwitch;
    public SwitchMaterial bypassSwitch;
    public boolean updating;
    public DecibelGraphView reductionView;

    @Override
    public final void applyEffect(Effect effect) {
        // replaceEffect receives the new params, and settings is updated in the same expression,
        // before the controls are refreshed from it.
        replaceEffect(this.settings = (EffectParams) effect);
        refreshUi();
    }

    @Override
    public final Effect createEffect() {
        return this.settings;
    }

    @Override
    public final int getTitleResId() {
        return 2131886331;
    }

    @Override
    public final void inflateContent(LayoutInflater layoutInflater) {
        DecibelGraphView decibelGraphView = new DecibelGraphView(requireContext());
        this.reductionView = decibelGraphView;
        this.container.addView(decibelGraphView);
        EffectType[] strengthArrValues = EffectType.values();
        int length = strengthArrValues.length;
        int[] iArr = new int[length];
        // Chip resources are taken in EffectType enum order, which is the order updateModeChips
        // relies on when it passes an ordinal to checkChipByTag.
        for (int i = 0; i < length; i++) {
            iArr[i] = strengthArrValues[i].themeRes;
        }
        ChipGroup chipGroupAddChipGroupFromRes = addTitledChipGroup(layoutInflater, 2131886155, iArr);
        this.modeChips = chipGroupAddChipGroupFromRes;
        bindChips(chipGroupAddChipGroupFromRes, "deEsser");
        this.autoSwitch = addSwitch(2131886213);
        this.bypassSwitch = addSwitch(2131886346);
        addSectionRow(layoutInflater);
        AudioProject.newUuid();
        new JSONObject();
        // The frequency slider runs from 0 to 1000. MathUtils.toSliderPosition maps hertz in the
        // 2000–16000 range onto it, and the neutral mark sits at 6000 Hz.
        EditorSlider editorSliderAddSlider = addSlider(layoutInflater, 2131886317, 0.0f, 1000.0f);
        this.frequencySlider = editorSliderAddSlider;
        BaseAudioSheetFragment.setNeutralValue(MathUtils.toSliderPosition(6000.0d, 2000.0d, 16000.0d), editorSliderAddSlider);
        // The threshold runs from -60 to 0 in steps of 0.5 with a neutral mark at -24. Max
        // reduction runs from 0 to 24 in steps of 0.5 with a neutral mark at 8.
        EditorSlider editorSliderAddSlider2 = addSlider(layoutInflater, 2131886630, -60.0f, 0.0f);
        this.thresholdSlider = editorSliderAddSlider2;
        editorSliderAddSlider2.setStepSize(0.5f);
        BaseAudioSheetFragment.setNeutralValue(-24.0d, this.thresholdSlider);
        EditorSlider editorSliderAddSlider3 = addSlider(layoutInflater, 2131886510, 0.0f, 24.0f);
        this.maxReductionSlider = editorSliderAddSlider3;
        editorSliderAddSlider3.setStepSize(0.5f);
        BaseAudioSheetFragment.setNeutralValue(8.0d, this.maxReductionSlider);
    }

    @Override
    public final void onPrepared(AudioProject audioProject, Bundle bundle) {
        Effect effectFindSelectedEffect = findSelectedEffect();
        // If the selected effect is not EffectParams, the sheet is dismissed and no listeners are
        // attached.
        if (!(effectFindSelectedEffect instanceof EffectParams)) {
            dismiss();
            return;
        }
        this.settings = (EffectParams) effectFindSelectedEffect;
        refreshUi();
        // One SliderChangeListener instance is shared by all three sliders. The chips and each
        // switch get their own listener, told apart by kind.
        SliderChangeListener sliderChangeListener = new SliderChangeListener(this, (byte) 13);
        this.modeChips.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 24));
        for (Slider slider : new Slider[]{this.frequencySlider, this.thresholdSlider, this.maxReductionSlider}) {
            slider.addOnChangeListener(sliderChangeListener);
        }
        this.autoSwitch.setOnCheckedChangeListener(new ToggleListener(this, (byte) 0));
        this.bypassSwitch.setOnCheckedChangeListener(new ToggleListener(this, (byte) 1));
    }

    @Override
    public final void onSelectionChanged(int index, boolean active) {
        float f;
        int iIndexOfSelected = indexOfSelected();
        DecibelGraphView decibelGraphView = this.reductionView;
        if (decibelGraphView != null) {
            // NaN is sent when the selection is inactive or the index is out of range of bufferB.
            // For example, -1 from indexOfSelected clears the reading instead of throwing.
            if (active && iIndexOfSelected >= 0 && iIndexOfSelected < this.bufferB.length) {
                f = this.bufferB[iIndexOfSelected];
            } else {
                f = Float.NaN;
            }
            decibelGraphView.setReduction(f);
        }
    }

    public final void refreshUi() {
        this.updating = true;
        // The frequency is converted from hertz to the slider's 0–1000 scale with the same range
        // used when the slider was built.
        this.frequencySlider.setValue(MathUtils.toSliderPosition(this.settings.frequency, 2000.0d, 16000.0d));
        BaseAudioSheetFragment.setSnappedValue(this.settings.threshold, this.thresholdSlider);
        BaseAudioSheetFragment.setSnappedValue(this.settings.maxReduction, this.maxReductionSlider);
        this.autoSwitch.setChecked(this.settings.auto);
        // The bypass switch shows the inverse of enabled.
        this.bypassSwitch.setChecked(!this.settings.enabled);
        updateModeChips();
        updateSliderLabels();
        this.updating = false;
    }

    public final void updateModeChips() {
        // The previous value is saved and restored, so a call from refreshUi leaves updating true
        // until refreshUi clears it.
        boolean wasUpdating = this.updating;
        this.updating = true;
        EffectParams effectParams = this.settings;
        EffectType strength = null;
        for (EffectType candidate : EffectType.values()) {
            // A mode matches only when maxReduction equals the strength's value exactly and the
            // threshold is exactly -24. Otherwise -1 is passed, so a threshold of -23.5 selects no
            // mode.
            if (effectParams.maxReduction == candidate.strength && effectParams.threshold == -24.0d) {
                strength = candidate;
                break;
            }
        }
        BaseAudioSheetFragment.checkChipByTag(this.modeChips, strength != null ? strength.ordinal() : -1);
        this.updating = wasUpdating;
    }

    public final void updateSliderLabels() {
        EditorSlider editorSlider = this.frequencySlider;
        // The label converts the slider position back to hertz and snaps it before formatting, so
        // it shows the snapped frequency rather than the raw slider value.
        BaseAudioSheetFragment.setSliderLabel(editorSlider, MathUtils.formatFrequency(requireContext(), MathUtils.roundFrequency(MathUtils.fromSliderPosition(editorSlider.getValue(), 2000.0d, 16000.0d))));
        EditorSlider editorSlider2 = this.thresholdSlider;
        BaseAudioSheetFragment.setSliderLabel(editorSlider2, formatSignedDb(Checks2.checkedValue(editorSlider2, 2.0f) / 2.0d));
        EditorSlider editorSlider3 = this.maxReductionSlider;
        BaseAudioSheetFragment.setSliderLabel(editorSlider3, formatSignedDb(Checks2.checkedValue(editorSlider3, 2.0f) / 2.0d));
    }
}
