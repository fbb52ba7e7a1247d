/*
 * Shows a dialog asking the user to pick the SD card folder tree and records the choice. onCreate
 * prepares SdCardAccess and an activity-result launcher; onCreateView wires the cancel, help and
 * select buttons to DialogButtonListener, and select fires the launcher. A successful pick stores
 * the tree Uri and takes persistable read and write access so later SdCardAccess lookups can reach
 * it.
 */
package app.sdcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mp3.cutter.ringtone.maker.trimmer.R;

public class PermissionDialog extends DialogFragment {
    public SdCardAccess store;
    public ActivityResultLauncher<Intent> launcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 opens the preferences file named permission, the same one SdCardAccess reads in
        // mode 0.
        store = new SdCardAccess(requireContext(), 0);
        // Registered in onCreate so the launcher exists before any button can fire it.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Context context = getContext();
            // A cancelled or failed pick only shows a toast and leaves the dialog open.
            if (result.getResultCode() != Activity.RESULT_OK) {
                Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = result.getData();

            Uri treeUri = intent.getData();
            // Saved under "permission", where findDocumentFile looks the tree up.
            store.prefs.edit().putString("permission", treeUri.toString()).apply();
            // Persist access permissions.
            final int takeFlags = intent.getFlags() & (
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
            // Failure to take the persistable grant is swallowed; the Uri is already stored and
            // the dialog still closes.
            try {
                context.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            } catch (Exception ignored) {

            }
            dismiss();
        });
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.dial_sdcardpermission, container, false);
        TextView cancelButton = view.findViewById(R.id.txt_cancel);
        // Actions map to DialogButtonListener branches: 0 cancel, 1 help, and 2 select, which
        // reaches its default branch.
        cancelButton.setOnClickListener(new DialogButtonListener(this, 0));
        TextView btnHelp = view.findViewById(R.id.txt_help);
        btnHelp.setOnClickListener(new DialogButtonListener(this, 1));
        TextView txt_select = view.findViewById(R.id.txt_select);

        txt_select.setOnClickListener(new DialogButtonListener(this, 2));
        getDialog().setTitle(R.string.hint);
        return view;
    }
}
