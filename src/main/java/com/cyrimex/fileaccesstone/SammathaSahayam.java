/*
 * Keeps one granted document-tree URI in the private preferences file "permission", under the key
 * "permission", and uses it to delete plain file paths on secondary storage volumes through
 * DocumentFile. The expected order is: RequestFileAccessPermisson opens the picker, the host
 * activity passes the result to SaveResult, and then KalayukaFiles can map a File to a document.
 * To do that it finds the volume root from getExternalStorageDirs and walks the path below that
 * root one segment at a time from the tree root.
 */
package com.cyrimex.fileaccesstone;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SammathaSahayam {

  /**
   * Result codes of KalayukaFiles: 1 means deleted, 2 means not found, 3 means the delete failed,
   * and 4 means no matching document could be found (no volume root, no stored tree, or a missing
   * segment).
   */
  public static final int CODE_DELETE_FILE_PERMISSON_NULL_OBJECT = 4;
  private static final int CODE_SUCCESS_FILE_DELETE_SUCCESSFULL = 1;
  private static final int CODE_NOT_SUCCESS_FILE_NOT_EXISTS = 2;
  private static final int CODE_NOT_SUCCESS_FILE_DELETING_FAILED = 3;
  private final Context context;
  private final SharedPreferences prefs;

  public SammathaSahayam(Context context) {
    this.context = context;
    prefs = context.getSharedPreferences("permission", Context.MODE_PRIVATE);
  }

  private DocumentFile findDocumentFile(File file) {
    String path = null;
    if (prefs == null) {
      return null;
    }

    final String root = getStorageRootFor(file);
    if (root == null) {
      return null;
    }

    try {
      // The +1 skips the separator after the root. For example, root "/storage/ABCD-1234" and file
      // "/storage/ABCD-1234/Music/a.mp3" give "Music/a.mp3".
      path = file.getCanonicalPath().substring(root.length() + 1);
    } catch (IOException e) {
      return null;
    }

    Uri treeUri = Uri.parse(prefs.getString("permission", null));
    if (treeUri == null) {
      return null;
    }

    DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
    // Each segment is looked up with findFile under the previous one, starting at the tree root.
    // The stored tree therefore has to be the volume root itself for these relative segments to
    // match.
    String parts[] = path.split("\\/");
    for (int i = 0; i < parts.length; i++) {
      DocumentFile nextDocument = document.findFile(parts[i]);
      if (nextDocument == null) {
        return null;
      }
      document = nextDocument;
    }

    return document;
  }

  /**
   * Builds the roots of the secondary volumes. For each app-specific external directory other than
   * the primary one, it cuts the path at "/Android/data". For example,
   * "/storage/ABCD-1234/Android/data/pkg/files/external" becomes "/storage/ABCD-1234". Null
   * entries (volumes that are not available) are skipped.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT) private String[] getExternalStorageDirs() {
    List<String> results = new ArrayList();

    File[] externalDirs = context.getExternalFilesDirs("external");

    for (File file : externalDirs) {
      if (file != null && !file.equals(context.getExternalFilesDir("external"))) {

        int index = file.getAbsolutePath().lastIndexOf("/Android/data");
        if (index < 0) {
          continue;
        }

        String path = file.getAbsolutePath().substring(0, index);
        try {
          path = new File(path).getCanonicalPath();
        } catch (IOException e) {
          // Keep non-canonical path.
        }
        results.add(path);
      }
    }

    return results.toArray(new String[0]);
  }

  private String getStorageRootFor(File file) {
    String path = null;

    try {
      for (String dir : getExternalStorageDirs()) {
        // This is a plain string-prefix test, and the first matching root wins. A file on the
        // primary volume matches none, so the method returns null.
        if (file.getCanonicalPath().startsWith(dir)) {
          return dir;
        }
      }
    } catch (IOException e) {
      // No root can be determined.
    }

    return path;
  }

  public int KalayukaFiles(String folderlocation) throws FileNotFoundException {

    // Strip the leading "file:" scheme
    if (folderlocation.startsWith("file://")) {
      folderlocation = folderlocation.substring(5);
    }
    String decodedlocation = Uri.decode(folderlocation);

    final File file = new File(decodedlocation);
    if (!file.exists()) {
      return CODE_NOT_SUCCESS_FILE_NOT_EXISTS;
    } else {
      DocumentFile doc = findDocumentFile(file);

      if (doc != null) {
        if (doc.exists()) {
          final boolean delres = doc.delete();
          // Success needs both the document delete to report true and the plain file view to no
          // longer see the file.
          if (delres && !file.exists()) {
            return CODE_SUCCESS_FILE_DELETE_SUCCESSFULL;
          } else {
            return CODE_NOT_SUCCESS_FILE_DELETING_FAILED;
          }
        } else {
          return CODE_NOT_SUCCESS_FILE_NOT_EXISTS;
        }
      } else {
        return CODE_DELETE_FILE_PERMISSON_NULL_OBJECT;
      }
    }
  }

  public void RequestFileAccessPermisson(int CODE_FILE_PERMISSON) {
    final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
    ((Activity) context).startActivityForResult(intent, CODE_FILE_PERMISSON);
  }

  public void SaveResult(Intent data) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      // A new grant overwrites any earlier one, and apply() writes it asynchronously.
      editor.putString("permission", data.getData().toString());
      editor.apply();
    }
  }

  public boolean isPermissionAvail() {
    // Only checks that a URI string is stored, not whether the grant on it still holds.
    return (prefs.getString("permission", null) != null);
  }
}
