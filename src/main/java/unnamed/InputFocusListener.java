package unnamed;

import android.view.View;

/**
 * Focus of one of the trim sheet's time fields: while it has focus it is the row being typed
 * (focusedInput); losing focus applies what was typed.
 */
public final class InputFocusListener implements View.OnFocusChangeListener {
    public final TimelineEditor editor;
    public final CodeEntryRow row;

    public InputFocusListener(TimelineEditor editor, CodeEntryRow row) {
        this.editor = editor;
        this.row = row;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            editor.focusedInput = row;
        } else if (editor.focusedInput == row) {
            editor.applyTypedTime();
        }
    }
}
