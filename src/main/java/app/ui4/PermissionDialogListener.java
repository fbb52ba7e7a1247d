/*
 * Dialog button handler for the permission screen. Kind 0 opens the system page for granting
 * write-settings access to this package and closes the activity. Any other kind asks again for the
 * required runtime permissions.
 */
package app.ui4;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityPermission;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ActivityPermission activity;

    public PermissionDialogListener (ActivityPermission act, int kind) {
        this.kind = kind;
        activity = act;
    }

    @Override
    public final void onClick (DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the settings page for this app instead of the general
                // list.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                dialog.dismiss();
                // The answer arrives in the activity's permission result callback, tagged with
                // request code 2424.
                ActivityCompat.requestPermissions(activity, ActivityPermission.requiredPermissions, 2424);
        }
    }
}
