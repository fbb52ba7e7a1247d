/*
 * Writes tag edits to a song in the background. Before API 29 it writes tags straight to the
 * resolved path. From API 29 on, it copies the content URI to a cache file, writes the tags there
 * and copies the file back. If copying back is refused, it stores the pending file, URI and tags
 * on the activity and returns an IntentSender. onPostExecute launches that request, or reports
 * success or failure.
 */
package unnamed;

import android.app.RecoverableSecurityException;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.IntentSenderRequest;

import com.admob.ads.taglib.TagLib;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;

public final class EditTagAsyncTask extends AsyncTaskBase {
 public final Activity_EditTag editTagActivity;
 public final SongTags successCallback;
 /**
  * Only whether this is null matters here; it is passed on and reported as the has-art flag.
  */
 public final File targetFile;
 public final SongTags fallbackCallback;

 public EditTagAsyncTask(Activity_EditTag activity, SongTags resultCallback, SongTags resultCallback2, File file) {

  this.editTagActivity = activity;
  this.successCallback = resultCallback;
  this.fallbackCallback = resultCallback2;
  this.targetFile = file;
 }

 @Override
 public final Object doInBackground(Object[] objArr) {
  Activity_EditTag activity_EditTag = this.editTagActivity;
  File file = null;
  try {
   if (!TagLib.isInitialized()) {
    // TagLib is initialized lazily, before the first tag write.
    TagLib.init();
   }
   String resolveMediaPath = MediaUtils.resolveMediaPath(activity_EditTag, activity_EditTag.songPath);
   // An empty resolution falls back to the raw songPath.
   if (TextUtils.isEmpty(resolveMediaPath)) {
    resolveMediaPath = activity_EditTag.songPath;
   }
   String str = resolveMediaPath;
   if (Build.VERSION.SDK_INT < 29) {
    if (!new File(str).exists()) {
     return new EditResult(false, activity_EditTag.getString(2131887193), null);
    }
    Activity_EditTag.writeTags(str, this.successCallback, this.fallbackCallback, this.targetFile);
   } else {
    Uri resolveSongUri = activity_EditTag.resolveSongUri(str);
    if (resolveSongUri == null) {
     return new EditResult(false, activity_EditTag.getString(2131887193), null);
    }
    // Tags are written to a cached copy, which is then copied back to the original.
    int lastIndexOf = str.lastIndexOf(46);
    // The extension is kept only when the last dot comes after the last slash: "/a.b/song.mp3"
    // gives ".mp3", but "/a.b/song" gives "".
    String lowerCase = lastIndexOf > str.lastIndexOf(47) ? str.substring(lastIndexOf).toLowerCase(Locale.ROOT) : "";
    // The same cache name is reused on every run, differing only by extension.
    file = new File(activity_EditTag.getCacheDir(), "edit_tag_tmp" + lowerCase);
    activity_EditTag.copyUriToFile(resolveSongUri, file);
    Activity_EditTag.writeTags(file.getAbsolutePath(), this.successCallback, this.fallbackCallback, this.targetFile);
    try {
     activity_EditTag.copyFileToUri(resolveSongUri, file);
    } catch (SecurityException securityException) {
     // Write access has to be granted by the user; the cached copy is kept for that.
     IntentSender createWriteRequestActionSender;
     if (Build.VERSION.SDK_INT >= 30) {
      createWriteRequestActionSender = MediaStore.createWriteRequest(activity_EditTag.getContentResolver(), Collections.singletonList(resolveSongUri)).getIntentSender();
     } else if (Build.VERSION.SDK_INT >= 29 && securityException instanceof RecoverableSecurityException) {
      createWriteRequestActionSender = ((RecoverableSecurityException) securityException).getUserAction().getActionIntent().getIntentSender();
     } else {
      createWriteRequestActionSender = null;
     }
     if (createWriteRequestActionSender == null) {
      // With no way to ask the user, the exception reaches the outer catch and becomes a failure
      // result.
      throw securityException;
     }
     // This path returns before the cache copy is deleted, so the activity keeps it for the write
     // after the user grants access.
     activity_EditTag.pendingWriteFile = file;
     activity_EditTag.pendingWriteUri = resolveSongUri;
     activity_EditTag.pendingWriteTags = this.fallbackCallback;
     activity_EditTag.pendingWriteHasArt = this.targetFile != null;
     return new EditResult(false, null, createWriteRequestActionSender);
    }
   }
   // Runs for both API paths, always with the resolved original path.
   activity_EditTag.updateMediaStore(str, this.fallbackCallback, this.targetFile);
   EditResult editResult = EditResult.SUCCESS;
   if (file == null) {
    return editResult;
   }
   file.delete();
   return editResult;
  } catch (Throwable th) {
   try {
    // Any failure gives the generic error message, and the finally block still deletes the cache
    // copy once the result is built.
    return new EditResult(false, activity_EditTag.getString(2131887184), null);
   } finally {
    if (file != null) {
     file.delete();
    }
   }
  }
 }

 @Override
 public final void onPostExecute(Object obj) {
  EditResult editResult = (EditResult) obj;
  Activity_EditTag activity_EditTag = this.editTagActivity;
  // Results are dropped once the activity is finishing or destroyed.
  if (activity_EditTag.isFinishing() || activity_EditTag.isDestroyed()) {
   return;
  }
  if (editResult.intentSender != null) {
   activity_EditTag.dismissProgress();
   try {
    // If the write request cannot be launched, the pending state is cleared and a save failure is
    // shown.
    activity_EditTag.deleteRequestLauncher.launch(new IntentSenderRequest(editResult.intentSender, null, 0, 0), null);
   } catch (Exception e) {
    activity_EditTag.clearPendingWrite();
    activity_EditTag.onSaveFailed(activity_EditTag.getString(2131887184));
   }
  } else if (editResult.success) {
   boolean z = this.targetFile != null;
   activity_EditTag.onSaveSucceeded(this.fallbackCallback, z);
  } else {
   activity_EditTag.onSaveFailed(editResult.message);
  }
 }

}
