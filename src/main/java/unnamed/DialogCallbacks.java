package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

/**
 * Wires a shown dialog to its fragment. Kind 2, the preset name dialog: the positive button saves
 * the name without closing the dialog on its own, and each edit of the name refreshes the button
 * and the error.
 */
public final class DialogCallbacks implements DialogInterface.OnShowListener {
    public final Object owner;
    public final AlertDialog dialog;
    public final byte kind;

    public DialogCallbacks(Object owner, AlertDialog dialog, byte kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface shown) {
        PresetNameDialog fragment = (PresetNameDialog) owner;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> fragment.saveName());
        if (fragment.nameEdit != null) {
            fragment.nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    fragment.updateButtonState();
                }
            });
            fragment.nameEdit.requestFocus();
        }
        fragment.updateButtonState();
    }
}
