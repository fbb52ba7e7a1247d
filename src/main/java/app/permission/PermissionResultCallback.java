package app.permission;

import androidx.core.app.ActivityCompat;

/**
 * Hosts implementing this are the ones sent the list of denied permissions.
 */
public interface PermissionResultCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

}
