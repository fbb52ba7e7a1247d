/*
 * Maps a plain File on a secondary storage volume to a writable DocumentFile. getDocumentFile asks
 * FileUtils for the volume root, then searches the persisted write-permitted tree Uris for one
 * whose document matches a root from FileUtils.getExternalStorageDirs. From that tree document it
 * walks the relative path one segment at a time, creating missing segments when asked. isSameFile
 * does the matching, and collectFilePaths gathers paths for bulk work.
 */
package filemanager;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public abstract class DocumentFileUtils {
    public static final MediaScanListener mediaScannerListener = new MediaScanListener();


    /**
     * Check file equality
     */

    public static boolean isSameFile(String path, DocumentFile file) {
        // A null path never matches. The DocumentFile must not be null, because its lastModified
        // and getName are read.
        if (path == null) {
            return false;
        }
        File target = new File(path);
        // Two items match when their modification times and names are both equal; full paths are
        // not compared.
        return target.lastModified() == file.lastModified() && target.getName().equals(file.getName());
    }

    /**
     * List file absolute path and put each one in arraylist
     */
    public static void collectFilePaths(final List result, File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    collectFilePaths(result, f);
                } else {
                    result.add(f.getAbsolutePath());
                }
            }
        }
        result.add(file.getAbsolutePath());
    }


    /**
     * Gain access to a document storage, by calling DocumentFile API
     */
    public static DocumentFile getDocumentFile(Context context, File file, String mimeType, boolean subFolders) {
        String externalDir = FileUtils.getStorageRootFor(context, file);
        if (externalDir != null) {
            DocumentFile rootDocument = null;
            String subDir = null;
            boolean baseFolder;
            try {
                String path = file.getCanonicalPath();
                if (!externalDir.equals(path)) {
                    // The relative path starts after the root and its slash. For example, root
                    // /storage/X and file /storage/X/Music/a.mp3 give "Music/a.mp3".
                    subDir = path.substring(externalDir.length() + 1);
                    baseFolder = false;
                } else {
                    baseFolder = true;
                }
            } catch (IOException e) {
                return null;
            } catch (SecurityException f) {
                // If the canonical path cannot be read for security reasons, the file is treated
                // as the root itself.
                baseFolder = true;
            }
            List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();

            Iterator<UriPermission> iterator = permissions.iterator();

            Uri uri = null;
            label87:
            while (iterator.hasNext()) {
                UriPermission uriPermission = iterator.next();
                // Only write permissions qualify, since the result is used to create and change
                // documents.
                if (!uriPermission.isWritePermission()) {
                    continue;
                }
                DocumentFile permissionDocumentFile = DocumentFile.fromTreeUri(context, uriPermission.getUri());
                List<String> extraStorageDirs = FileUtils.getExternalStorageDirs(context);
                Iterator<String> storageDirsIterator = extraStorageDirs.iterator();
                while (true) {
                    if (!storageDirsIterator.hasNext()) {
                        continue label87;
                    }
                    String extraStorageRoot = storageDirsIterator.next();
                    // The first permitted tree whose document matches any volume root wins, and
                    // both loops stop at once.
                    if (DocumentFileUtils.isSameFile(extraStorageRoot, permissionDocumentFile)) {
                        uri = permissionDocumentFile.getUri();
                        break label87;
                    }
                }
            }
            if (uri == null) {
                return null;
            } else {
                rootDocument = DocumentFile.fromTreeUri(context, uri);
                if (baseFolder) {
                    return rootDocument;
                } else {
                    // Each segment replaces rootDocument, so after the loop it holds the deepest
                    // document.
                    String path[] = subDir.split("/");
                    for (int i = 0; i < path.length; i++) {
                        boolean targetDir = (i == path.length - 1);
                        DocumentFile nextFile = rootDocument.findFile(path[i]);
                        // When subFolders is false, a missing segment becomes null and the method
                        // returns null. When it is true, the last segment becomes a file of
                        // mimeType if one is given, and a folder otherwise.
                        if (nextFile == null && subFolders) {
                            if (targetDir && mimeType != null) {
                                rootDocument = rootDocument.createFile(mimeType, path[i]);
                            } else {
                                rootDocument = rootDocument.createDirectory(path[i]);
                            }
                        } else {
                            rootDocument = nextFile;
                        }
                        if (rootDocument == null) {
                            return null;
                        }
                    }
                    return rootDocument;
                }
            }
        }
        return null;
    }
}
