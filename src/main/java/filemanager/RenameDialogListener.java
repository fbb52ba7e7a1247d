/*
 * Positive button handler of the rename dialog. It builds the new name from the edit box and the
 * saved extension, then hands the file to MultiHandler to be moved under that name.
 */
package filemanager;

import unnamed.Analytics;
import app.core.ActivityCallback;
import app.core.MultiHandler;
import app.scan.MediaScanner;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;

public final class RenameDialogListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final String filePath;
    public final String extension;
    public final Context context;

    public RenameDialogListener(EditText editText, String filePath, String extension, Context context) {
        this.editText = editText;
        this.filePath = filePath;
        this.extension = extension;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String validName = editText.getText().toString();
        File originFile = new File(filePath);
        if (extension != null) {
            // The extension saved when the dialog opened is added back, so the user edits only the
            // base name.
            validName += "." + extension;
        }
        // A name already used in the same folder only shows a short toast, and the file stays as
        // it is.
        if (new File(originFile.getParent(), validName).exists()) {
            Toast.makeText(context, R.string.already_avail, 0).show();
        } else if (validName.length() > 0) {
            new MultiHandler(context, new ActivityCallback(context), 18, false).moveOrCopyFile(new MediaScanner(context, 1), new MultiHandler(originFile, validName));
            Analytics.getInstance().logEvent("fileren");
        }
    }
}
