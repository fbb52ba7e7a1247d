package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.util.Locale;

/**
 * Edits the time and value of one automation point: arguments "owner" (track or clip id),
 * "kind" (the lane's FxParam key) and "index" (the point).
 */
public final class LanePointDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String owner = args.getString("owner");
        FxParam param = FxParam.parse(args.getString("kind"));
        int index = args.getInt("index");
        AudioEditorViewModel vm = ((AudioTimelineEditorActivity) requireActivity()).viewModel;
        AudioProject draft = vm.activeDraft;
        Envelope curve = draft != null && param != null ? draft.paramRef(owner, param) : null;
        EnvelopePoint point = curve != null && index >= 0 && index < curve.points.size() ? curve.get(index) : null;

        EditText time = new EditText(requireContext());
        time.setInputType(InputType.TYPE_CLASS_TEXT);
        time.setHint(mp3.cutter.ringtone.maker.trimmer.R.string.r4d_lane_point_time);
        EditText value = new EditText(requireContext());
        value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        value.setHint(mp3.cutter.ringtone.maker.trimmer.R.string.r4d_lane_point_value);
        if (point != null) {
            time.setText(ChannelUtils.formatTime(point.time, Locale.getDefault()));
            value.setText(String.valueOf(point.value));
        }
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(time);
        layout.addView(value);
        return new AlertDialog.Builder(requireContext())
                .setTitle(mp3.cutter.ringtone.maker.trimmer.R.string.r4d_lane_point)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (point == null) {
                        return;
                    }
                    long us = GoToTimeDialog.parseTimeUs(time.getText().toString());
                    double v;
                    try {
                        v = Double.parseDouble(value.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        v = point.value;
                    }
                    vm.runCommand(2131886454, null, new LanePointRequest(owner, param, index, us >= 0L ? us : point.time, v));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
