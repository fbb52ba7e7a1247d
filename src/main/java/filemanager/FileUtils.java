/*
 * Static helpers for files on local storage. They cover a rename dialog, recursive deletion, size
 * text, finding secondary volume roots, name and extension parsing, and picking an unused name.
 * getStorageRootFor builds on getExternalStorageDirs, and DocumentFileUtils uses both to find the
 * volume a path is on. showRenameDialog hands its result to RenameDialogListener.
 */
package filemanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public abstract class FileUtils {

    /**
     * Show rename dialog
     */
    public static void showRenameDialog(Context context, String filePath) {
        // The context must be an Activity, because its layout inflater is used to build the dialog
        // view.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        String currentFileName = getFileNameFromPath(filePath);
        String extension = FileUtils.getFileExtension(currentFileName);
        dialogBuilder.setTitle(context.getString(R.string.rename));
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_edittext, null);
        final EditText editText = (EditText) view.findViewById(R.id.playlist_name);
        // The edit box shows the name without its extension: "song.mp3" shows "song". It cuts at
        // the same last dot that getFileExtension uses, so the substring is always in range. A
        // name with no usable extension is shown whole.
        editText.setText(extension != null ? currentFileName.substring(0, currentFileName.lastIndexOf(".")) : currentFileName);
        dialogBuilder.setView(view);
        dialogBuilder.setPositiveButton(context.getString(android.R.string.ok),
                new RenameDialogListener(editText, filePath, extension, context));
        // Code 0 makes the cancel button do nothing extra; the dialog closes by itself.
        dialogBuilder.setNegativeButton(context.getString(android.R.string.cancel),
                new DialogButtonListener(0));
        dialogBuilder.show();
    }

    /**
     * Delete directory with subdirectories
     */
    public static boolean deleteRecursively(File dir) {
        boolean success = true;
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File d : files) {
                // Children are deleted first. A file that has already vanished counts as success.
                success &= d.isDirectory() ? FileUtils.deleteRecursively(d) : !d.exists() || d.delete();
            }
        }
        // The single & means the folder itself is still tried even after a child fails.
        return success & (!dir.exists() || dir.delete());
    }

    /**
     * Check from long to string file size in GB, MB, KB, B respectively
     */
    public static String formatFileSize(long size) {
        String[] suffixes = new String[]{"B", "KB", "MB", "GB", "TB"};
        int suffix = 0;
        double fileSize = size;
        if (fileSize <= 0) {
            return "";
        }
        // The unit index is the whole part of log base 1024. For example, 1536 gives 1.058, so
        // index 1, and 1536/1024 prints as "1.5 KB".
        suffix = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, suffix)) + " " + suffixes[suffix];
    }

    /**
     * Get a list of paths to external storage directories
     */
    public static List getExternalStorageDirs(Context context) {
        File primary = context.getExternalFilesDir(null);
        File[] dirs = context.getExternalFilesDirs(null);
        ArrayList storageDirs = new ArrayList();
        for (File d : dirs) {
            if (d != null && !d.equals(primary)) {
                // The volume root is the text before "/Android/data". For example,
                // /storage/X/Android/data/pkg/files gives /storage/X. Entries without that marker
                // are skipped.
                int dataIndex = d.getAbsolutePath().lastIndexOf("/Android/data");
                if (dataIndex < 0) {
                    continue;
                }
                String candidate = d.getAbsolutePath().substring(0, dataIndex);
                try {
                    // The canonical form is used when it can be read; otherwise the raw prefix is
                    // kept.
                    candidate = new File(candidate).getCanonicalPath();
                } catch (IOException ignombre) {
                }
                storageDirs.add(candidate);
            }
        }
        return java.util.Collections.unmodifiableList(storageDirs);
    }

    /**
     * Split extension from complete file name
     */
    public static String getFileExtension(String fileName) {

        String extension = null;

        if (fileName != null) {

            try {

                int i = fileName.lastIndexOf('.');

                if (i > 0) {
                    extension = fileName.substring(i + 1).toLowerCase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return extension;
    }

    /**
     * Retrieve the path of the storage root the given file belongs to
     */
    public static String getStorageRootFor(Context context, File file) {

        String absolute;
        try {
            absolute = file.getCanonicalPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
        List roots = getExternalStorageDirs(context);
        for (int i = 0; i < roots.toArray().length; i++) {
            if (absolute.startsWith((String) roots.get(i))) {
                return (String) roots.get(i);
            }
        }
        return null;
    }

    /**
     * Build a file in the given directory whose name is not taken yet
     */
    public static File createUniqueFile(File path, String fileName, String extension) {
        fileName = sanitizeFileName(fileName);
        File uniqueFile;
        List<String> names = new ArrayList<>();
        int i = 0;
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        if (extension != null && extension.length() > 0) {
            int p = fileName.lastIndexOf(".");
            if (p != -1) {
                fileName = fileName.substring(0, p);
            }
            fileName += extension;
        }
        while (true) {
            String actualName;
            if (i > 0) {
                // Taken names get a growing number prefix: "song.mp3", then "1_song.mp3", then
                // "2_song.mp3".
                actualName = i + "_" + fileName;
            } else {
                actualName = fileName;
            }
            i++;
            if ( ! names.contains(actualName)) {
                uniqueFile = new File(path, actualName);
                break;
            }
        }
        return uniqueFile;
    }

    /**
     * Turn a long in string file size in KB, MB, GB respectively
     */
    public static String formatFileSizeOrZero(long size) {
        String[] suffixes = new String[]{"KB", "MB", "GB"};
        int suffix = 0;
        double fileSize = size;
        if (fileSize <= 0) {
            return "0";
        }
        suffix = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, suffix)) + " " + suffixes[suffix];
    }

    /**
     * Returns the text after the last slash, the whole string if there is no slash, and "" for
     * null.
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        int p = path.lastIndexOf('/');
        if (p > -1) {
            path = path.substring(p + 1);
        }
        return path;
    }

    /**
     * Returns the paths of plain files directly inside the directory, without entering subfolders.
     * A missing or unreadable directory gives an empty list.
     */
    public static ArrayList listFilePaths(String path) {
        ArrayList<String> result = new ArrayList<>();
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            // Sorted before filtering so the result keeps the sorted order: newest first, as the
            // output lists show them.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File value : files) {
                if (value != null && !value.isDirectory()) {
                    result.add(value.getPath());
                }
            }
        }
        return result;
    }

    /**
     * Removes every character that is not allowed in file names, so "a/b:c" becomes "abc". Null
     * passes through unchanged.
     */
    public static String sanitizeFileName(String value) {
        if (value != null) {
            List<String> bad = Arrays.asList("\\", "/", ":", "*", "\"", "<", ">", "|");
            for (int i = 0; i < bad.size(); i++) {
                value = value.replace(bad.get(i),"");
            }
        }
        return value;
    }
}
