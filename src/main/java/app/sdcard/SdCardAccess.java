/*
 * Maps a File on removable storage to a DocumentFile inside the folder tree the user granted,
 * whose Uri is read from preferences under the key permission. Secondary storage roots come from
 * the app's external files directories, the file's path is made relative to the matching root, and
 * the granted tree is walked one name at a time. Any step that cannot match returns null.
 */
package app.sdcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SdCardAccess {

    public final Context context;
    public final SharedPreferences prefs;

    /**
     * Mode 1 reads the default shared preferences through the application context; any other mode
     * reads the file named permission, where PermissionDialog stores the tree Uri.
     */
    public SdCardAccess(Context context, int mode) {
        switch (mode) {
            case 1:
                this.context = context.getApplicationContext();
                prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                return;
            default:
                this.context = context;
                prefs = context.getSharedPreferences("permission", 0);
                return;
        }
    }

    public DocumentFile findDocumentFile(File file) {
        if (prefs == null) {
            return null;
        }

        List<String> rootPathList = new ArrayList<>();

        for(File path : context.getExternalFilesDirs("external")) {
            if (path != null) {
                // The primary external directory is skipped, so only secondary volumes become
                // roots.
                if (!path.equals(this.context.getExternalFilesDir("external"))) {
                    // Cutting at /Android/data gives the volume root, e.g.
                    // /storage/AB12-CD34/Android/data/pkg/files/external becomes
                    // /storage/AB12-CD34.
                    int index = path.getAbsolutePath().lastIndexOf("/Android/data");
                    if (index >= 0) {
                        String sdCardPath;
                        sdCardPath = path.getAbsolutePath().substring(0, index);
                        try {
                            sdCardPath = (new File(sdCardPath)).getCanonicalPath();
                        } catch (IOException ex) {
                            // keep the non-canonical path
                        }
                        rootPathList.add(sdCardPath);
                    }
                }
            }
        }

        String matchedRoot = null;
        String[] rootPaths = (String[])rootPathList.toArray(new String[0]);
        try {
            // The first root that prefixes the file's canonical path wins; an IOException while
            // resolving it means no match.
            for (String rootPath : rootPaths) {
                if (file.getCanonicalPath().startsWith(rootPath)) {
                    matchedRoot = rootPath;
                    break;
                }
            }
        } catch (IOException ex) {
            matchedRoot = null;
        }
        if (matchedRoot != null) {
            String relativePath;
            Uri treeUri;
            try {
                // Skips the root and the separator after it, so /storage/AB12-CD34/Music/a.mp3
                // gives Music/a.mp3; a file equal to the root makes substring throw, which the
                // catch turns into null.
                relativePath = file.getCanonicalPath().substring(matchedRoot.length() + 1);
                treeUri = Uri.parse(prefs.getString("permission", null));

                if (treeUri == null) {
                    return null;
                }
            } catch (Exception ex) {
                return null;
            }

            // The granted tree is treated as the volume root: Music/a.mp3 needs a Music entry at
            // its top and a.mp3 inside it, and the first missing name returns null.
            DocumentFile pickedDir = DocumentFile.fromTreeUri(context, treeUri);
            String[] paths = relativePath.split("\\/");

            for (String path : paths) {
                pickedDir = pickedDir.findFile(path);
                if (pickedDir == null) {
                    return null;
                }
            }

            return pickedDir;
        }
        return null;
    }

}
