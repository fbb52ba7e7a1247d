/*
 * Extends the framework permission-result callback with a hook that receives the denied
 * permissions and their request code.
 */
package app.permission;

import androidx.core.app.ActivityCompat;

import java.util.List;

public interface PermissionResultCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

    void onPermissionsDenied(List<String> deniedPermissions, int requestCode);
}
