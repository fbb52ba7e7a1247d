/*
 * Acts on a rationale dialog's buttons. The positive button requests the permissions from whatever
 * host the dialog was given, and any other button reports them all as denied. Its three fields
 * must be set before the dialog is shown.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.Arrays;
import java.util.List;

public final class RationaleClickListener implements android.content.DialogInterface.OnClickListener {
    public Object host;
    public RationaleArgs args;
    public PermissionResultCallback callbacks;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RationaleArgs args = this.args;
        // Any other button is treated as a refusal.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Object host = this.host;
            // An AndroidX Fragment is checked first, then a framework Fragment, then an Activity,
            // which goes through the EasyPermissions helper. Any other host throws a
            // RuntimeException.
            if (host instanceof Fragment) {
                Fragment frag = (Fragment) this.host;
                int requestCode = args.requestCode;
                frag.requestPermissions(args.permissions,
                        requestCode);
            } else if (host instanceof android.app.Fragment) {
                android.app.Fragment frag = (android.app.Fragment) this.host;
                int requestCode = args.requestCode;
                frag.requestPermissions(args.permissions,
                        requestCode);
            } else {
                if (!(host instanceof Activity)) {
                    throw new RuntimeException("Host must be an Activity or Fragment!");
                }

                PermissionHelper helper =
                        PermissionHelper.newInstance((Activity) this.host);
                helper.directRequestPermissions(args.requestCode, args.permissions);
            }
        } else {
            // Without a callback, a refusal is silently dropped. Example: refusing
            // [READ_MEDIA_AUDIO] with code 123 calls onPermissionsDenied([READ_MEDIA_AUDIO], 123).
            PermissionResultCallback callbacks = this.callbacks;
            if (callbacks != null) {
                int requestCode = args.requestCode;
                List list = Arrays.asList(args.permissions);
                callbacks.onPermissionsDenied(list, requestCode);

            }
        }
    }
}
