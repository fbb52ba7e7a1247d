/*
 * Runtime permissions through EasyPermissions: the storage set (media permissions from API 33,
 * external storage before), the checks and requests, and the result routing. A result runs the
 * activity's @AfterPermissionGranted method of the request code once everything is granted, and
 * hands the denied permissions to PermissionActivityWithEventBus.onPermissionsDenied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;

import pub.devrel.easypermissions.EasyPermissions;

public final class PermissionHelper {
    /** Request code of the storage request; PermissionActivityWithEventBus checks it on denial. */
    public static final int STORAGE_REQUEST = 123;

    public static final String[] permissionsApi33 = {
            "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"};
    public static final String[] permissionsLegacy = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private PermissionHelper() {
    }

    public static String[] storagePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? permissionsApi33 : permissionsLegacy;
    }

    public static boolean hasStorage(Context context) {
        return EasyPermissions.hasPermissions(context, storagePermissions());
    }

    public static void requestStorage(Activity activity) {
        EasyPermissions.requestPermissions(activity, activity.getString(R.string.storage_rationale), STORAGE_REQUEST, storagePermissions());
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    public static void requestPermission(Activity activity, String rationale, int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, PermissionActivityWithEventBus activity) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (!denied.isEmpty()) {
            activity.onPermissionsDenied(denied, requestCode);
        }
        // Runs the @AfterPermissionGranted(requestCode) methods when nothing was denied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    /** The media read permissions of API 33 and later. */
    public static final String[] MEDIA_PERMISSIONS = permissionsApi33;
    /** The external storage permissions before API 33. */
    public static final String[] STORAGE_PERMISSIONS = permissionsLegacy;
    public static final String[] mediaPermissions = permissionsApi33;
    public static final String[] storagePermissions = permissionsLegacy;

    public static boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    /** The storage set this device asks for. */
    public static String[] requiredPermissions() {
        return storagePermissions();
    }

    public static boolean isGranted(Context context) {
        return hasStorage(context);
    }

    public static boolean hasAccess(Context context) {
        return hasStorage(context);
    }

    public static boolean hasStoragePermission(Context context) {
        return hasStorage(context);
    }

    public static void requestStoragePermission(Activity activity) {
        requestStorage(activity);
    }
}
