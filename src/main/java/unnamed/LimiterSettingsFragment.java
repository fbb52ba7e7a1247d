/*
 * A limiter bottom-sheet fragment that builds its own graph, preset chips, enable switch and two
 * sliders. It copies a LimiterEffect into them and labels the sliders. inflateContent must run
 * first to create the views, then onPrepared loads the selected effect and attaches listeners.
 * populateViews and applyEffect write settings into the widgets. The selected preset chip is found
 * by matching ceilingDbtp and releaseMs exactly against each GradientType preset.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.Locale;

import org.json.JSONObject;

public final class LimiterSettingsFragment extends BaseEffectFragment {
    public EditorSlider inputGainSlider;
    /**
     * True while populateViews or updatePresetSelection write widget state from code.
     */
    public boolean updatingFlag;
    public EditorSlider outputCeilingSlider;

    public LimiterEffect settings;
    public DecibelGraphView limiterView;
    public SwitchMaterial enableSwitch;
    public ChipGroup presetChipGroup;

    @Override
    public final int getTitleResId() {
        return 2131886342;
    }


    @Override
    public final void onSelectionChanged(int index, boolean fromUser) {
        int idx = indexOfSelected();
        DecibelGraphView view = limiterView;
        if (view != null) {
            float reduction = Float.NaN;
            // The graph shows a reduction value only for a user change with a valid selected index
            // into bufferB. Otherwise NaN is passed.
            if (fromUser && idx >= 0 && idx < bufferB.length) {
                reduction = bufferB[idx];
            }
            view.setReduction(reduction);
        }
    }

    @Override
    public final void applyEffect(Effect effect) {
        // Stores the effect, swaps it into the project and refreshes every widget from it.
        settings = (LimiterEffect) effect;
        replaceEffect(settings);
        populateViews();
    }

    @Override
    public final Effect createEffect() {
        // Returns the same instance the widgets were loaded from, not a copy.
        return settings;
    }

    public final void populateViews() {
        updatingFlag = true;
        // inputGainSlider is set from ceilingDbtp. outputCeilingSlider is set from releaseMs,
        // mapped into slider position over a 10 to 1000 range.
        BaseAudioSheetFragment.setSnappedValue(settings.ceilingDbtp, inputGainSlider);
        outputCeilingSlider.setValue(MathUtils.toSliderPosition(settings.releaseMs, 10.0, 1000.0));
        enableSwitch.setChecked(settings.enabled);
        updatePresetSelection();
        updateSliderLabels();
        updatingFlag = false;
    }

    public final void updatePresetSelection() {
        // The earlier flag value is saved and restored, so a call from inside populateViews leaves
        // the flag true until populateViews ends.
        boolean wasUpdating = updatingFlag;
        GradientType gradientType = null;
        updatingFlag = true;
        LimiterEffect settings = this.settings;
        GradientType[] presets = GradientType.values();
        int length = presets.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            GradientType preset = presets[i];
            if (settings.ceilingDbtp == preset.ceilingDbtp && settings.releaseMs == preset.releaseMs) {
                gradientType = preset;
                break;
            }
            i++;
        }
        // When no preset matches both values exactly, -1 is passed.
        BaseAudioSheetFragment.checkChipByTag(presetChipGroup, (gradientType != null ? gradientType.ordinal() : -1));

        updatingFlag = wasUpdating;
    }

    public final void updateSliderLabels() {
        // The input label shows the slider value to one decimal in the default locale. The ceiling
        // label maps the slider position back to the 10 to 1000 range and rounds it to a whole
        // number.
        BaseAudioSheetFragment.setSliderLabel(inputGainSlider, getFormattedString(new Object[]{String.format(Locale.getDefault(), "%.1f", Checks2.roundScaled(inputGainSlider, 10.0f) / 10.0d)}, 2131887550));
        BaseAudioSheetFragment.setSliderLabel(outputCeilingSlider, getFormattedString(new Object[]{Math.round(MathUtils.fromSliderPosition(outputCeilingSlider.getValue(), 10.0d, 1000.0d))}, 2131886739));
    }

    @Override
    public final void onPrepared(AudioProject audioProject, Bundle bundle) {
        // If the selected effect is not a LimiterEffect the sheet is dismissed, and no listeners
        // are attached.
        Effect initialEffect = findSelectedEffect();

        if (!(initialEffect instanceof LimiterEffect)) {
            dismiss();
        } else {
            settings = (LimiterEffect) initialEffect;
            populateViews();
            byte changeCode = 16;
            // One listener instance serves both sliders.
            SliderChangeListener listener = new SliderChangeListener(this, changeCode);
            presetChipGroup.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 28));

            inputGainSlider.addOnChangeListener(listener);
            outputCeilingSlider.addOnChangeListener(listener);
            enableSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 7));
        }
    }

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        // The graph is added first, so it sits above the chips and controls in the container.
        DecibelGraphView limiterView = new DecibelGraphView(requireContext());
        this.limiterView = limiterView;
        container.addView(limiterView);

        GradientType[] types = GradientType.values();
        int[] chipIds = new int[types.length];

        // Chip ids follow GradientType declaration order.
        for (int i = 0; i < types.length; i++) {
            chipIds[i] = types[i].chipId;
        }
        presetChipGroup = addTitledChipGroup(inflater, 2131886628, chipIds);

        bindChips(presetChipGroup, "limiter");
        enableSwitch = addSwitch(2131886346);
        addSectionRow(inflater);

        AudioProject.newUuid();
        new JSONObject();
        // Ranges from -20 to 0 in 0.1 steps, with -1 as its neutral value.
        inputGainSlider = addSlider(inflater, 2131886395, -20.0f, 0.0f);
        inputGainSlider.setStepSize(0.1f);
        BaseAudioSheetFragment.setNeutralValue(-1.0d, inputGainSlider);
        outputCeilingSlider = addSlider(inflater, 2131886526, 0.0f, 1000.0f);
        // The neutral mark is the slider position that maps to 50 in the 10 to 1000 range.
        BaseAudioSheetFragment.setNeutralValue(MathUtils.toSliderPosition(50.0d, 10.0d, 1000.0d), outputCeilingSlider);

    }
}
