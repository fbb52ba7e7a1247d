/*
 * Moves a TextFieldHelper's text watcher and end icon from its previous EditText to the one inside
 * the given TextInputLayout, and does nothing if the layout holds the same EditText. The old field
 * loses the watcher, and its focus listener is cleared only if it is still the end icon delegate's
 * own. The new field gets the watcher when it is non-null, and then the end icon is rebound and
 * refreshed.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutBinder {
    public final TextFieldHelper delegate;
    public TextInputLayoutBinder(TextFieldHelper delegate) {
        this.delegate = delegate;
    }

    public final void setTextInputLayout(TextInputLayout textInputLayout) {
        if (this.delegate.editText == textInputLayout.getEditText()) {
            return;
        }
        if (this.delegate.editText != null) {
            this.delegate.editText.removeTextChangedListener(this.delegate.textWatcher);
            if (this.delegate.editText.getOnFocusChangeListener() == this.delegate.getEndIconDelegate().getOnFocusChangeListener()) {
                this.delegate.editText.setOnFocusChangeListener(null);
            }
        }
        EditText editText = textInputLayout.getEditText();
        this.delegate.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(this.delegate.textWatcher);
        }
        // This runs even when the layout has no EditText, binding the end icon delegate to null.
        this.delegate.getEndIconDelegate().setEditText(this.delegate.editText);
        this.delegate.updateEndIcon(this.delegate.getEndIconDelegate());
    }
}
