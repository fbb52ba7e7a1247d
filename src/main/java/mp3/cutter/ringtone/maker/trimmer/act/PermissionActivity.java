/*
 * Base activity that checks for and requests read and write storage access, and reacts when the
 * user refuses it. Subclasses call hasStoragePermissions and requestStoragePermissions. The
 * platform's permission result is handed to AppUtils with this activity as the listener. A refusal
 * that does not cover the whole storage pair goes to the onStorageDenied hook. A permanent refusal
 * opens a settings dialog with request code 16061, which onActivityResult matches when the user
 * returns.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import app.common.util.AppUtils;

import mp3.cutter.ringtone.maker.trimmer.R;

import permission.callback.core.PermissionListener;

import pub.devrel.easypermissions.AppSettingsDialog;

public class PermissionActivity extends ActivityAds implements PermissionListener {

    public static final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {


        // Fewer than two denied entries, or a list missing either storage permission, means the
        // pair was not refused in full. That case goes to onStorageDenied, which does nothing here
        // unless a subclass overrides it.
        if (perms.size() < 2 || !perms.containsAll(Arrays.asList(permissions))) {

            onStorageDenied();

        } else if (AppUtils.somePermissionPermanentlyDenied(this, perms)) {
            int theme = -1;
            String title = null;
            String rationale = null;
            String positiveButton = null;
            String negativeButton = null;

            title = getString(R.string.sd_permi);

            // The title was set just above, so its fallback never applies. The rationale and both
            // button labels are still null here, so they always take the string resources.
            title = !TextUtils.isEmpty(title) ? title : getString(R.string.sd_permi);
            rationale = !TextUtils.isEmpty(rationale) ? rationale : getString(R.string.prem_required);
            positiveButton = !TextUtils.isEmpty(positiveButton) ? positiveButton : getString(android.R.string.ok);
            negativeButton = !TextUtils.isEmpty(negativeButton) ? negativeButton : getString(android.R.string.cancel);

            // 16061 is the request code that onActivityResult checks when the user comes back from
            // this dialog.
            new AppSettingsDialog(this, theme, title, rationale, positiveButton, negativeButton, 16061, null).b();


        } else {
            // Both permissions were denied, but not permanently, so the activity closes.
            finish();
        }
    }


    public boolean hasStoragePermissions() {

        return AppUtils.hasPermissions(this, permissions);
    }

    public void requestStoragePermissions() {

        // 123 is the request code passed along with the rationale text for this request.
        AppUtils.requestPermissions(this, getString(R.string.sd_permi), 123, permissions);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 16061) {

            if (hasStoragePermissions()) {
                requestStoragePermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any exception thrown while AppUtils handles the result is printed and swallowed rather
        // than propagated from this callback.
        try {

            AppUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty hook; subclasses override it to react when storage access is only partly refused.
     */
    public void onStorageDenied() {

    }

}
