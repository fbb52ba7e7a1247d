package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import editorkit.audioeditor.ui.EditorSlider;

import java.util.Arrays;
import java.util.Locale;

/**
 * The project's recording settings sheet: sample rate and pan law chips, the edge fade slider and
 * the link switch write the project settings (CallbackWrapper kind 5 on a chip change); the
 * record switch starts a take (CheckChangeListener kind 0, CheckedChangeDispatcher kind 2); reset
 * restores a new project's defaults (SettingsClickListener kind 1).
 */
public final class RecorderFragment extends BaseAudioSheetFragment {
    public ChipGroup sampleRateChips;
    public ChipGroup panLawChips;
    public EditorSlider edgeFadeSlider;
    public SwitchMaterial linkSwitch;
    public SwitchMaterial recordSwitch;
    /** True while the sheet sets its own controls, so their listeners do not write back. */
    public boolean updating;
    /** True once onPrepared has bound the controls to the project. */
    public boolean ready;
    /** True while a take is being started from this sheet. */
    public boolean busy;
    public boolean toggleChecked;
    public Dialog dialog;
    public Dialog shownDialog;

    @Override
    public int getTitleResId() {
        return R.string.p5d_recorder_title;
    }

    @Override
    public void inflateContent(LayoutInflater inflater) {
        CharSequence[] rates = new CharSequence[AudioProject.SAMPLE_RATES.length];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = String.format(Locale.getDefault(), "%d Hz", AudioProject.SAMPLE_RATES[i]);
        }
        addSectionTitle(R.string.p5d_sample_rate);
        sampleRateChips = addChipGroup(inflater, R.string.p5d_sample_rate, rates);
        addSectionTitle(R.string.p5d_pan_law);
        panLawChips = addChipGroup(inflater, R.string.p5d_pan_law, AudioProject.PAN_LAWS);
        edgeFadeSlider = addSlider(inflater, R.string.p5d_edge_fade, 0.0f, 50.0f);
        edgeFadeSlider.setStepSize(1.0f);
        linkSwitch = new SwitchMaterial(container.getContext());
        linkSwitch.setText(R.string.p5d_link_mode);
        container.addView(linkSwitch);
        recordSwitch = new SwitchMaterial(container.getContext());
        recordSwitch.setText(R.string.p5d_record);
        container.addView(recordSwitch);
        Button reset = new Button(container.getContext());
        reset.setText(R.string.p5d_reset_defaults);
        reset.setOnClickListener(new SettingsClickListener(this, (byte) 1));
        container.addView(reset);
    }

    @Override
    public void onPrepared(AudioProject project, Bundle savedInstanceState) {
        updating = true;
        BaseAudioSheetFragment.checkChipByTag(sampleRateChips, Math.max(0, Arrays.binarySearch(AudioProject.SAMPLE_RATES, project.sampleRate)));
        BaseAudioSheetFragment.checkChipByTag(panLawChips, Math.max(0, Arrays.asList(AudioProject.PAN_LAWS).indexOf(project.panLaw)));
        BaseAudioSheetFragment.setSnappedValue(project.edgeFadeUs / 1000.0d, edgeFadeSlider);
        linkSwitch.setChecked(project.linkMode);
        updating = false;
        sampleRateChips.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 5));
        panLawChips.setOnCheckedStateChangeListener(new CallbackWrapper(this, (byte) 5));
        edgeFadeSlider.addOnChangeListener((slider, value, fromUser) -> {
            if (fromUser && !updating) applySelection();
        });
        linkSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!updating) applySelection();
        });
        recordSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, new CheckedChangeDispatcher(this, (byte) 2), (byte) 0));
        ready = true;
    }

    /** Writes the chosen settings into the project as one edit under this sheet's key. */
    public final void applySelection() {
        if (!ready) {
            return;
        }
        int rate = AudioProject.SAMPLE_RATES[BaseAudioSheetFragment.getCheckedChipTag(sampleRateChips)];
        String panLaw = AudioProject.PAN_LAWS[BaseAudioSheetFragment.getCheckedChipTag(panLawChips)];
        long edgeFadeUs = Math.round(edgeFadeSlider.getValue() * 1000.0d);
        boolean link = linkSwitch.isChecked();
        viewModel.runCommand(R.string.p5d_recorder_title, getStorageKey(), project -> {
            project.sampleRate = rate;
            project.panLaw = panLaw;
            project.edgeFadeUs = edgeFadeUs;
            project.linkMode = link;
        });
    }

    public final void setToggleChecked(boolean checked) {
        toggleChecked = checked;
    }

    /** Opens the take recorder for a new track; the sheet stays busy until that dialog closes. */
    public final void startRecording() {
        if (viewModel == null || viewModel.activeDraft == null || !isAdded()) {
            return;
        }
        busy = true;
        PickerDialog recorder = new PickerDialog();
        Bundle args = new Bundle();
        args.putString("track", "new");
        recorder.setArguments(args);
        recorder.show(getParentFragmentManager(), "record");
        getParentFragmentManager().executePendingTransactions();
        shownDialog = recorder.getDialog();
        if (shownDialog != null) {
            shownDialog.setOnDismissListener(d -> {
                busy = false;
                shownDialog = null;
                recorder.onDismiss(d);
            });
        } else {
            busy = false;
        }
    }
}
