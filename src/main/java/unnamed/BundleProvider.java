package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/**
 * Kind 1: the cutter view model's saved state, under the keys its constructor restores from:
 * the selection with its undo and redo stacks (only while a file is open), the unsaved and saving
 * points, the export options, the source and its labels, the recording file and the save in
 * progress.
 */
public final class BundleProvider implements SavedStateRegistry.SavedStateProvider {
    public final Object owner;
    public final byte kind;

    public BundleProvider(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Bundle saveState() {
        CutterViewModel m = (CutterViewModel) owner;
        Bundle b = new Bundle();
        LevelHistory history = m.history;
        if (m.playback.hasBounds()) {
            b.putDouble("editor_start_sec", history.leftLevel);
            b.putDouble("editor_end_sec", history.rightLevel);
            b.putInt("editor_trim_mode", history.maxSamples);
            b.putDoubleArray("editor_undo", LevelHistory.toDoubleArray(history.leftSamples));
            b.putDoubleArray("editor_redo", LevelHistory.toDoubleArray(history.rightSamples));
        }
        SavingPoint point = m.unsavedState.point;
        if (point != null) {
            b.putDoubleArray("unsaved_point", new double[]{point.startSeconds, point.endSeconds, point.trimMode});
            b.putString("unsaved_point_effects", point.settingsKey);
        }
        b.putBoolean("unsaved_recording", m.unsavedState.recording);
        b.putParcelable("export_options", m.exportOptions);
        b.putString("location", m.sourceUri);
        b.putString("title", m.title);
        b.putString("artist", m.artist);
        if (m.recordFile != null) b.putString("record_file", m.recordFile.getAbsolutePath());
        b.putString("save_target", m.saveTarget);
        SavingPoint saving = m.savingPoint;
        if (saving != null) {
            b.putDoubleArray("saving_point", new double[]{saving.startSeconds, saving.endSeconds, saving.trimMode});
            b.putString("saving_effects", saving.settingsKey);
        }
        b.putString("saved_path", m.savedPath);
        b.putBoolean("interstitial", m.interstitialShown);
        return b;
    }
}
