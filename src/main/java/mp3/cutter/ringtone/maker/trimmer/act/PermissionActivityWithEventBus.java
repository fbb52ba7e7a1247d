/*
 * Routes runtime permission results to PermissionHelper and reacts when permissions are denied.
 * For the storage code 123, if the denied list does not cover every permission in the SDK-specific
 * storage set, the onMissingPermissions hook runs. Otherwise the first denied permission that
 * PermissionChecker reports as not granted opens a dialog activity pointing to app settings under
 * code 16061. Coming back from that code with storage granted calls
 * PermissionHelper.requestStorage again.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.R;

import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.PermissionHelper;

public class PermissionActivityWithEventBus extends ActivityEventCompat {

    /**
     * Empty here; onPermissionsDenied calls it for code 123 when the denied list does not contain
     * the whole required set.
     */
    public void onMissingPermissions() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16061 is the request code the settings dialog is started with below.
        if (requestCode == 16061 && PermissionHelper.hasStorage(this)) {
            PermissionHelper.requestStorage(this);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // The result and this activity go to PermissionHelper.handleResult; any failure is
            // printed and dropped.
            PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onPermissionsDenied(List<String> deniedPermissions, int requestCode) {
        try {
            deniedPermissions.size();
            deniedPermissions.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte anyMissing = 0;
        if (requestCode == 123) {
            int sdkInt = Build.VERSION.SDK_INT;
            // API 33 and up use permissionsApi33, older devices permissionsLegacy. For example,
            // with two required permissions and only one denied, containsAll is false and
            // onMissingPermissions runs.
            String[] requiredPermissions = sdkInt >= Build.VERSION_CODES.TIRAMISU ? PermissionHelper.permissionsApi33 : PermissionHelper.permissionsLegacy;
            List<String> permissionsList = Arrays.asList(requiredPermissions);
            if (!deniedPermissions.containsAll(permissionsList)) {
                anyMissing = 1;
            }
        }

        if (anyMissing != 0) {
            onMissingPermissions();
        } else {
            pub.devrel.easypermissions.helper.PermissionHelper permissionChecker = pub.devrel.easypermissions.helper.PermissionHelper.newInstance(this);

            for (String deniedPermission : deniedPermissions) {
                // False once the user chose "don't ask again": only the settings can grant it.
                boolean isGranted = permissionChecker.shouldShowRequestPermissionRationale(deniedPermission);
                if (!isGranted) {
                    // The title, message and button texts start as null, so each one always falls
                    // back to its string resource.
                    String title = null;
                    boolean shouldUseDefaultTitle = TextUtils.isEmpty(title);
                    if (shouldUseDefaultTitle) {
                        title = getString(R.string.title_dialog);
                    }
                    String message = null;
                    boolean shouldUseDefaultMessage = TextUtils.isEmpty(message);
                    if (shouldUseDefaultMessage) {
                        message = getString(R.string.rationale_ask_again);
                    }
                    String positiveText = null;
                    boolean shouldUseDefaultPositive = TextUtils.isEmpty(positiveText);
                    if (shouldUseDefaultPositive) {
                        positiveText = getString(android.R.string.ok);
                    }
                    String negativeText = null;
                    boolean shouldUseDefaultNegative = TextUtils.isEmpty(negativeText);
                    if (shouldUseDefaultNegative) {
                        negativeText = getString(android.R.string.cancel);
                    }
                    AppSettingsDialog config = new AppSettingsDialog.Builder(this).setTitle(title).setRationale(message)
                            .setPositiveButton(positiveText).setNegativeButton(negativeText).setRequestCode(16061).build();

                    // The config travels as the extra_app_settings extra of the dialog activity,
                    // which this activity starts for result; the break after the first
                    // not-granted permission means at most one dialog opens.
                    config.show();
                    break;
                }
            }
        }
    }
}
