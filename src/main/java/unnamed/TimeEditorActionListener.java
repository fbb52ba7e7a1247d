/*
 * The keyboard's done action in the trim-time field runs the dialog's validator, as OK does.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class TimeEditorActionListener implements TextView.OnEditorActionListener {
    public final TimeInputValidator validator;
    public final byte kind;

    public TimeEditorActionListener(TimeInputValidator validator, byte kind) {
        this.validator = validator;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            validator.run();
            return true;
        }
        return false;
    }
}
