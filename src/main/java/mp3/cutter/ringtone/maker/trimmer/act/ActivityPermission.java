/*
 * Opened with a "what_permission" code, it either explains that the app will exit for lack of
 * permissions or asks for storage and recording access. onCreate finishes at once when there is no
 * intent or no extras. Otherwise it sets the message text and, for code 2424, shows a rationale
 * dialog or requests requiredPermissions directly. onRequestPermissionsResult opens MainActivity
 * when the first permission is granted and finishes in either case.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import mp3.cutter.ringtone.maker.trimmer.R;
import unnamed.Logger4;
import unnamed.PermissionDialogListener;

public class ActivityPermission extends AppCompatActivity {
    /**
     * Requested together under code 2424; only the first result, read storage, decides success.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Shows the message for both codes and is set again on denial.
     */
    public TextView messageText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission);

        messageText = (TextView) findViewById(R.id.permission_message);

        View rootView = findViewById(R.id.permission_root);
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new Logger4((byte) 1));
        }

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle intentExtras = intent.getExtras();
        if (intentExtras == null) {
            finish();
            return;
        }

        // 2423 = exit because permissions are missing, 2424 = request storage permission
        final int requestCode = intentExtras.getInt("what_permission");
        switch (requestCode) {
            case 2423:
                messageText.setText(getString(R.string.exit_app_need_permissions));

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Not cancelable, so only the OK listener closes it.
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.exit_app_need_permissions));
                builder.setPositiveButton(android.R.string.ok, new PermissionDialogListener(this, (byte) 0));
                builder.create().show();

                break;
            case 2424:
                messageText.setText(getString(R.string.permission_required));
                // Nothing is requested when read storage is already granted; the screen only shows
                // the message.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // After an earlier denial a rationale dialog comes first, and the next step is
                    // left to its OK listener.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(getString(R.string.permission_required));
                        alertDialog.setPositiveButton(android.R.string.ok,
                                new PermissionDialogListener(this, (byte) 1));
                        alertDialog.create().show();
                    } else {
                        // Request code 2424 sends the answer to the matching case in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, ActivityPermission.requiredPermissions,
                                2424);
                    }
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2424:
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    messageText.setText(getString(R.string.permission_required));
                    Toast.makeText(this, getString(R.string.permission_required),
                            Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
        }
    }
}
