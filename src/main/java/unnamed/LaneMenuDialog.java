package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import editorkit.audioeditor.AudioTimelineEditorActivity;

/**
 * Menu of one automation lane: arguments "owner" (track or clip id) and "kind" (the lane's
 * FxParam key). Its one entry removes every point of the lane.
 */
public final class LaneMenuDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String owner = args.getString("owner");
        FxParam param = FxParam.parse(args.getString("kind"));
        CharSequence[] items = {getString(mp3.cutter.ringtone.maker.trimmer.R.string.r4d_lane_clear)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(mp3.cutter.ringtone.maker.trimmer.R.string.r4d_lane_menu)
                .setItems(items, (dialog, which) -> {
                    AudioEditorViewModel vm = ((AudioTimelineEditorActivity) requireActivity()).viewModel;
                    if (param != null) {
                        vm.runCommand(2131886454, null, project -> project.testParam(owner, param, curve -> {
                            Envelope envelope = (Envelope) curve;
                            if (envelope.points.isEmpty()) {
                                return false;
                            }
                            envelope.points.clear();
                            return true;
                        }));
                    }
                })
                .create();
    }
}
