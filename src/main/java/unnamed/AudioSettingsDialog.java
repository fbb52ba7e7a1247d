package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * A track's ducking sheet: which other tracks duck it, by how much, its attack, hold and release
 * times, and whether a signal above a level (instead of any clip) on those tracks triggers it.
 * Every change is written through TaskDispatcher kind 3 (AudioProject.setDucking).
 */
public final class AudioSettingsDialog extends BaseAudioSheetFragment {
    public ChipGroup sourceChips;
    public EditorSlider amountSlider;
    public EditorSlider attackSlider;
    public EditorSlider holdSlider;
    public EditorSlider releaseSlider;
    public EditorSlider levelSlider;
    public SwitchMaterial signalSwitch;
    public final ArrayList<String> sourceIds = new ArrayList<>();
    public boolean updating;

    @Override
    public int getTitleResId() {
        return R.string.p5d_ducking_title;
    }

    @Override
    public void inflateContent(LayoutInflater inflater) {
        sourceChips = addEmptyChipGroup();
        amountSlider = addSlider(inflater, R.string.p5d_ducking_amount, -60.0f, 0.0f);
        amountSlider.setStepSize(1.0f);
        attackSlider = addSlider(inflater, R.string.p5d_ducking_attack, 0.0f, 1000.0f);
        attackSlider.setStepSize(10.0f);
        holdSlider = addSlider(inflater, R.string.p5d_ducking_hold, 0.0f, 2000.0f);
        holdSlider.setStepSize(10.0f);
        releaseSlider = addSlider(inflater, R.string.p5d_ducking_release, 0.0f, 5000.0f);
        releaseSlider.setStepSize(10.0f);
        signalSwitch = new SwitchMaterial(container.getContext());
        signalSwitch.setText(R.string.p5d_ducking_signal);
        container.addView(signalSwitch);
        levelSlider = addSlider(inflater, R.string.p5d_ducking_level, -60.0f, 0.0f);
        levelSlider.setStepSize(1.0f);
    }

    @Override
    public void onPrepared(AudioProject project, Bundle savedInstanceState) {
        EditorState track = project.findSubLayer(getArgId());
        if (track == null) {
            dismiss();
            return;
        }
        DuckingSettings settings = project.getDucking(getArgId());
        if (settings == null) {
            settings = new DuckingSettings();
        }
        updating = true;
        sourceIds.clear();
        sourceChips.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(sourceChips.getContext());
        for (EditorState other : project.allSubLayers()) {
            if (other == track) {
                continue;
            }
            Chip chip = (Chip) inflater.inflate(R.layout.audio_editor_chip_item, sourceChips, false);
            chip.setText(ExecutorHub.layerDisplayName(getResources(), project, other));
            chip.setId(View.generateViewId());
            chip.setTag(sourceIds.size());
            chip.setChecked(settings.bands.contains(other.sessionId));
            sourceIds.add(other.sessionId);
            sourceChips.addView(chip);
        }
        BaseAudioSheetFragment.setSnappedValue(settings.thresholdDb, amountSlider);
        BaseAudioSheetFragment.setSnappedValue(settings.ratio, attackSlider);
        BaseAudioSheetFragment.setSnappedValue(settings.attackMs, holdSlider);
        BaseAudioSheetFragment.setSnappedValue(settings.releaseMs, releaseSlider);
        BaseAudioSheetFragment.setSnappedValue(settings.kneeDb, levelSlider);
        signalSwitch.setChecked(settings.enabled);
        levelSlider.setEnabled(settings.enabled);
        updating = false;
        sourceChips.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 2));
        signalSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 0));
        for (EditorSlider slider : new EditorSlider[] {amountSlider, attackSlider, holdSlider, releaseSlider, levelSlider}) {
            slider.addOnChangeListener((s, value, fromUser) -> {
                if (fromUser) applyChanges2();
            });
        }
    }

    /** The trigger switch changed: the level only counts for a signal trigger. */
    public final void onSettingToggled() {
        levelSlider.setEnabled(signalSwitch.isChecked());
        applyChanges2();
    }

    /** Writes the sheet's settings as the track's ducking; no checked track removes it. */
    public final void applyChanges2() {
        if (updating || viewModel == null) {
            return;
        }
        DuckingSettings settings = new DuckingSettings();
        List<Integer> checked = sourceChips.getCheckedChipIds();
        for (int id : checked) {
            View chip = sourceChips.findViewById(id);
            if (chip != null && chip.getTag() instanceof Integer) {
                settings.bands.add(sourceIds.get((Integer) chip.getTag()));
            }
        }
        settings.thresholdDb = amountSlider.getValue();
        settings.ratio = Math.round(attackSlider.getValue());
        settings.attackMs = Math.round(holdSlider.getValue());
        settings.releaseMs = Math.round(releaseSlider.getValue());
        settings.enabled = signalSwitch.isChecked();
        settings.kneeDb = levelSlider.getValue();
        viewModel.runCommand(R.string.p5d_ducking_title, getStorageKey(), new TaskDispatcher(getArgId(), settings, (byte) 3));
    }
}
