/*
 * After every edit, asks the TextInputLayout to refresh itself, running its p and x calls only
 * when its E and M flags are set. It then tracks the EditText's line count so that a drop in lines
 * puts the minimum height back to the layout's N0 value.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class LineCountTextWatcher implements TextWatcher {

    public final TextInputLayout inputLayout;

    public final EditText editText;

    public int lastLineCount;

    public LineCountTextWatcher(TextInputLayout textInputLayout, EditText editText2) {
        this.inputLayout = textInputLayout;
        this.editText = editText2;
        // Seeded from the current count, so the first edit reacts only to a real change in lines.
        this.lastLineCount = editText2.getLineCount();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.inputLayout.w(!this.inputLayout.U0, false);
        if (this.inputLayout.E) {
            this.inputLayout.p(editable);
        }
        if (this.inputLayout.M) {
            this.inputLayout.x(editable);
        }
        int lineCount = this.editText.getLineCount();
        int i = this.lastLineCount;
        if (lineCount != i) {
            // Only a shrink acts: going from 3 lines to 2 restores N0, while 2 to 3 only records
            // the new count.
            if (lineCount < i) {
                TextInputLayout textInputLayout = this.inputLayout;
                if (this.editText.getMinimumHeight() != textInputLayout.N0) {
                    this.editText.setMinimumHeight(textInputLayout.N0);
                }
            }
            this.lastLineCount = lineCount;
        }
    }
}
