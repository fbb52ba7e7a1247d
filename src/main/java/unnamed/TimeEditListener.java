package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

/**
 * OK of the cutter's time dialog: reads the typed time ("1:02.5", "62,5" or "1:00:02") and moves
 * the start or end marker there, keeping the other one; text that is no time is ignored.
 */
public final class TimeEditListener implements DialogInterface.OnClickListener {
    public final ActivityAudioEditor editor;
    public final boolean start;
    public final EditText input;

    public TimeEditListener(ActivityAudioEditor editor, boolean start, EditText input) {
        this.editor = editor;
        this.start = start;
        this.input = input;
    }

    /** Seconds of "[[h:]m:]s[.fraction]", with ',' also taken as the decimal point; -1 when it does not parse. */
    public static double parseSeconds(String text) {
        String[] parts = text.trim().replace(',', '.').split(":");
        if (parts.length == 0 || parts.length > 3) return -1;
        double seconds = 0;
        try {
            for (String part : parts) {
                if (part.isEmpty()) return -1;
                seconds = seconds * 60 + Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return seconds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        double seconds = parseSeconds(input.getText().toString());
        if (seconds < 0 || !editor.model.isEditable()) return;
        ViewportScroller selection = editor.selection;
        int result = start ? selection.tryMoveTo(seconds, Math.max(seconds, selection.state.rightLevel))
                : selection.tryMoveTo(Math.min(seconds, selection.state.leftLevel), seconds);
        if (result == 3) {
            Toast.makeText(editor, 2131887124, Toast.LENGTH_SHORT).show();
        } else if (result == 1) {
            editor.onSelectionChanged(start ? 2 : 3);
        }
    }
}
