/*
 * Checks, requests and dispatches runtime permissions through the EasyPermissions helper.
 * requestPermissions either asks the system, showing a rationale dialog when any permission needs
 * one, or, when everything is already granted, builds an all-granted result and sends it straight
 * to dispatchPermissionResult. That dispatcher reports denials through PermissionResultCallback.
 * Only when every permission was granted does it reflectively run the receiver's no-argument
 * methods tagged with a matching RequestCode.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import pub.devrel.easypermissions.helper.PermissionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;

public abstract class PermissionUtils {
    public static final String STORAGE_PERMISSIONS[] =
            new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String MEDIA_PERMISSIONS[] =
            new String[]{
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO"
            };
    public static final String AUDIO_PERMISSIONS[] =
            new String[]{
                    "android.permission.READ_MEDIA_AUDIO"
            };

    /**
     * Sorts each permission by its result, where 0 is PackageManager.PERMISSION_GRANTED, then
     * visits every receiver. grantResult must be at least as long as permissionName, or the loop
     * throws ArrayIndexOutOfBoundsException. Empty arrays leave both lists empty, so nothing is
     * called. Example: perms [WRITE, READ] with results [0, -1] gives denied = [READ], so
     * callbacks get onPermissionsDenied and no tagged method runs.
     */
    public static void dispatchPermissionResult(int requestCode, @NonNull String[] permissionName, @NonNull int[] grantResult,
                                                @NonNull Object... RequestObjectArray) {
        final int LENGTH = permissionName.length;
        final int resultLength = grantResult.length;
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();

        for (int i = 0; i < permissionName.length; ++i) {
            String perm = permissionName[i];
            if (grantResult[i] == 0) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        for (Object obj : RequestObjectArray) {
            Class<?> clazz = obj.getClass();
            if(!denied.isEmpty() && obj instanceof  PermissionResultCallback){
                    ((PermissionResultCallback) obj).onPermissionsDenied(denied, requestCode);
            }
            // Tagged methods run only when nothing was denied and at least one permission was
            // granted.
            if (!granted.isEmpty() && denied.isEmpty()) {

                // A simple name ending in an underscore plus the HasViews interface marks an
                // AndroidAnnotations-generated subclass. The class lookup fails quietly when that
                // library is absent.
                boolean generated = obj.getClass().getSimpleName().endsWith("_");
                boolean hasViews = false;
                if (generated) {
                    try {
                        hasViews = Class.forName("org.androidannotations.api.view.HasViews").isInstance(obj);
                    } catch (ClassNotFoundException e) {
                        hasViews = false;
                    }
                }

                // Generated subclasses carry the annotated methods in their superclass
                if (hasViews) {
                    clazz = clazz.getSuperclass();
                }
                // Walks from the starting class up through every superclass, so tagged methods
                // declared in base classes also run.
                while (clazz != null) {
                    for (Method method : clazz.getDeclaredMethods()) {
                        RequestCode request = method.getAnnotation(RequestCode.class);
                        if (request != null && request.value() == requestCode) {
                            int length = method.getParameterTypes().length;
                            // Tagged methods must take no arguments; one with parameters aborts
                            // the whole dispatch with a RuntimeException.
                            if (length > 0) {
                                throw new RuntimeException(
                                        "Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
                            }

                            try {
                                // setAccessible lets private tagged methods be invoked.
                                if (!method.isAccessible()) {
                                    method.setAccessible(true);
                                }
                                method.invoke(obj);
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                // A failing annotated method is ignored
                            }
                        }
                    }

                    clazz = clazz.getSuperclass();
                }
            }
           }
    }

    /**
     * On API 33 and above this checks READ_MEDIA_AUDIO and READ_MEDIA_VIDEO; older releases check
     * the external storage read and write permissions.
     */
    public static boolean hasStoragePermissions(@NonNull PermissionActivityWithEventBus activity) {
        return hasPermissions(activity,
                (Build.VERSION.SDK_INT >= 33 ? MEDIA_PERMISSIONS : STORAGE_PERMISSIONS));
    }
    public static void requestStoragePermissions(@NonNull PermissionActivityWithEventBus activity) {
        // Uses request code 123, so a handler for this request tags itself @RequestCode(123).
        requestPermissions(activity,
                activity.getString(R.string.sd_permi),
                123,
                (Build.VERSION.SDK_INT >= 33 ? MEDIA_PERMISSIONS : STORAGE_PERMISSIONS)
        );

    }

    public static void requestPermissions(@NonNull PermissionActivityWithEventBus activity, String rationale,
                                           int requestCode, @NonNull String... perms) {
        PermissionHelper mHelper = PermissionHelper.newInstance(activity);
        if (!hasPermissions(mHelper.getContext(), perms)) {
            boolean shouldShowRationale = false;

            // The || short-circuits, so once one permission needs a rationale the remaining ones
            // are not queried.
            for (String perm : perms) {
                shouldShowRationale = shouldShowRationale || mHelper.shouldShowRequestPermissionRationale(perm);
            }

            if (shouldShowRationale) {
                mHelper.showRequestPermissionRationale(rationale, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), -1, requestCode, perms);
            } else {
                mHelper.directRequestPermissions(requestCode, perms);
            }
        } else {
            // Everything is already granted, so this builds a matching all-granted array and
            // dispatches it to the helper's host. Its tagged methods then run at once, without a
            // system prompt.
            int[] grantResults = new int[perms.length];

            for (int i = 0; i < perms.length; ++i) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            dispatchPermissionResult(requestCode, perms, grantResults, mHelper.getHost());

        }
    }

    public static boolean hasPermissions(@Nullable Context requireContext, String...
            permissions) {
        // Throws for a null context; an empty permission list returns true because the loop never
        // runs.
        if (requireContext == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
