package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.chip.ChipGroup;

import editorkit.audioeditor.ui.EditorSlider;

/**
 * Audio sheet for a clip's fades: the fade-in and fade-out lengths in seconds, each with its
 * curve. inflateContent builds the controls; onPrepared fills them from the clip and only then
 * attaches the listeners, so loading is not taken for an edit. Each change runs as one undoable
 * command under the sheet's key.
 */
public final class FadesEffect extends BaseAudioSheetFragment {
    public EditorSlider fadeInSlider;
    public EditorSlider fadeOutSlider;
    public ChipGroup fadeInCurves;
    public ChipGroup fadeOutCurves;

    @Override
    public final int getTitleResId() {
        return R.string.a_fades_title;
    }

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        fadeInSlider = addSlider(inflater, R.string.a_clip_audio_fade_in, 0f, 1f);
        fadeInCurves = addTitledChipGroup(inflater, R.string.a_clip_audio_fade_in_curve, Checks.curveLabels);
        fadeOutSlider = addSlider(inflater, R.string.a_clip_audio_fade_out, 0f, 1f);
        fadeOutCurves = addTitledChipGroup(inflater, R.string.a_clip_audio_fade_out_curve, Checks.curveLabels);
    }

    @Override
    public final void onPrepared(AudioProject project, Bundle savedInstanceState) {
        AudioClip clip = project.findAsset(getArgId());
        // A missing clip closes the sheet before any listener is attached.
        if (clip == null) {
            dismiss();
            return;
        }
        // Both fades can take up to the whole clip; lengths are in microseconds.
        float seconds = Math.max(0.01f, clip.length / 1000000f);
        fadeInSlider.setValueTo(seconds);
        fadeOutSlider.setValueTo(seconds);
        BaseAudioSheetFragment.setSnappedValue(clip.getFadeInSpan() / 1000000.0, fadeInSlider);
        BaseAudioSheetFragment.setSnappedValue(clip.getFadeOutSpan() / 1000000.0, fadeOutSlider);
        BaseAudioSheetFragment.checkChipByTag(fadeInCurves, BandUtils.ordinal(clip.fadeInCurve));
        BaseAudioSheetFragment.checkChipByTag(fadeOutCurves, BandUtils.ordinal(clip.fadeOutCurve));
        fadeInSlider.addOnChangeListener((slider, value, fromUser) -> {
            if (fromUser) {
                applyFades();
            }
        });
        fadeOutSlider.addOnChangeListener((slider, value, fromUser) -> {
            if (fromUser) {
                applyFades();
            }
        });
        fadeInCurves.setOnCheckedStateChangeListener((group, checkedIds) -> applyFades());
        fadeOutCurves.setOnCheckedStateChangeListener((group, checkedIds) -> applyFades());
    }

    /** Sets both fade lengths and curves of the clip from the controls. */
    public final void applyFades() {
        String clipId = getArgId();
        long fadeIn = Math.round(fadeInSlider.getValue() * 1000000.0);
        long fadeOut = Math.round(fadeOutSlider.getValue() * 1000000.0);
        int fadeInCurve = BaseAudioSheetFragment.getCheckedChipTag(fadeInCurves) + 1;
        int fadeOutCurve = BaseAudioSheetFragment.getCheckedChipTag(fadeOutCurves) + 1;
        viewModel.runCommand(getTitleResId(), getStorageKey(), project -> project.setFadeCurves(clipId, fadeIn, fadeOut, fadeInCurve, fadeOutCurve));
    }
}
