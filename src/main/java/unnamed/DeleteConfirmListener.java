package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Kind 2: the positive button of SAFPermissionActivity's dialog opens the document-tree picker
 * under request code 1.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Intent intent;
    public final byte kind;

    public DeleteConfirmListener(Activity activity, Intent intent, byte kind) {
        this.activity = activity;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(intent, 1);
    }
}
