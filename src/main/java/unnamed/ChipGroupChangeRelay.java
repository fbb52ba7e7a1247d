package unnamed;

import android.content.Context;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/**
 * The silence sheet's chip groups. Kind 0: a minimum length, moved onto the slider; kind 1: the
 * pause kept at the edges; kind 2: the action to take, remembered for the next time.
 */
public final class ChipGroupChangeRelay implements ChipSelectionListener {
    public final SilenceDetectDialog dialog;
    public final byte kind;

    public ChipGroupChangeRelay(SilenceDetectDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onChipsSelected(ChipGroup group, ArrayList checkedIds) {
        SilenceDetectDialog d = dialog;
        if (d.updatingUi || checkedIds.isEmpty()) {
            return;
        }
        int tag = BaseAudioSheetFragment.getCheckedChipTag(group);
        if (kind == 0) {
            if (tag >= 0 && tag < SilenceDetectDialog.minDurationsMs.length) {
                d.updatingUi = true;
                BaseAudioSheetFragment.setSnappedValue(SilenceDetectDialog.minDurationsMs[tag], d.minSlider);
                d.updatingUi = false;
                d.updateAutoThreshold();
            }
        } else if (kind == 2) {
            d.U().getSharedPreferences("audio_editor_strip", Context.MODE_PRIVATE).edit().putInt("then", tag).apply();
        }
        d.refreshPreview();
    }
}
