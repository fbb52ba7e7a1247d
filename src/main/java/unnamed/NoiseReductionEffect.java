package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Audio sheet for a clip's noise reduction. A range of the clip chosen on targetView is rendered
 * to learn the noise profile (applyRange); the switch plays only the removed noise for comparing.
 * targetView shows a foreground while the stored profile is applied.
 */
public final class NoiseReductionEffect extends BaseAudioSheetFragment {
    /** True while the controls are filled from the clip, so the listeners ignore those changes. */
    public boolean updating;
    /** True while the clip's stored profile is the one in use. */
    public boolean applied;
    public View targetView;
    /** A range waiting to be learned from; null when none is waiting. */
    public long[] pendingRange;
    public SwitchMaterial listenSwitch;

    @Override
    public final int getTitleResId() {
        return R.string.a_noise_title;
    }

    /** The id of the clip the sheet edits. */
    public final String getKey() {
        return getArgId();
    }

    /** The clip the sheet edits, or null without a draft or once the clip is gone. */
    public final AudioClip currentClip() {
        AudioProject project = viewModel.activeDraft;
        return project != null ? project.findAsset(getKey()) : null;
    }

    @Override
    public final void inflateContent(LayoutInflater inflater) {
        targetView = new View(requireContext());
        int height = Math.round(48 * p().getDisplayMetrics().density);
        container.addView(targetView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        listenSwitch = new SwitchMaterial(requireContext());
        listenSwitch.setText(R.string.a_noise_listen);
        container.addView(listenSwitch);
    }

    @Override
    public final void onPrepared(AudioProject project, Bundle savedInstanceState) {
        if (project.findAsset(getKey()) == null) {
            dismiss();
            return;
        }
        ProcessorSettings settings = project.noiseReduction(getKey());
        applied = settings != null && settings.profile != null;
        updating = true;
        listenSwitch.setChecked(settings != null && settings.listenRemoved);
        updating = false;
        listenSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 8));
        if (pendingRange != null) {
            applyRange(pendingRange);
        }
    }

    /**
     * Learns the noise profile from the timeline range [range[0], range[1]] of the clip; the view
     * model stores it with the clip once the render ends.
     */
    public final void applyRange(long[] range) {
        AudioClip clip = currentClip();
        if (clip == null) {
            pendingRange = range;
            return;
        }
        pendingRange = null;
        applied = false;
        targetView.setForeground(null);
        viewModel.startRender(getKey(), range[0], range[1], getString(getTitleResId()), getTitleResId(), null);
    }
}
