package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Kind 1: the neutral button of SAFPermissionActivity's dialog closes the activity without a
 * grant.
 */
public final class NeutralListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final byte kind;

    public NeutralListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
