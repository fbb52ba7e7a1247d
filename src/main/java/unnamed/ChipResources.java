package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import java.util.Locale;

/**
 * The audio sheet of a video editor clip (tag "clip-audio", argument "asset" the clip id):
 * volume, gain and balance sliders, fade-in and fade-out lengths with their curve chips, and a
 * mute switch. The controls are filled from the clip once the view exists (DispatchTask6 kind
 * 25); each change is written back to the clip as one undoable edit, merged while it continues.
 */
public final class ChipResources extends BaseDialogFragment {
    /** Chip ids of the five fade curves, by ordinal, for the fade-in and the fade-out group. */
    public static final int[] SHAPE_OPTIONS = {View.generateViewId(), View.generateViewId(), View.generateViewId(), View.generateViewId(), View.generateViewId()};
    public static final int[] SLOPE_OPTIONS = {View.generateViewId(), View.generateViewId(), View.generateViewId(), View.generateViewId(), View.generateViewId()};

    public EditorViewModel viewModel;
    public String assetKey;
    /** The clip the controls write to; the same id as assetKey. */
    public Object selection;
    public Slider gainSlider;
    public Slider balanceSlider;
    public Slider toneSlider;
    public Slider lowSlider;
    public Slider highSlider;
    public ChipGroup shapeChips;
    public ChipGroup slopeChips;
    /** The chip group whose change the chip listeners report. */
    public ChipGroup chipGroup;
    public MaterialSwitch bypassCheckbox;

    /** Fits value into the slider's range and onto its steps. */
    public static double toSliderValue(double value, Slider slider) {
        double from = slider.getValueFrom();
        double to = slider.getValueTo();
        double clamped = Math.max(from, Math.min(to, value));
        double step = slider.getStepSize();
        if (step > 0) {
            clamped = from + Math.round((clamped - from) / step) * step;
            clamped = Math.max(from, Math.min(to, clamped));
        }
        return clamped;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
        assetKey = requireArguments().getString("asset", "");
        selection = assetKey;
        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * resources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        addTitle(column, R.string.a_clip_audio_title);
        gainSlider = addSlider(column, R.string.a_clip_audio_volume, 0f, 200f, 5f);
        balanceSlider = addSlider(column, R.string.a_clip_audio_gain, -24f, 24f, 0.5f);
        toneSlider = addSlider(column, R.string.a_clip_audio_balance, -100f, 100f, 5f);
        lowSlider = addSlider(column, R.string.a_clip_audio_fade_in, 0f, 1f, 0f);
        shapeChips = addCurveChips(column, R.string.a_clip_audio_fade_in_curve, SHAPE_OPTIONS);
        highSlider = addSlider(column, R.string.a_clip_audio_fade_out, 0f, 1f, 0f);
        slopeChips = addCurveChips(column, R.string.a_clip_audio_fade_out_curve, SLOPE_OPTIONS);
        chipGroup = shapeChips;
        bypassCheckbox = new MaterialSwitch(requireContext());
        bypassCheckbox.setText(R.string.a_clip_audio_mute);
        column.addView(bypassCheckbox);
        NestedScrollView scroll = new NestedScrollView(requireContext());
        scroll.addView(column);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        X(savedInstanceState);
    }

    /** Fills and wires the controls once the view is laid out; state is the saved state, if any. */
    public void X(Bundle state) {
        requireView().post(new DispatchTask6(this, state, (byte) 25));
    }

    private void addTitle(LinearLayout column, int textRes) {
        TextView title = new TextView(requireContext());
        title.setText(textRes);
        title.setTextSize(18f);
        column.addView(title);
    }

    private Slider addSlider(LinearLayout column, int labelRes, float from, float to, float step) {
        TextView label = new TextView(requireContext());
        label.setText(labelRes);
        column.addView(label);
        Slider slider = new Slider(requireContext());
        slider.setValueFrom(from);
        slider.setValueTo(to);
        slider.setStepSize(step);
        slider.setValue(Math.max(from, Math.min(to, 0f)));
        column.addView(slider);
        return slider;
    }

    private ChipGroup addCurveChips(LinearLayout column, int labelRes, int[] ids) {
        TextView label = new TextView(requireContext());
        label.setText(labelRes);
        column.addView(label);
        ChipGroup group = new ChipGroup(requireContext());
        group.setSingleSelection(true);
        group.setSelectionRequired(true);
        for (int i = 0; i < ids.length; i++) {
            Chip chip = new Chip(requireContext());
            chip.setId(ids[i]);
            chip.setCheckable(true);
            chip.setText(Checks.curveLabels[i]);
            group.addView(chip);
        }
        column.addView(group);
        return group;
    }

    /** The gain in dB with its sign and one decimal. */
    public String formatLabel(float value) {
        return formatString(new Object[]{String.format(Locale.getDefault(), "%+.1f", value)}, R.string.a_clip_audio_db);
    }

    /** A fade length in seconds with two decimals. */
    public String formatValueLabel(float value) {
        return formatString(new Object[]{String.format(Locale.getDefault(), "%.2f", value)}, R.string.a_clip_audio_seconds);
    }

    /** A curve chip changed: the controls are written to the clip again. */
    public void onChipGroupChanged(ChipGroup group) {
        applySelection(selection);
    }

    /** Writes every control's value into the clip's volume data as one undoable, merged edit. */
    public void applySelection(Object clipId) {
        if (viewModel == null || clipId == null) {
            return;
        }
        final double volume = gainSlider.getValue() / 100.0;
        final double gainDb = balanceSlider.getValue();
        final double pan = toneSlider.getValue() / 100.0;
        final long fadeInMs = Math.round(lowSlider.getValue() * 1000.0);
        final long fadeOutMs = Math.round(highSlider.getValue() * 1000.0);
        final int fadeInCurve = curveOf(shapeChips, SHAPE_OPTIONS);
        final int fadeOutCurve = curveOf(slopeChips, SLOPE_OPTIONS);
        final boolean muted = bypassCheckbox.isChecked();
        viewModel.commitWith("volume:" + assetKey, project -> {
            Clip clip = project.findAsset((String) clipId);
            if (clip == null) {
                return false;
            }
            TrimEffect trim = clip.volumeData;
            trim.volume = volume;
            trim.gainDb = gainDb;
            trim.pan = pan;
            // Fade lengths are kept in milliseconds, as Project reads them.
            trim.fadeInMs = fadeInMs;
            trim.fadeOutMs = fadeOutMs;
            trim.fadeInCurve = fadeInCurve;
            trim.fadeOutCurve = fadeOutCurve;
            trim.isMuted = muted;
            trim.normalizeFades();
            return true;
        });
        refreshState(false);
    }

    /** The curve code (1..5) of the group's checked chip; linear (1) when none is checked. */
    private static int curveOf(ChipGroup group, int[] ids) {
        int checked = group.getCheckedChipId();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checked) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * Shows or hides the controls: enabled false greys them out, visible false closes the sheet,
     * as for a clip without audio.
     */
    public void applyState(boolean enabled, boolean visible) {
        if (!visible) {
            dismiss();
            return;
        }
        for (View control : new View[]{gainSlider, balanceSlider, toneSlider, lowSlider, highSlider, shapeChips, slopeChips, bypassCheckbox}) {
            control.setEnabled(enabled);
        }
    }

    /** Makes every slider show its label. */
    public void refreshLabels() {
        for (Slider slider : new Slider[]{gainSlider, balanceSlider, toneSlider, lowSlider, highSlider}) {
            slider.setLabelBehavior(LabelFormatter.LABEL_FLOATING);
        }
    }

    /** Enables the controls; while muted, only the mute switch and the fades stay usable. */
    public void refreshState(boolean initial) {
        boolean audible = !bypassCheckbox.isChecked();
        gainSlider.setEnabled(audible);
        balanceSlider.setEnabled(audible);
        toneSlider.setEnabled(audible);
    }
}
