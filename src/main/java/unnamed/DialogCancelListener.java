package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Kind 1: cancelling SAFPermissionActivity's explanation dialog closes the activity, which then
 * reports that no storage was granted.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final byte kind;

    public DialogCancelListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
