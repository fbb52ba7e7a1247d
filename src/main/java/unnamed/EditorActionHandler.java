package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The trim sheet's time fields (kind 0): the keyboard's done action applies the typed time. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final TimelineEditor editor;
    public final byte kind;

    public EditorActionHandler(TimelineEditor editor, byte kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            editor.applyTypedTime();
            return true;
        }
        return false;
    }
}
