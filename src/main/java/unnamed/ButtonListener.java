package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;

/**
 * Buttons of ActivityFileAccess's dialogs: kind 0 confirms the delete, any other kind cancels.
 * Either way the activity finishes.
 */
public final class ButtonListener implements DialogInterface.OnClickListener {
    public final ActivityFileAccess activity;
    public final byte kind;

    public ButtonListener(ActivityFileAccess activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityFileAccess a = activity;
        if (kind == 0) {
            // Each file is deleted directly, or through its document when it lies outside local
            // storage, and its media store row goes with it.
            int deleted = 0;
            for (Object o : a.filePaths) {
                String path = (String) o;
                File file = new File(path);
                boolean ok;
                if (ImageUtils.isLocalFile(path)) {
                    ok = file.delete();
                } else {
                    DocumentRef doc = a.storageHelper.documentFor(file);
                    try {
                        ok = doc != null && DocumentsContract.deleteDocument(((Context) doc.context).getContentResolver(), doc.uri);
                    } catch (Exception e) {
                        ok = false;
                    }
                }
                if (ok) {
                    deleted++;
                }
            }
            Uri contentUri = a.mediaType == 113 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            for (long id : a.itemIds) {
                try {
                    a.getContentResolver().delete(ContentUris.withAppendedId(contentUri, id), null, null);
                } catch (Exception ignored) {
                }
            }
            if (deleted > 0) {
                Analytics.getInstance().logEvent("filedel");
                Toast.makeText(a.getApplicationContext(), a.getResources().getQuantityString(R.plurals.files_deleted, deleted, deleted), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(a, a.getString(2131887184), Toast.LENGTH_LONG).show();
            }
        }
        a.finish();
    }
}
