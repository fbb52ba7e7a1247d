package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/** A dialog and the listener that hears its dismissal (RunnableTask2 kind 8 delivers it). */
public final class DialogHostFragment {
    public DialogInterface.OnDismissListener dismissListener;
    public Dialog dialog;
}
