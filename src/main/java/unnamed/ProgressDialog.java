package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog an AlertDialogBuilder creates.
 */
public class ProgressDialog extends AlertDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
