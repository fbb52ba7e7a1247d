/*
 * Validates a text field when its button is clicked. Text longer than maxBytes in UTF-8 gets a
 * plural length error on the layout; otherwise the ServiceHelper's resolveSummary check runs and any
 * message it returns is shown. Only text that passes both checks closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.charset.StandardCharsets;

public final class TextLengthValidator implements View.OnClickListener {
    public final TextInputEditText editText;
    public final int maxBytes;
    public final TextInputLayout layout;
    public final ViewHolder validator;
    public final AlertDialog dialog;
    public final ServiceHelper holder;

    public TextLengthValidator(ServiceHelper serviceHelper, TextInputEditText textInputEditText, int i, TextInputLayout textInputLayout, ViewHolder viewHolder, AlertDialog dialogHolder) {
        holder = serviceHelper;
        editText = textInputEditText;
        maxBytes = i;
        layout = textInputLayout;
        validator = viewHolder;
        dialog = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        String str = editText.getText() != null ? editText.getText().toString() : "";

        // The limit counts UTF-8 bytes, not characters: with maxBytes 10, five two-byte characters
        // pass but six fail.
        if (str.getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            String plural = ((Context)holder.contextRef).getResources().getQuantityString(R.plurals.textNameLength, maxBytes, Integer.valueOf(maxBytes));
            layout.setError(plural);
            return;
        }

        // Blank or whitespace-only input is passed to validate as null.
        if (str.trim().isEmpty()) str = null;

        String validationError = holder.resolveSummary(validator, str);

        if (validationError != null) {
            layout.setError(validationError);
            return;
        }

        dialog.dismiss();
    }
}
