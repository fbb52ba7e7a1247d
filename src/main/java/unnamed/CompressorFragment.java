/*
 * Editor sheet for a compressor effect. inflateContent builds the gauge, the preset and mode chip
 * groups, two switches and seven sliders. onPrepared loads the selected CompressorSettings2, or
 * dismisses if there is none, fills the widgets and only then attaches listeners. updateSliders
 * copies settings into the widgets while the updating flag is raised. applyEffect swaps in new
 * settings, commits them and resyncs the widgets. onSelectionChanged feeds per-index values from
 * bufferC and bufferB into the gauge.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class CompressorFragment extends BaseEffectFragment {
    /**
     * Values under 10 keep one decimal and larger ones round to whole numbers: 3.14 gives
     * round(31.4) / 10 = 3.1, and 123.6 gives 124.0.
     */
    public static double roundValue(final double n) {
        if (n < 10.0) {
            return Math.round(n * 10.0) / 10.0;
        }
        return Math.round(n);
    }

    public CompressorSettings2 settings;
    public EditorSlider thresholdSlider;
    public EditorSlider ratioSlider;
    public EditorSlider kneeSlider;
    public EditorSlider attackSlider;
    public EditorSlider releaseSlider;
    public EditorSlider makeupSlider;
    public ChipGroup presetChips;
    public GaugeView compressorView;
    public SwitchMaterial autoSwitch;
    public ChipGroup modeChips;
    /**
     * True while the fragment writes widget values itself. updatePresetSelection saves and
     * restores it rather than clearing it, so the flag stays up through the rest of updateSliders.
     */
    public boolean updating;
    /**
     * Bound to settings.lookaheadMs, ranging from 0 to 10 in 0.5 steps. Its label is built by
     * formatValue.
     */
    public EditorSlider mixSlider;
    /**
     * Bound to settings.autoMakeup. While it is checked, the makeup slider's row is hidden.
     */
    public SwitchMaterial lookaheadSwitch;

    @Override
    public final int getTitleResId() {
        return 2131886328;
    }

    /**
     * When b is true and the index is valid with a non-NaN bufferB entry, the gauge shows bufferC
     * and bufferB at that index; otherwise both gauge values are set to NaN. The gauge is
     * invalidated only when a value actually changes.
     */
    @Override
    public final void onSelectionChanged(final int n, final boolean b) {
        if (this.compressorView != null) {
            final int indexOfSelected = this.indexOfSelected();
            if (b && indexOfSelected >= 0) {
                final float[] bufferB = this.bufferB;
                // Only bufferB's length bounds the index, so bufferC must be at least as long.
                if (indexOfSelected < bufferB.length && !Float.isNaN(bufferB[indexOfSelected])) {
                    final GaugeView compressorView = this.compressorView;
                    final float n2 = this.bufferC[indexOfSelected];
                    final float n3 = bufferB[indexOfSelected];
                    // Float.compare is used instead of ==, so a NaN compared with NaN counts as
                    // equal.
                    if (Float.compare(n2, compressorView.currentValue) != 0 || Float.compare(n3, compressorView.alarmValue) != 0) {
                        compressorView.currentValue = n2;
                        compressorView.alarmValue = n3;
                        compressorView.invalidate();
                        return;
                    }
                    return;
                }
            }
            final GaugeView compressorView2 = this.compressorView;
            // Because Float.compare(NaN, NaN) is 0, a gauge that is already blank is not redrawn
            // again.
            if (Float.compare(Float.NaN, compressorView2.currentValue) != 0 || Float.compare(Float.NaN, compressorView2.alarmValue) != 0) {
                compressorView2.currentValue = Float.NaN;
                compressorView2.alarmValue = Float.NaN;
                compressorView2.invalidate();
            }
        }
    }

    @Override
    public final void applyEffect(final Effect effect) {
        this.settings = (CompressorSettings2)effect;
        this.applySettings();
        this.updateSliders();
    }

    @Override
    public final Effect createEffect() {
        return this.settings;
    }

    /**
     * Commits the settings through replaceEffect and points the gauge at them. No slider changes
     * here, which is why applyEffect calls updateSliders afterwards.
     */
    public final void applySettings() {
        this.replaceEffect(this.settings);
        this.compressorView.setCompressor(this.settings);
    }

    /**
     * Whole numbers print with no decimals (5.0 becomes "5") and others print with one decimal in
     * the default locale (12.5 becomes "12.5"). The result is inserted into a string resource
     * through formatString.
     */
    public final String formatValue(final double n) {
        String s;
        if (n == Math.rint(n)) {
            s = String.valueOf((long)n);
        }
        else {
            s = String.format(Locale.getDefault(), "%.1f", Double.valueOf(n));
        }
        return this.formatString(new Object[] { s }, 2131887556);
    }

    /**
     * Each stepped slider is read through Checks2.checkedValue with a factor and then divided by
     * that same factor: 2 for the half-step sliders and 10 for the ratio slider's tenth steps.
     */
    public final void updateLabels() {
        BaseAudioSheetFragment.setSliderLabel(this.thresholdSlider, this.formatSignedDb(Checks2.checkedValue(this.thresholdSlider, 2.0f) / 2.0));
        String decibels;
        // Positions at or above 20.050001, midway between the 20.0 and 20.1 stops, show an
        // infinite ratio. That way float noise on the 20.1 stop, which updateSliders uses for
        // infinity, still counts.
        if (this.ratioSlider.getValue() >= 20.050001f) {
            decibels = MathUtils.formatDecibels(this.requireContext(), Double.POSITIVE_INFINITY);
        }
        else {
            decibels = MathUtils.formatDecibels(this.requireContext(), Checks2.checkedValue(this.ratioSlider, 10.0f) / 10.0);
        }
        BaseAudioSheetFragment.setSliderLabel(this.ratioSlider, decibels);
        BaseAudioSheetFragment.setSliderLabel(this.kneeSlider, this.formatSignedDb(Checks2.checkedValue(this.kneeSlider, 2.0f) / 2.0));
        // The attack and release sliders run from 0 to 1000. MathUtils maps each position into
        // 0.1–200 and 5–2000 respectively, and roundValue trims the shown value.
        BaseAudioSheetFragment.setSliderLabel(this.attackSlider, this.formatValue(roundValue(MathUtils.fromSliderPosition(this.attackSlider.getValue(), 0.1, 200.0))));
        BaseAudioSheetFragment.setSliderLabel(this.releaseSlider, this.formatValue(roundValue(MathUtils.fromSliderPosition(this.releaseSlider.getValue(), 5.0, 2000.0))));
        BaseAudioSheetFragment.setSliderLabel(this.makeupSlider, this.formatSignedDb(Checks2.checkedValue(this.makeupSlider, 2.0f) / 2.0));
        BaseAudioSheetFragment.setSliderLabel(this.mixSlider, this.formatValue(Checks2.checkedValue(this.mixSlider, 2.0f) / 2.0));
    }

    // Checks the preset chip whose values match the current settings, or none.
    public final void updatePresetSelection() {
        // Keeps the old flag instead of clearing it at the end, so a call from updateSliders
        // leaves updating true until that method ends.
        final boolean updating = this.updating;
        this.updating = true;
        final CompressorSettings2 settings = this.settings;
        final CompressorPreset[] values = CompressorPreset.values();
        CompressorPreset tag = null;
        for (int length = values.length, i = 0; i < length; ++i) {
            final CompressorPreset preset = values[i];
            // A preset matches only when autoMakeup is on. Makeup gain, lookahead, mode and
            // enabled are not compared, and each other field must equal the preset's exactly as a
            // double.
            if (settings.thresholdDb == preset.thresholdDb && settings.ratio == preset.ratio && settings.kneeDb == preset.kneeDb && settings.attackMs == preset.attackMs && settings.releaseMs == preset.releaseMs && settings.autoMakeup) {
                tag = preset;
                break;
            }
        }
        // -1 checks no chip when no preset matches.
        BaseAudioSheetFragment.checkChipByTag(this.presetChips, (tag != null) ? tag.ordinal() : -1);
        this.updating = updating;
    }

    public final void updateSliders() {
        this.updating = true;
        BaseAudioSheetFragment.setSnappedValue(this.settings.thresholdDb, this.thresholdSlider);
        // An infinite ratio goes to the extra stop 20.1. Finite ratios are capped at 20 so they
        // never land on that stop.
        BaseAudioSheetFragment.setSnappedValue(Double.isInfinite(this.settings.ratio) ? 20.100000381469727 : Math.min(this.settings.ratio, 20.0), this.ratioSlider);
        BaseAudioSheetFragment.setSnappedValue(this.settings.kneeDb, this.kneeSlider);
        // The attack and release sliders have no step size, so they take the mapped position
        // directly instead of a snapped value.
        this.attackSlider.setValue(MathUtils.toSliderPosition(this.settings.attackMs, 0.1, 200.0));
        this.releaseSlider.setValue(MathUtils.toSliderPosition(this.settings.releaseMs, 5.0, 2000.0));
        BaseAudioSheetFragment.setSnappedValue(this.settings.makeupGain, this.makeupSlider);
        // When autoMakeup is on, the next line removes the makeup slider's row with 8 (View.GONE);
        // otherwise it shows it with 0 (View.VISIBLE).
        this.lookaheadSwitch.setChecked(this.settings.autoMakeup);
        ((View)this.makeupSlider.getParent()).setVisibility(this.settings.autoMakeup ? 8 : 0);
        BaseAudioSheetFragment.setSnappedValue(this.settings.lookaheadMs, this.mixSlider);
        // Mode chip tag 1 is used when rmsDetector is set, and tag 0 otherwise.
        BaseAudioSheetFragment.checkChipByTag(this.modeChips, this.settings.rmsDetector ? 1 : 0);
        this.autoSwitch.setChecked(this.settings.enabled);
        this.compressorView.setCompressor(this.settings);
        // Runs after every widget is set and while updating is still true, then labels are
        // refreshed last.
        this.updatePresetSelection();
        this.updateLabels();
        this.updating = false;
    }

    /**
     * Every other effect type dismisses the sheet right away, before any widget is filled.
     */
    @Override
    public final void onPrepared(final AudioProject audioProject, final Bundle bundle) {
        final Effect selectedEffect = this.findSelectedEffect();
        if (!(selectedEffect instanceof CompressorSettings2)) {
            this.dismiss();
            return;
        }
        this.settings = (CompressorSettings2)selectedEffect;
        // Widgets are filled before any listener is attached, so this first fill reaches none of
        // them.
        this.updateSliders();
        // One listener instance is shared by all seven sliders in the array below.
        final SliderChangeListener sliderChangeListener = new SliderChangeListener(this, (byte) 12);
        this.presetChips.setOnCheckedStateChangeListener(new ChipCheckedListener(this, (byte) 0));
        final Slider[] array2;
        final Slider[] array = array2 = new Slider[7];
        array2[0] = this.thresholdSlider;
        array2[1] = this.ratioSlider;
        array2[2] = this.kneeSlider;
        array2[3] = this.attackSlider;
        array2[4] = this.releaseSlider;
        array2[5] = this.makeupSlider;
        array2[6] = this.mixSlider;
        for (int length = array.length, i = 0; i < length; ++i) {
            array[i].addOnChangeListener(sliderChangeListener);
        }
        this.lookaheadSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, (byte) 0));
        this.modeChips.setOnCheckedStateChangeListener(new ChipCheckedListener(this, (byte) 1));
        this.autoSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, (byte) 1));
    }

    /**
     * The order of the add calls sets the visual order: gauge, preset chips, the auto switch, a
     * section row, six sliders, the lookahead switch, the mix slider, then mode chips.
     */
    @Override
    public final void inflateContent(final LayoutInflater layoutInflater) {
        this.compressorView = new GaugeView(this.requireContext());
        this.container.addView(this.compressorView);
        final CompressorPreset[] values = CompressorPreset.values();
        final int length = values.length;
        final int[] array = new int[length];
        // Chip labels follow enum order, the same order whose ordinal updatePresetSelection passes
        // to checkChipByTag.
        for (int i = 0; i < length; ++i) {
            array[i] = values[i].labelResId;
        }
        final ChipGroup addChipGroupFromRes = this.addTitledChipGroup(layoutInflater, 2131886155, array);
        this.presetChips = addChipGroupFromRes;
        this.bindChips(addChipGroupFromRes, "compressor");
        this.autoSwitch = this.addSwitch(2131886346);
        this.addSectionRow(layoutInflater);
        final EditorSlider slider = this.addSlider(layoutInflater, 2131886630, -60.0f, 0.0f);
        this.thresholdSlider = slider;
        slider.setStepSize(0.5f);
        // The range reaches 20.1 so one step above 20 is left for an infinite ratio.
        final EditorSlider slider2 = this.addSlider(layoutInflater, 2131886198, 1.0f, 20.1f);
        this.ratioSlider = slider2;
        slider2.setStepSize(0.1f);
        final EditorSlider slider3 = this.addSlider(layoutInflater, 2131886194, 0.0f, 24.0f);
        this.kneeSlider = slider3;
        slider3.setStepSize(0.5f);
        // No step size is set for attack or release, so their positions move freely across 0–1000.
        this.attackSlider = this.addSlider(layoutInflater, 2131886159, 0.0f, 1000.0f);
        this.releaseSlider = this.addSlider(layoutInflater, 2131886526, 0.0f, 1000.0f);
        final EditorSlider slider4 = this.addSlider(layoutInflater, 2131886196, 0.0f, 24.0f);
        this.makeupSlider = slider4;
        slider4.setStepSize(0.5f);
        this.lookaheadSwitch = this.addSwitch(2131886197);
        final EditorSlider slider5 = this.addSlider(layoutInflater, 2131886195, 0.0f, 10.0f);
        this.mixSlider = slider5;
        slider5.setStepSize(0.5f);
        AudioProject.newUuid();
        new JSONObject();
        new ArrayList<>();
        new ArrayList<>();
        // Neutral marks sit at a threshold of -18, a ratio of 4, a knee of 6, an attack of 10, a
        // release of 100, and 0 for makeup and mix. Attack and release are mapped to slider
        // positions first.
        BaseAudioSheetFragment.setNeutralValue(-18.0, this.thresholdSlider);
        BaseAudioSheetFragment.setNeutralValue(4.0, this.ratioSlider);
        BaseAudioSheetFragment.setNeutralValue(6.0, this.kneeSlider);
        BaseAudioSheetFragment.setNeutralValue(MathUtils.toSliderPosition(10.0, 0.1, 200.0), this.attackSlider);
        BaseAudioSheetFragment.setNeutralValue(MathUtils.toSliderPosition(100.0, 5.0, 2000.0), this.releaseSlider);
        BaseAudioSheetFragment.setNeutralValue(0.0, this.makeupSlider);
        BaseAudioSheetFragment.setNeutralValue(0.0, this.mixSlider);
        this.modeChips = this.addTitledChipGroup(layoutInflater, 2131886193, new int[] { 2131887425, 2131886199 });
    }
}
