/*
 * Dialog button handler for the permission screen. Type 0 sends the user to the system page for
 * granting write-settings access and then closes the activity. Any other type asks for the runtime
 * permissions listed in ActivityPermission.requiredPermissions.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityPermission;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final byte type;
    public final ActivityPermission activity;

    public PermissionDialogListener(ActivityPermission activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final ActivityPermission activity = this.activity;
        switch (this.type) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                StringBuilder builder = new StringBuilder();
                // The package: URI scopes the system write-settings screen to this app rather than
                // the full app list.
                Uri uri = Uri.parse(builder.append("package:").append(activity.getPackageName()).toString());
                intent.setData(uri);
                activity.startActivity(intent);
                // The activity finishes right after launching settings, so it is not left on the
                // back stack behind the settings screen.
                activity.finish();
                break;
            default:
                dialog.dismiss();
                String[] permissions = ActivityPermission.requiredPermissions;
                // The grant or denial comes back to the activity's permission-result callback
                // tagged with request code 2424.
                ActivityCompat.requestPermissions(activity, permissions, 2424);
        }

    }
}
