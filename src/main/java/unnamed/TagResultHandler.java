package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;

/**
 * Results of the tag editor's launchers: kind 0 the picked cover image, kinds 1 and 2 the user's
 * answer to a write request for the song.
 */
public final class TagResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Activity_EditTag activity;
    public final byte kind;

    public TagResultHandler(Activity_EditTag activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Activity_EditTag a = activity;
        if (kind == 0) {
            Intent data = result.getData();
            if (result.getResultCode() != -1 || data == null || data.getData() == null) {
                return;
            }
            // The picked image is copied to the cache; MetadataTask2 scales it into the staging
            // art file and deletes the copy.
            File picked = new File(a.getCacheDir(), "edit_tag_pick");
            try {
                a.copyUriToFile(data.getData(), picked);
            } catch (Exception e) {
                picked.delete();
                a.showMessage(R.string.failed_to_attach_image);
                return;
            }
            a.showProgress(R.string.loading);
            new MetadataTask2(a, picked).execute(new Void[0]);
            return;
        }
        if (a.pendingWriteFile == null || a.pendingWriteUri == null || a.pendingWriteTags == null) {
            return;
        }
        if (result.getResultCode() != -1) {
            a.clearPendingWrite();
            a.onSaveFailed(a.getString(R.string.error));
            return;
        }
        // Access was granted: the tagged cache copy goes back over the song.
        SongTags tags = a.pendingWriteTags;
        boolean hasArt = a.pendingWriteHasArt;
        try {
            a.copyFileToUri(a.pendingWriteUri, a.pendingWriteFile);
            String path = MediaUtils.resolveMediaPath(a, a.songPath);
            a.updateMediaStore(path != null ? path : a.songPath, tags, hasArt ? a.pendingArtFile : null);
        } catch (Exception e) {
            a.clearPendingWrite();
            a.onSaveFailed(a.getString(R.string.error));
            return;
        }
        a.clearPendingWrite();
        a.onSaveSucceeded(tags, hasArt);
    }
}
