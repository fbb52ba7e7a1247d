/*
 * Dialog button handler that renames a file to the typed name plus an optional extension. It uses
 * DocumentsContract when useDocumentsApi is set and java.io.File otherwise, and then finishes the
 * activity whatever the outcome.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;

public final class RenameFileListener implements DialogInterface.OnClickListener {
	public final String path;
	public final String extension;
	public final boolean useDocumentsApi;
	public final ActivityFileAccess activity;
	public final ActivityFileAccess toastActivity;
	public final EditText nameInput;

	public RenameFileListener(ActivityFileAccess activity, EditText nameInput, String path, String extension, boolean useDocumentsApi, ActivityFileAccess toastActivity) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.path = path;
		this.extension = extension;
		this.useDocumentsApi = useDocumentsApi;
		this.toastActivity = toastActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		String name;
		DocumentRef document;
		// The text is used as typed; "song" with extension "mp3" becomes "song.mp3".
		name = this.nameInput.getText().toString();
		File file = new File(this.path);


		String ext = this.extension;
		if (ext != null) {
			name += "." + ext;
		}

		if (this.useDocumentsApi) {
			document = this.activity.storageHelper.documentFor(file);
			document.getClass();
			try {
				// renameDocument returns the renamed document's URI, which replaces the old one so
				// later uses of document point at it; a null result keeps the old URI.
				Uri renamed = DocumentsContract.renameDocument(((Context) document.context).getContentResolver(), (Uri) document.uri, name);
				if (renamed != null) {
					document.uri = renamed;
				}
			} catch (Exception unused) {
				// a failed rename leaves the document unchanged
			}
		} else {

			// The target stays in the same folder. An existing target is never overwritten and
			// shows a toast instead, and the analytics event is logged only when renameTo
			// succeeds.
			File renamedFile = new File(file.getParent(), name);
			if (renamedFile.exists()) {

				ActivityFileAccess context = this.toastActivity;
				Toast.makeText(context, 2131886748, Toast.LENGTH_LONG).show();
			} else {
				if (file.renameTo(renamedFile)) {
					Analytics.getInstance().logEvent("fileren");
				} else {
					Toast.makeText(this.toastActivity, R.string.failed, Toast.LENGTH_LONG).show();
				}
			}
		}
		// Runs on every path, including a failed or skipped rename.
		this.activity.finish();
	}
}
