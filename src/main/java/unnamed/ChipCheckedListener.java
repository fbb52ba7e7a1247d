package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/**
 * The compressor's chip groups. Kind 0: a preset, taking its threshold, ratio, knee, attack and
 * release with automatic make-up gain; kind 1: the detector, peak (tag 0) or RMS (tag 1).
 */
public final class ChipCheckedListener implements ChipSelectionListener {
    public final CompressorFragment fragment;
    public final byte kind;

    public ChipCheckedListener(CompressorFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChipsSelected(ChipGroup group, ArrayList checkedIds) {
        if (fragment.updating || checkedIds.isEmpty()) {
            return;
        }
        CompressorSettings2 settings = fragment.settings;
        if (kind == 0) {
            CompressorPreset preset = CompressorPreset.values()[BaseAudioSheetFragment.getCheckedChipTag(group)];
            settings.thresholdDb = preset.thresholdDb;
            settings.ratio = preset.ratio;
            settings.kneeDb = preset.kneeDb;
            settings.attackMs = preset.attackMs;
            settings.releaseMs = preset.releaseMs;
            settings.autoMakeup = true;
            fragment.applySettings();
            fragment.updateSliders();
        } else {
            settings.rmsDetector = BaseAudioSheetFragment.getCheckedChipTag(group) == 1;
            fragment.applySettings();
        }
    }
}
