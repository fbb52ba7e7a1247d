package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

import editorkit.videoeditor.ExportActivity;

/**
 * The export screen's quality (kind 0) and frame-rate (kind 1) groups: a change updates the size
 * estimate.
 */
public final class ToggleHandler implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ExportActivity activity;
    public final byte kind;

    public ToggleHandler(ExportActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        activity.updateSizeEstimate();
    }
}
