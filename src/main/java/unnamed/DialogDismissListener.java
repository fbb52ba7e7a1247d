package unnamed;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog; the kind tells which dialog it serves. */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public DialogDismissListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
