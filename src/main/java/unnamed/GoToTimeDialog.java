package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.util.Locale;

/** Asks for a time (h:mm:ss.mmm, m:ss.mmm or seconds) and moves the playhead there. */
public final class GoToTimeDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("0:00.000");
        input.setText(ChannelUtils.formatTime(0L, Locale.getDefault()));
        return new AlertDialog.Builder(requireContext())
                .setTitle(mp3.cutter.ringtone.maker.trimmer.R.string.r4d_go_to_time)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    long us = parseTimeUs(input.getText().toString());
                    if (us >= 0L) {
                        ((AudioTimelineEditorActivity) requireActivity()).viewModel.seekPlayhead(us);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** "1:02.5" gives 62,500,000 µs; "-1" for text that is no time. */
    public static long parseTimeUs(String text) {
        String[] parts = text.trim().split(":");
        if (parts.length == 0 || parts.length > 3) {
            return -1L;
        }
        try {
            double seconds = 0.0;
            for (String part : parts) {
                seconds = seconds * 60.0 + Double.parseDouble(part.trim());
            }
            return seconds < 0.0 ? -1L : Math.round(seconds * 1_000_000.0);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
