package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import editorkit.audioeditor.ui.EditorSlider;

/**
 * The fades sheet's panel (TrimFragment): a fade in / fade out choice, one slider for the length
 * of the chosen side in seconds, that side's curve chips, and the clip's waveform shaped by its
 * fades. The panel holds both sides' lengths, curves (-1 when the clips differ) and labels; each
 * change by the user goes to the sheet's apply callback (TaggedDelegate kind 4).
 */
public final class TrimmerPanel {
    public final EditorSlider slider;
    public final ChipGroup sides;
    public final ChipGroup curves;
    public final TextView curvesTitle;
    public final WaveformView waveform;
    public boolean editingIn = true;
    private final double[] times = new double[2];
    private final int[] curveIndex = {-1, -1};
    private final String[] labels = new String[2];
    // Set while the panel shows stored values, so that showing them is not taken for an edit.
    private boolean showing;

    public TrimmerPanel(BaseAudioSheetFragment sheet, LayoutInflater inflater, Runnable onChange) {
        sides = sheet.addChipGroup(inflater, R.string.a_fades_title, new CharSequence[]{
                sheet.getString(R.string.a_clip_audio_fade_in), sheet.getString(R.string.a_clip_audio_fade_out)});
        slider = sheet.addSlider(inflater, R.string.a_clip_audio_fade_in, 0f, 1f);
        curves = sheet.addTitledChipGroup(inflater, R.string.a_clip_audio_fade_in_curve, Checks.curveLabels);
        curves.setSelectionRequired(false);
        curvesTitle = (TextView) sheet.container.getChildAt(sheet.container.indexOfChild(curves) - 1);
        waveform = new WaveformView(sheet.container.getContext());
        sheet.container.addView(waveform, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(64 * waveform.density)));
        sides.setOnCheckedStateChangeListener((group, ids) -> setEditingIn(BaseAudioSheetFragment.getCheckedChipTag(group) == 0));
        slider.addOnChangeListener((s, value, fromUser) -> {
            if (fromUser) {
                times[editingIn ? 0 : 1] = value;
                onChange.run();
            }
        });
        curves.setOnCheckedStateChangeListener((group, ids) -> {
            if (!showing && !ids.isEmpty()) {
                curveIndex[editingIn ? 0 : 1] = BaseAudioSheetFragment.getCheckedChipTag(group);
                onChange.run();
            }
        });
    }

    private static int side(boolean in) {
        return in ? 0 : 1;
    }

    public double getTime(boolean in) {
        return times[side(in)];
    }

    public void setTime(double seconds, boolean in) {
        times[side(in)] = Math.max(0, Math.min(seconds, slider.getValueTo()));
        show();
    }

    /** The curve's index for one side; -1 checks none (the clips' curves differ). */
    public int getCurve(boolean in) {
        return curveIndex[side(in)];
    }

    public void setCurve(int index, boolean in) {
        curveIndex[side(in)] = index;
        show();
    }

    public void setTimeLabel(String label, boolean in) {
        labels[side(in)] = label;
        show();
    }

    public void setEditingIn(boolean in) {
        editingIn = in;
        show();
    }

    /** Shapes the waveform by the clip's fade lengths. */
    public void showClip(AudioClip clip) {
        double length = Math.max(1, clip.length);
        waveform.setFades((float) (clip.getFadeInSpan() / length), (float) (clip.getFadeOutSpan() / length));
    }

    private void show() {
        showing = true;
        int side = side(editingIn);
        BaseAudioSheetFragment.checkChipByTag(sides, side);
        ((TextView) ((View) slider.getParent()).findViewById(R.id.slider_label))
                .setText(editingIn ? R.string.a_clip_audio_fade_in : R.string.a_clip_audio_fade_out);
        curvesTitle.setText(editingIn ? R.string.a_clip_audio_fade_in_curve : R.string.a_clip_audio_fade_out_curve);
        slider.setValue((float) Math.min(times[side], slider.getValueTo()));
        if (labels[side] != null) {
            BaseAudioSheetFragment.setSliderLabel(slider, labels[side]);
        }
        BaseAudioSheetFragment.checkChipByTag(curves, curveIndex[side]);
        showing = false;
    }
}
