/*
 * Show listener that requests focus for its text field each time the dialog it is attached to is
 * shown.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

public final class TextFieldFocusListener implements DialogInterface.OnShowListener
{
    public final TextInputEditText editText;
    
    public TextFieldFocusListener(final TextInputEditText editText) {
        this.editText = editText;
    }
    
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        this.editText.requestFocus();
    }
}
