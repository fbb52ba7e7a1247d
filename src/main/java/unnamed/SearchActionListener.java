/*
 * The keyboard's search action in a search field: the list already follows the typed text, so it
 * only closes the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final EditText editText;
    public final byte kind;

    public SearchActionListener(EditText editText, byte kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            editText.clearFocus();
            return true;
        }
        return false;
    }
}
