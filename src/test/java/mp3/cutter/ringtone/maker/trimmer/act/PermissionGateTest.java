package mp3.cutter.ringtone.maker.trimmer.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The storage gate's permission screen (ActivityPermission, codes 2423 and 2424): a grant opens
 * the home screen, a denial closes with the reason, and the exit code explains itself in a dialog
 * that only its OK button closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {

    private static ActivityPermission open(int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPermission.class).putExtra("what_permission", code);
        return Robolectric.buildActivity(ActivityPermission.class, intent).setup().get();
    }

    @Test
    public void grantingStorageOpensTheHomeScreen() {
        ActivityPermission activity = open(2424);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(2424, request.requestCode);
        assertEquals(ActivityPermission.requiredPermissions.length, request.requestedPermissions.length);

        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(2424, request.requestedPermissions, granted);
        Intent next = shadow.getNextStartedActivity();
        assertNotNull(next);
        assertEquals("mp3.cutter.ringtone.maker.trimmer.act.MainActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denyingStorageClosesWithTheReason() {
        ActivityPermission activity = open(2424);
        String[] permissions = ActivityPermission.requiredPermissions;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(2424, permissions, denied);
        // Only the system's permission request was started, not the home screen.
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.permission_required), activity.messageText.getText().toString());
    }

    @Test
    public void alreadyGrantedStorageAsksNothing() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityPermission activity = open(2424);
        assertNull(Shadows.shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitCodeExplainsInADialogOnlyOkCloses() {
        ActivityPermission activity = open(2423);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.exit_app_need_permissions), activity.messageText.getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", next.getAction());
        assertTrue(activity.isFinishing());
    }
}
