/*
 * Finds media on device storage and acts on it. Folders that hold media are found in two ways: by
 * walking mount points read from /proc/mounts, or by grouping MediaStore video rows by bucket.
 * Other helpers list the media inside chosen folders, turn content Uris into file paths, and start
 * playback, editing, conversion, sharing, info and delete flows for selected items. The background
 * loaders poll their task's cancelled flag often and return null once it is set. handleMenuItem
 * turns a menu choice into a call to one of the launch helpers, using the paths that extractPaths
 * pulls out of the selected MediaItem2 entries.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.admob.ads.cmd.FFmpegMeta;

import editorkit.videoeditor.EditorActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

/**
 * All members are static, so callers use the helpers without an instance.
 */
public abstract class FileUtils {
    /**
     * Filesystem types that let a mount from /proc/mounts count as media storage in loadFolders,
     * as an alternative to its mount point starting with one of mountPrefixes.
     */
    public static final List mediaFsTypes = Arrays.asList("vfat", "exfat", "sdcardfs", "fuse", "ntfs", "fat32", "ext3", "ext4", "esdfs");
    /**
     * Mounts of these filesystem types are always dropped by loadFolders, whatever their device or
     * path.
     */
    public static final List ignoredFsTypes = Arrays.asList("tmpfs");
    /**
     * Mount point prefixes that, like mediaFsTypes, qualify a block-device mount in loadFolders.
     */
    public static final String[] mountPrefixes = new String[]{"/mnt", "/Removable", "/storage"};
    /**
     * Mount points starting with any of these are skipped in loadFolders before the device and
     * type tests are run.
     */
    public static final String[] excludedMountPaths = new String[]{"/mnt/secure", "/mnt/shell", "/mnt/asec", "/mnt/obb", "/mnt/media_rw/extSdCard", "/mnt/media_rw/sdcard", "/storage/emulated"};
    /**
     * A /proc/mounts line is only considered when its device field starts with one of these; other
     * devices are never added as scan roots.
     */
    public static final String[] blockDevicePrefixes = new String[]{"/dev/block/vold", "/dev/fuse", "/mnt/media_rw"};

    /**
     * Runs the action for menuItemId on the selected items. The listener's onActionDone is called
     * exactly once on every path: early when there is nothing selected, otherwise after the
     * dispatch, including for an unknown id.
     */
    public static void handleMenuItem(final Context context, ArrayList items, int menuItemId, final MenuActionListener menuActionListener) {
        ArrayList paths = extractPaths(items);
        // extractPaths returns null for a null or empty list, so both checks cover "nothing
        // selected".
        if (paths == null || paths.size() < 1) {
            if (menuActionListener != null) {
                menuActionListener.onActionDone();
            }
            Toast.makeText(context, context.getString(2131887403), Toast.LENGTH_SHORT).show();
            return;
        }
        // A tap on a video row outside the selection mode (EditorBridge.onItemClicked) plays it too.
        if (menuItemId == R.id.rename || menuItemId == R.id.selectFolder || menuItemId == R.id.localSort) {
            openVideoPlayback(context, paths, 0);
        } else if (menuItemId == R.id.video_info) {
            showFileInfo(context, new File((String) paths.get(0)));
        } else if (menuItemId == R.id.delete) {
            // The delete branch casts context, so for this id the caller must pass an Activity.
            // The ids looked up for the paths and the request code 113 go to
            // MediaUtils.startFileAccess, which handles the rest.
            Activity activity = (Activity) context;
            MediaUtils.startFileAccess(activity, MediaUtils.getIdsForFilePaths(activity, paths, 113), 113);
        } else if (menuItemId == R.id.share) {
            shareVideos(context, paths);
        } else if (menuItemId == R.id.compress) {
            String path0 = (String) paths.get(0);
            // Only the first selected path is converted; the operation code is passed through to
            // ActivityConvert unchanged.
            startConvert(681, context, (String) paths.get(0));
        } else if (menuItemId == R.id.trim) {
            String path2 = (String) paths.get(0);
            // The editor is only opened for a file that still exists on disk; otherwise a long
            // toast is shown and the listener is still notified below.
            if (path2 == null || !new File(path2).exists()) {
                Toast.makeText(context, context.getString(2131887193), Toast.LENGTH_LONG).show();
            } else {
                EditorTool[] mainTools = EditorActivity.mainTools;
                context.startActivity(new Intent(context, EditorActivity.class).putExtra("editor.source", path2));
            }
        } else if (menuItemId == R.id.to_mp3) {
            String path3 = (String) paths.get(0);
            startConvert(680, context, (String) paths.get(0));
        } else if (menuItemId == R.id.to_gif) {
            DataConverter.convert(context, (String) paths.get(0));
        } else {
            Toast.makeText(context, "menu id unknown", Toast.LENGTH_SHORT).show();
        }
        if (menuActionListener != null) {
            menuActionListener.onActionDone();
        }
    }

    /**
     * Scans every storage root for folders that directly contain accepted media files and returns
     * one FolderItem per such folder, sorted by sort mode 4. It returns null if the task is
     * cancelled at any poll point. The roots come from the storage root, optional status folders
     * and qualifying mounts; they are walked depth-first with an explicit stack.
     */
    public static ArrayList loadFolders(AsyncTaskBase asyncTaskBase, Context context) {
        AtomicBoolean atomicBoolean = asyncTaskBase.cancelled;
        boolean showHidden = PlayerSettings.getInstance(context).showHidden();
        ArrayList arrayList = new ArrayList();
        arrayList.add(ImageUtils.storageRoot);
        // When hidden files are not shown, hidden children are filtered out below. Listing these
        // dot-folders as roots is what still gets them scanned, because roots never pass through
        // that child filter.
        if (!showHidden) {
            arrayList.add(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses");
            arrayList.add(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        }
        BufferedReader bufferedReader = null;
        try {
            // Each /proc/mounts line is "device mountpoint fstype ...". Any read or parse error is
            // caught, and the scan goes on with whatever roots were collected up to that point.
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
            // mount points encode spaces as \040
            Pattern compile = Pattern.compile("\\\\040");
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                StringTokenizer stringTokenizer = new StringTokenizer(readLine, " ");
                String nextToken = stringTokenizer.nextToken();
                String nextToken2 = stringTokenizer.nextToken();
                // For example, a mount point "/storage/My\040Card" becomes "/storage/My Card"
                // before it is compared or added.
                String replaceAll = compile.matcher(nextToken2).replaceAll(" ");
                // A line with only two tokens yields a null type, which is in neither type list,
                // so it can only qualify through the mount prefix test.
                String nextToken3 = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : null;
                if (atomicBoolean.get()) {
                    return null;
                }
                // The contains check keeps a mount point listed twice from becoming two roots.
                // Ignored types and excluded paths are rejected before the device test.
                if (!arrayList.contains(replaceAll) && !ignoredFsTypes.contains(nextToken3) && !OptionRegistry.startsWithAny(replaceAll, excludedMountPaths)) {
                    boolean isBlockDevice = OptionRegistry.startsWithAny(nextToken, blockDevicePrefixes);
                    boolean isMountPrefix = OptionRegistry.startsWithAny(replaceAll, mountPrefixes);
                    boolean isMediaFs = mediaFsTypes.contains(nextToken3);
                    // For example, "/dev/block/vold/public:179,1 /mnt/media_rw/XXXX vfat"
                    // qualifies through its device prefix and its vfat type.
                    if (isBlockDevice && (isMediaFs || isMountPrefix)) {
                        arrayList.add(replaceAll);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ObjectUtils.closeQuietly(bufferedReader);
        }
        Stack stack = new Stack();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            File file = new File((String) arrayList.get(i));
            // Roots that do not exist on this device are dropped before the walk starts.
            if (file.exists()) {
                file.getAbsolutePath();
                stack.add(file);
            }
        }
        HashMap hashMap = new HashMap();
        Calendar calendar = Calendar.getInstance();
        // Files modified after the instant computed here, three days back from now, count as
        // recent for their folder.
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        long time = calendar.getTime().getTime();
        while (!stack.isEmpty()) {
            if (atomicBoolean.get()) {
                return null;
            }
            File file2 = (File) stack.pop();
            String absolutePath = file2.getAbsolutePath();
            // Virtual kernel and device trees are never descended into, even if a mount or link
            // leads there.
            if (absolutePath.startsWith("/proc/") || absolutePath.startsWith("/sys/") || absolutePath.startsWith("/dev/")) {
                continue;
            }
            try {
                // When canonicalisation fails, the absolute path is kept and used for the .nomedia
                // test.
                absolutePath = file2.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // folders marked with .nomedia are skipped unless hidden files are shown, WhatsApp media excepted
            if (!showHidden && new File(absolutePath + "/.nomedia").exists() && !absolutePath.contains("WhatsApp/Media")) {
                continue;
            }
            try {
                // listFiles returns null for unreadable directories; those are skipped silently,
                // and an exception inside the loop only abandons the current directory.
                File[] listFiles = file2.listFiles();
                if (listFiles != null) {
                    for (File file3 : listFiles) {
                        if (atomicBoolean.get()) {
                            return null;
                        }
                        boolean accepted;
                        // A child must be visible (or hidden files must be shown). Directories are
                        // then always accepted so the walk can go into them; files need a
                        // lowercase extension that is in mediaExtensions and not in
                        // excludedExtensions.
                        if (showHidden || !file3.isHidden()) {
                            if (!file3.isDirectory()) {
                                String lowerCase = file3.getName().toLowerCase(Locale.ENGLISH);
                                int lastIndexOf = lowerCase.lastIndexOf(".");
                                if (lastIndexOf == -1) {
                                    accepted = false;
                                } else {
                                    // For example, "Clip.MP4" is lowercased to "clip.mp4", and the
                                    // extension taken from the last dot is ".mp4". A name without
                                    // a dot is rejected.
                                    String substring = lowerCase.substring(lastIndexOf);
                                    accepted = !MediaExtensions.excludedExtensions.contains(substring)
                                            && MediaExtensions.mediaExtensions.contains(substring);
                                }
                            } else {
                                accepted = true;
                            }
                        } else {
                            accepted = false;
                        }
                        if (!accepted) {
                            continue;
                        }
                        if (file3.isFile()) {
                            String parent = file3.getParent();
                            if (!hashMap.containsKey(parent)) {
                                // The first accepted file of a folder creates its entry with count
                                // 1, its own size and time, and a recent flag computed from that
                                // file.
                                hashMap.put(parent, new FolderItem(new FolderInfo(parent, 1, file3.lastModified() > time, file3.lastModified(), file3.length())));
                            } else {
                                FolderItem folderItem = (FolderItem) hashMap.get(parent);
                                FolderInfo info = folderItem.getInfo();
                                // Later files raise lastModified to the newest value seen, add to
                                // the count and total size, and set the recent flag from this file
                                // only while isRecentKnown is false.
                                if (info.getLastModified() < file3.lastModified()) {
                                    info.setLastModified(file3.lastModified());
                                }
                                if (!info.isRecentKnown()) {
                                    info.setRecent(file3.lastModified() > time);
                                }
                                info.incrementCount();
                                info.addSize(file3.length());
                            }
                        } else if (file3.isDirectory()) {
                            // Subdirectories go on the stack, so the walk is depth-first and only
                            // folders with direct media children produce entries.
                            stack.push(file3);
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        FileComparator fileComparator = new FileComparator(app.media.util.AppUtils.getSortOrder(context, 4), (byte) 0);
        ArrayList arrayList2 = new ArrayList(hashMap.values());
        Collections.sort(arrayList2, fileComparator);
        return arrayList2;
    }

    /**
     * Returns the _data column of the first row that the resolver returns for uri with the given
     * selection. It returns null when the query yields no cursor or no rows, and uri.toString()
     * when the query throws. The cursor is closed in every case.
     */
    public static String queryDataColumn(Context context, Uri uri, String str, String[] strArr) {
        String[] projection = {"_data"};
        String result = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex("_data"));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return uri.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows a details dialog for a file or folder. For a regular file, MediaUtils.showFileDialog
     * is tried first, and its true result means it has already handled the file. Any failure while
     * building a dialog is only logged, and then no dialog appears.
     */
    public static void showFileInfo(Context context, File file) {
        file.getPath();
        if (file.isFile() && MediaUtils.showFileDialog(context, file.getPath())) {
            return;
        }
        try {
            if (file.isDirectory()) {
                // A folder dialog has two rows, name and absolute path, separated by a blank line,
                // with the folder name as its title.
                final String[] strArr = {context.getString(2131887532), context.getString(2131887242)};
                StringBuilder sb = new StringBuilder();
                try {
                    StringBuilder append = sb.append(strArr[0]).append(" : ").append(file.getName()).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(strArr[1]).append(" : ").append(file.getAbsolutePath());
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                    String name = file.getName();
                    AlertParams alertParams = alertDialogBuilder.params;
                    alertParams.title = name;
                    alertParams.message = append;
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogDismissListener((byte) 9));
                    alertDialogBuilder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                final FFmpegMeta fFmpegMeta = new FFmpegMeta();
                final String[] strArr2 = {context.getString(2131887532), context.getString(2131887157), context.getString(2131887474), context.getString(2131887242)};
                StringBuilder sb2 = new StringBuilder();
                try {
                    fFmpegMeta.setDataSource(file.getAbsolutePath());
                    StringBuilder append2 = sb2.append(strArr2[0]).append(" : ").append(file.getName());
                    // The duration from FFmpegMeta must parse as a long, because it is passed to
                    // formatDuration. A missing or non-numeric value throws, and the catch below
                    // then skips the dialog.
                    long parseLong = Long.parseLong(fFmpegMeta.extractMeta("duration"));
                    // The media dialog lists name, formatted duration, the two dimension values
                    // joined by "x", and the path, with a blank line between rows.
                    StringBuilder append3 = append2.append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(strArr2[1]).append(" : ").append(OptionRegistry.formatDuration(parseLong)).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(strArr2[2]).append(" : ").append(fFmpegMeta.extractMeta("video_height") + "x" + fFmpegMeta.extractMeta("video_width")).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(strArr2[3]).append(" : ").append(file.getPath());
                    AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(context);
                    String name2 = file.getName();
                    AlertParams alertParams2 = alertDialogBuilder2.params;
                    alertParams2.title = name2;
                    alertParams2.message = append3;
                    alertDialogBuilder2.setNegativeButton(android.R.string.cancel, new DialogDismissListener((byte) 10));
                    alertDialogBuilder2.create().show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    fFmpegMeta.release();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Builds one FolderItem per distinct MediaStore video bucket, visiting buckets in
     * case-insensitive name order. Returns null if cancelled during the walk, and a possibly
     * partial list if the cursor work throws.
     */
    public static ArrayList loadVideoFolders(AsyncTaskBase asyncTaskBase, Context context) {
        ArrayList arrayList = new ArrayList();
        String[] strArr = {"bucket_id", "bucket_display_name", "datetaken", "_data"};
        Cursor queryMedia = MediaUtils.queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, null, null, "bucket_display_name COLLATE NOCASE ");
        if (queryMedia != null) {
            try {
                if (queryMedia.moveToFirst()) {
                    int columnIndex = queryMedia.getColumnIndex("bucket_display_name");
                    int columnIndex2 = queryMedia.getColumnIndex("datetaken");
                    int columnIndex3 = queryMedia.getColumnIndex("_data");
                    int columnIndex4 = queryMedia.getColumnIndex("bucket_id");
                    ArrayList arrayList2 = new ArrayList();
                    do {
                        if (asyncTaskBase.cancelled.get()) {
                            queryMedia.close();
                            return null;
                        }
                        String string = queryMedia.getString(columnIndex);
                        long j = queryMedia.getLong(columnIndex2);
                        String string2 = queryMedia.getString(columnIndex3);
                        long j2 = queryMedia.getLong(columnIndex4);
                        // Bucket ids already seen are recorded in arrayList2, so only the first
                        // row of each bucket is used. Its folder path, file size and datetaken
                        // value stand for the whole folder.
                        if (!arrayList2.contains(j2)) {
                            arrayList2.add(Long.valueOf(j2));
                            // A bucket with a null or empty display name is still marked as seen,
                            // so it is skipped for good without an entry.
                            if (string != null && string.length() > 0) {
                                long j3 = 0;
                                String str2 = null;
                                try {
                                    File file = new File(string2);
                                    if (file.exists()) {
                                        j3 = file.length();
                                    }
                                    str2 = new File(string2).getParent();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String valueOf = String.valueOf(j2);
                                int count;
                                try {
                                    // The video count comes from a second query per bucket. A null
                                    // cursor or an exception gives a count of 0 instead of
                                    // aborting the folder.
                                    Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_id = " + valueOf, null, null);
                                    if (query != null) {
                                        count = query.getCount();
                                        query.close();
                                    } else {
                                        count = 0;
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    count = 0;
                                }
                                boolean recent = hasRecentVideos(context, String.valueOf(j2));
                                arrayList.add(new FolderItem(new FolderInfo(str2, count, recent, j, j3)));
                            }
                        }
                    } while (queryMedia.moveToNext());
                    arrayList2.clear();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        if (queryMedia != null) {
            queryMedia.close();
        }
        return arrayList;
    }

    /**
     * Maps a Uri to a filesystem path where possible. Document Uris are handled per provider
     * authority, other content Uris by reading _data, and file Uris by their path. Everything else
     * returns null, as do externalstorage documents on volumes other than "primary".
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.ianhanniballake.localstorage.documents".equals(uri.getAuthority())) {
                // For this provider the document id is used directly as the path.
                return DocumentsContract.getDocumentId(uri);
            }
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // For example, the id "primary:DCIM/a.mp4" yields the external storage directory
                // followed by "/DCIM/a.mp4".
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split2[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split2[1];
                }
            } else {
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // The download document id is appended as a numeric row id to the public
                    // downloads Uri, and that row's _data is read.
                    return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)), null, null);
                }
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // For example, the id "video:42" selects the video collection and queries it
                    // with _id=? bound to "42".
                    String[] split3 = DocumentsContract.getDocumentId(uri).split(":");
                    String str2 = split3[0];
                    if ("image".equals(str2)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(str2)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(str2)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(context, contentUri, "_id=?", new String[]{split3[1]});
                }
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    // For this authority the last path segment is returned as the path, without
                    // querying.
                    return uri.getLastPathSegment();
                }
                return queryDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Returns the path field of each MediaItem2 in order, or null for a null or empty list. Every
     * element must be a MediaItem2, or the cast throws.
     */
    public static ArrayList extractPaths(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        if (arrayList == null) {
            return null;
        }
        if (arrayList.size() < 1) {
            return null;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            arrayList2.add(((MediaItem2) arrayList.get(i)).path);
        }
        return arrayList2;
    }

    /**
     * Lists the accepted media files named by strArr. Entries that are files are tested
     * themselves; entries that are directories contribute their direct children only, with no
     * recursion. The result is sorted with the sort mode stored under key i, and a null task
     * disables cancellation checks.
     */
    public static ArrayList scanPaths(FileScanTask fileScanTask, Context context, String[] strArr, int i) {
        if (strArr == null) {
            return null;
        }
        ArrayList arrayList2 = new ArrayList();
        try {
            boolean showHidden = PlayerSettings.getInstance(context).showHidden();
            MediaFileFilter mediaFileFilter = new MediaFileFilter(showHidden);
            int length = strArr.length;
            for (int i2 = 0; i2 < length; i2++) {
                String str = strArr[i2];
                if (fileScanTask != null && fileScanTask.cancelled.get()) {
                    return null;
                }
                File file = new File(str);
                if (!file.exists()) {
                    continue;
                }
                // A plain file entry is kept only if the filter accepts it and it is a regular
                // file; missing entries were skipped just above.
                if (!file.isDirectory()) {
                    if (mediaFileFilter.accept(file) && file.isFile()) {
                        arrayList2.add(new MediaItem2(file.getPath()));
                    }
                    continue;
                }
                File[] fileArr = file.listFiles();
                if (fileArr == null) {
                    continue;
                }
                int length2 = fileArr.length;
                for (int i3 = 0; i3 < length2; i3++) {
                    File file2 = fileArr[i3];
                    if (fileScanTask != null && fileScanTask.cancelled.get()) {
                        return null;
                    }
                    if (mediaFileFilter.accept(file2)) {
                        try {
                            if (file2.exists() && file2.isFile()) {
                                file2.getPath();
                                arrayList2.add(new MediaItem2(file2.getPath()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            int sortMode = app.media.util.AppUtils.getSortOrder(context, i);
            Collections.sort(arrayList2, new FileComparator(sortMode, (byte) 2));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return arrayList2;
    }

    /**
     * Works the same as scanPaths, but it needs a non-null task and always sorts with
     * FileNameComparator instead of a stored sort mode. A null strArr throws inside the try, so an
     * empty list is returned.
     */
    public static ArrayList collectMediaFiles(AsyncTaskBase asyncTaskBase, Context context, String[] strArr) {
        AtomicBoolean atomicBoolean = asyncTaskBase.cancelled;
        ArrayList arrayList = new ArrayList();
        try {
            boolean showHidden = PlayerSettings.getInstance(context).showHidden();
            MediaFileFilter mediaFileFilter = new MediaFileFilter(showHidden);
            int length = strArr.length;
            for (int i = 0; i < length; i++) {
                String str = strArr[i];
                if (atomicBoolean.get()) {
                    return null;
                }
                File file = new File(str);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        File[] listFiles = file.listFiles();
                        if (listFiles != null) {
                            for (File file2 : listFiles) {
                                if (atomicBoolean.get()) {
                                    return null;
                                }
                                if (mediaFileFilter.accept(file2)) {
                                    try {
                                        if (file2.exists() && file2.isFile()) {
                                            file2.getPath();
                                            arrayList.add(new MediaItem2(file2.getPath()));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (mediaFileFilter.accept(file) && file.isFile()) {
                        arrayList.add(new MediaItem2(file.getPath()));
                    }
                }
            }
            Collections.sort(arrayList, new FileNameComparator((byte) 15));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns MediaStore videos whose file sits directly in one of the given folders, sorted by
     * sort mode 5. It returns null on cancellation and whatever was gathered so far on any
     * exception.
     */
    public static ArrayList queryMediaByFolders(FileLoadTask fileLoadTask, Context context, String[] strArr) {
        ArrayList arrayList = new ArrayList();
        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_data"};
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < strArr.length; i++) {
                selection.append("_data LIKE ");
                // appendEscapedSQLString quotes the folder. Dropping its closing quote and
                // appending "/%'" turns it into a prefix pattern; for example, "/sdcard/Movies"
                // becomes '/sdcard/Movies/%'. Several folders are joined with OR.
                DatabaseUtils.appendEscapedSQLString(selection, strArr[i]);
                // reopen the quoted literal so that everything inside the folder matches
                selection.deleteCharAt(selection.length() - 1);
                selection.append("/%'");
                if (strArr.length > 1 && i < strArr.length - 1) {
                    selection.append(" OR ");
                }
            }
            Cursor query = context.getContentResolver().query(uri, projection, selection.toString(), null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        int count = query.getCount();
                        int columnIndex = query.getColumnIndex("_data");
                        for (int i2 = 0; i2 < count; i2++) {
                            if (fileLoadTask.cancelled.get()) {
                                return null;
                            }
                            String string = query.getString(columnIndex);
                            if (string != null) {
                                File file = new File(string);
                                int length = strArr.length;
                                for (int i3 = 0; i3 < length; i3++) {
                                    String str = strArr[i3];
                                    // The LIKE prefix also matches files in subfolders, so a row is
                                    // kept only when its parent path equals one of the requested
                                    // folders exactly.
                                    if (str != null && str.equals(file.getParentFile().getAbsolutePath())) {
                                        arrayList.add(new MediaItem2(string));
                                    }
                                }
                            }
                            // The loop runs getCount times and advances by hand, so each row is read
                            // exactly once.
                            query.moveToNext();
                        }
                    }
                } finally {
                    query.close();
                }
            }
            int sortMode = app.media.util.AppUtils.getSortOrder(context, 5);
            Collections.sort(arrayList, new FileComparator(sortMode, (byte) 1));
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Maps a numeric string to a byte limit in steps: above 25000 gives 25000000, above 10000
     * gives 10000000, above 5000 gives 5000000. Anything else gives 1000000, including 5000
     * itself, null, one-character strings and unparsable text. For example, "7000" gives 5000000.
     */
    public static long getSizeLimit(String str) {
        if (str != null && str.length() > 1) {
            try {
                long parseLong = Long.parseLong(str);
                if (parseLong > 25000) {
                    return 25000000L;
                }
                if (parseLong > 10000) {
                    return 10000000L;
                }
                if (parseLong > 5000) {
                    return 5000000L;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1000000L;
    }

    /**
     * A decimal number read from metadata (a duration in ms); 0 when it is missing or not a number.
     */
    public static long toLong(String str) {
        if (str == null) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Returns the _id of the first video row whose _data matches str as a LIKE pattern, or -1 when
     * there is no row, no cursor or an error.
     */
    public static long getVideoIdByPath(ContentResolver contentResolver, String str) {
        long j = -1;
        try {
            String[] strArr = {"_id"};
            Cursor query = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, "_data LIKE ?", new String[]{str}, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    j = query.getLong(query.getColumnIndex(strArr[0]));
                }
                query.close();
            }
            return j;
        } catch (Exception e) {
            e.printStackTrace();
            return j;
        }
    }

    /**
     * Decides whether a Uri points at a video by its extension. The path resolved by
     * getPathFromUri is checked first, and then the Uri text itself; any exception gives false.
     */
    public static boolean isVideoUri(PermissionActivityWithEventBus permissionActivityWithEventBus, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            String path = getPathFromUri(permissionActivityWithEventBus, uri);
            if (path != null && !path.isEmpty()) {
                String lowerCase = path.toLowerCase(Locale.ENGLISH);
                int lastIndexOf = lowerCase.lastIndexOf(".");
                if (lastIndexOf != -1) {
                    if (MediaExtensions.videoExtensions.contains(lowerCase.substring(lastIndexOf))) {
                        return true;
                    }
                }
            }
            String lowerCase2 = uri.toString().toLowerCase(Locale.ENGLISH);
            int lastIndexOf2 = lowerCase2.lastIndexOf(".");
            if (lastIndexOf2 != -1) {
                String substring = lowerCase2.substring(lastIndexOf2);
                int indexOf = substring.indexOf("?");
                if (MediaExtensions.videoExtensions.contains(indexOf != -1 ? substring.substring(0, indexOf) : substring)) {
                    return true;
                }
            }
            uri.toString();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when the bucket with id str has at least one video whose date_added, in seconds, is
     * later than now minus 259200. For example, at 1000000 seconds the cutoff is 740800. Errors
     * give false.
     */
    public static boolean hasRecentVideos(Context context, String str) {
        try {
            // videos added within the last three days (259200 seconds)
            String selection = "bucket_id = ?  AND date_added > " + ((System.currentTimeMillis() / 1000) - 259200);
            Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{str}, null);
            if (query != null) {
                if (query.getCount() > 0) {
                    query.close();
                    return true;
                }
                query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the player on the given items starting at index i. The list is not put in the intent;
     * it is handed over through the shared MyApplication.instance.itemList, which the player must
     * read from there. A null or empty list does nothing.
     */
    public static void openVideoPlayback(Context context, ArrayList arrayList, int i) {
        try {
            if (arrayList == null || arrayList.size() < 1) {
                return;
            }
            Bundle bundle = new Bundle();
            MyApplication.instance.itemList = arrayList;
            bundle.putInt("currentpos", i);
            bundle.putBoolean("sve_plylst", true);
            Intent intent = new Intent();
            intent.setClass(context, ActivityVideoPlayback.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the paths that still exist as FileProvider Uris, through a chooser. The subject and
     * text carry a store link built from the "intent_t" and "intent_pkg" preferences, which
     * default to a resource string and this package's name.
     */
    public static void shareVideos(Context context, ArrayList arrayList) {
        if (arrayList.size() < 1) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            String str = (String) arrayList.get(i);
            try {
                File file = new File(str);
                if (file.exists()) {
                    // Each Uri comes from FileProvider.c. A path that fails here is logged and
                    // left out of the share instead of aborting it.
                    arrayList2.add(FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", file));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        String string2 = ExecutorHub.getPrefs(context).getString("intent_t", context.getString(2131887506));
        String packageName = ExecutorHub.getPrefs(context).getString("intent_pkg", context.getPackageName());
        intent.putExtra("android.intent.extra.SUBJECT", string2 + " https://play.google.com/store/apps/details?id=" + packageName);
        // The text extra gets the same three parts as the subject, combined through TextUtil.join.
        intent.putExtra("android.intent.extra.TEXT", TextUtil.join(new StringBuilder(), string2, " https://play.google.com/store/apps/details?id=", packageName));
        // Exactly one surviving Uri is sent as a single stream with SEND. Zero or several are sent
        // as a list with SEND_MULTIPLE.
        if (arrayList2.size() == 1) {
            intent.setAction("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.STREAM", (Parcelable) arrayList2.get(0));
        } else {
            intent.setType("video/*");
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList2);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(2131887500)));
    }

    /**
     * Starts ActivityConvert with the video path under "key_vidpath" and the operation code i
     * under "oprtn". Failures to start it are only logged.
     */
    public static void startConvert(int i, Context context, String str) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("key_vidpath", str);
            bundle.putInt("oprtn", i);
            Intent intent = new Intent();
            intent.setClass(context, ActivityConvert.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
