package unnamed;

import androidx.lifecycle.Observer;

/**
 * The speed sheet's observers of the editor: kind 0 follows the project (the sheet closes when its
 * clip is gone, otherwise it marks the chosen item again); kinds 1 and 2 follow the playhead and
 * the playing state and show where in the clip the preview is.
 */
public final class SpeedObserver implements Observer<Object> {
    public final SpeedSheetFragment fragment;
    public final byte kind;

    public SpeedObserver(SpeedSheetFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        SpeedSheetFragment fragment = this.fragment;
        Clip clip = fragment.currentClip();
        if (kind == 0) {
            if (clip == null) {
                fragment.dismissSafely();
                return;
            }
            fragment.updateSelection();
            return;
        }
        if (clip != null && fragment.positionText != null) {
            Long position = (Long) fragment.editorViewModel.engine.positionState.getValue();
            long offset = position != null ? Math.max(0L, position / 1000L - clip.beginMs) : 0L;
            fragment.positionText.setText(CropFragment.formatTime(Math.min(offset, clip.durationMs)));
        }
    }
}
