/*
 * Finds video files on the device and acts on a user's selection of them. Folder lists come from
 * two sources: a walk of the file system seeded from /proc/mounts, and grouped MediaStore video
 * rows. Loaders check their task's cancelled flag often and return null when it is set. The result
 * lists are sorted by a comparator built from a stored sort order. The action helpers turn chosen
 * MediaWrapper items into paths, then play, share, delete, rename, inspect or convert them, or
 * resolve a content Uri back to a file path.
 */
package app.media.files

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager

import app.ads.MediaUtils
import app.audio.browse.LoadTask
import app.task.BackgroundTask
import app.media.util.AppUtils
import app.util.CommonUtils
import com.admob.ads.cmd.FFmpegMeta
import com.google.gson.internal.f_2
import file.browser.FileLoadTask
import filemanager.DialogButtonListener
import filemanager.FileUtils
import model.AlbumItem
import unnamed.FolderInfo
import unnamed.MediaExtensions
import unnamed.MediaFileFilter

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Stack
import java.util.StringTokenizer
import java.util.regex.Pattern

import mp3.cutter.ringtone.maker.trimmer.MyApplication
import mp3.cutter.ringtone.maker.trimmer.R
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback
import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper

object MediaFiles {

    /**
     * File-system types in the third column of /proc/mounts that count as local storage; a mount
     * of one of these types on an sdcard-style device is scanned.
     */
    @JvmField
    val localFsTypes: List<String> = listOf(
        "vfat", "exfat", "sdcardfs",
        "fuse", "ntfs", "fat32",
        "ext3", "ext4", "esdfs"
    )

    /**
     * Mounts of these types are always skipped by the mount scan, whatever their device or mount
     * point.
     */
    @JvmField
    val tmpFsTypes: List<String> = listOf("tmpfs")

    /**
     * Mount-point prefixes treated as storage roots; with an sdcard-style device, they stand in
     * for a local file-system type.
     */
    @JvmField
    val storageRoots: Array<String> = arrayOf("/mnt", "/Removable", "/storage")

    /**
     * Mount points starting with any of these prefixes are never added as scan roots, even when
     * their device and type would qualify.
     */
    @JvmField
    val systemMountPaths: Array<String> = arrayOf(
        "/mnt/secure", "/mnt/shell", "/mnt/asec", "/mnt/obb",
        "/mnt/media_rw/extSdCard", "/mnt/media_rw/sdcard", "/storage/emulated"
    )

    /**
     * Device prefixes in the first column of /proc/mounts; a mount is only added as a root when
     * its device starts with one of these.
     */
    @JvmField
    val sdcardDevicePaths: Array<String> = arrayOf(
        "/dev/block/vold", "/dev/fuse", "/mnt/media_rw"
    )

    /**
     * Runs the menu item with id i on the paths of the selected items, then ends the action mode.
     * Play and send use every path; details, cut, convert and rename use only the first. The
     * delete branch casts context to Activity, so it needs an Activity context.
     */
    @JvmStatic
    fun onMenuAction(context: Context, list: ArrayList<MediaWrapper>?, i: Int, actionCallback: ActionCallback?) {
        val extractPaths = extractPaths(list)
        // extractPaths returns null for both a null and an empty list, so either case ends here
        // with a toast.
        if (extractPaths == null || extractPaths.size < 1) {
            actionCallback?.finishActionMode()
            Toast.makeText(context, context.getString(R.string.notracks), Toast.LENGTH_SHORT).show()
            return
        }

        if (i == R.id.action_play) {
            playVideos(context, extractPaths, 0)
        } else if (i == R.id.action_details) {
            showFileInfo(context, File(extractPaths[0]))
        } else if (i == R.id.action_delete) {
            val activity = context as Activity
            // The paths are turned into MediaStore ids for the file operation; 113 is passed
            // through unchanged to both calls.
            MediaUtils.startFileOperation(activity, MediaUtils.getIdsForFilePaths(activity, extractPaths, 113), 113)
        } else if (i == R.id.action_send) {
            shareVideos(context, extractPaths)
        } else if (i == R.id.action_videocut) {
            val str = extractPaths[0]
            // The operation code (681 here, 680 below) reaches ActivityConvert as the "oprtn"
            // extra.
            startConvertActivity(context, 681, extractPaths[0])
        } else if (i == R.id.action_videotomp3) {
            val str2 = extractPaths[0]
            startConvertActivity(context, 680, extractPaths[0])
        } else if (i == R.id.action_rename) {
            FileUtils.showRenameDialog(context, extractPaths[0])
        } else {
            Toast.makeText(context, "menu id unknown", Toast.LENGTH_SHORT).show()
        }

        // Reached after every branch, including the unknown-id toast, so the action mode always
        // closes after a non-empty selection.
        actionCallback?.finishActionMode()
    }

    @JvmStatic
    fun scanVideoFolders(loadTask: app.audio.browse.LoadTask, context: Context): ArrayList<AlbumItem>? {
        var bufferedReader: BufferedReader? = null
        var stack: Stack<File>
        val applicationContext = context.applicationContext
        // z2 is the show-hidden preference. It decides whether hidden entries and .nomedia folders
        // are kept, and whether the status folders must be added as roots.
        val z2: Boolean = PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(applicationContext.getString(R.string.pref_show_hidenvid), false)
        val linkedList = ArrayList<String>()
        linkedList.add(CommonUtils.externalStoragePath)
        // The .Statuses folders are hidden, so the walk skips them when hidden entries are off.
        // Adding them as roots keeps them scanned. With the preference on, the normal walk reaches
        // them instead.
        if (!z2) {
            linkedList.add(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses")
            linkedList.add(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
        }
        try {
            // Each /proc/mounts line is split on spaces as device, mount point, file-system type.
            // Example: a line "/dev/fuse /storage/ABCD-1234 fuse ..." has a device under /dev/fuse
            // and a mount point under /storage, so /storage/ABCD-1234 becomes a root.
            bufferedReader = BufferedReader(FileReader("/proc/mounts"))
            // mount points in /proc/mounts encode spaces as \040
            val compile: Pattern = Pattern.compile("\\\\040")
            while (true) {
                val readLine: String? = bufferedReader.readLine()
                if (readLine == null) {
                    break
                }
                val stringTokenizer: StringTokenizer = StringTokenizer(readLine, " ")
                // A line with fewer than two tokens throws here. The catch below absorbs it, which
                // ends the mount scan with only the roots gathered so far.
                val nextToken: String = stringTokenizer.nextToken()
                val replaceAll: String = compile.matcher(stringTokenizer.nextToken()).replaceAll(" ")
                val nextToken2: String? = if (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken() else null
                if (loadTask.cancelled) {
                    return null
                }
                // Skips mount points already listed (no duplicate roots), tmpfs mounts, and
                // anything under the system mount paths.
                if (!linkedList.contains(replaceAll) && !tmpFsTypes.contains(nextToken2) && !app.util2.CommonUtils.startsWithAny(replaceAll, systemMountPaths)) {
                    val startsWithAny: Boolean = app.util2.CommonUtils.startsWithAny(nextToken, sdcardDevicePaths)
                    val startsWithAny2: Boolean = app.util2.CommonUtils.startsWithAny(replaceAll, storageRoots)
                    val contains: Boolean = localFsTypes.contains(nextToken2)
                    // The device must look like an sdcard device, and the mount must either use a
                    // local file-system type or sit under a storage root.
                    if (startsWithAny && (contains || startsWithAny2)) {
                        linkedList.add(replaceAll)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            AppUtils.closeQuietly(bufferedReader)
        }
        // Only roots that exist are pushed. The stack gives a depth-first order, which does not
        // affect the result because folders are keyed by path.
        val linkedList2 = Stack<File>()
        val it = linkedList.iterator()
        while (it.hasNext()) {
            val it2 = File(it.next())
            if (it2.exists()) {
                it2.absolutePath
                linkedList2.add(it2)
            }
        }
        stack = linkedList2
        val hashMap = HashMap<String?, AlbumItem>()
        val instance = Calendar.getInstance()
        // The cutoff is three days before now. A file
        // modified after it marks its folder as recent.
        instance.add(Calendar.DAY_OF_MONTH, -3)
        val time = instance.time
        while (!stack.isEmpty()) {
            if (loadTask.cancelled) {
                return null
            }
            val pop = stack.pop()
            var absolutePath = pop.getAbsolutePath()
            // Entries under /proc, /sys and /dev are popped and dropped without listing.
            if (!absolutePath.startsWith("/proc/") && !absolutePath.startsWith("/sys/") && !absolutePath.startsWith("/dev/")) {
                try {
                    // The canonical path is used only for the .nomedia test below. On failure the
                    // absolute path is kept; the listing still uses the original File.
                    absolutePath = pop.canonicalPath
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
                // A folder holding .nomedia is skipped with all its subfolders, unless hidden
                // entries are shown or the path is inside the status media tree.
                if (!z2 && File("$absolutePath/.nomedia").exists() && !absolutePath.contains("WhatsApp/Media")) {
                    continue
                }
                try {
                    val listFiles = pop.listFiles()
                    if (listFiles != null) {
                        for (absolutePath2 in listFiles) {
                            if (loadTask.cancelled) {
                                return null
                            }
                            var z3: Boolean = true
                            // z4 means the entry is worth keeping. Hidden entries fail unless
                            // shown; directories always pass; a file passes only if its lowercase
                            // extension is in mediaExtensions and not in excludedExtensions.
                            // Example: "Clip.MP4" gives ".mp4".
                            val z4: Boolean = if (z2 || !absolutePath2.isHidden) {
                                if (!absolutePath2.isDirectory) {
                                    val lowerCase: String = absolutePath2.name.lowercase(Locale.ENGLISH)
                                    var lastIndexOf: Int = lowerCase.lastIndexOf(".")
                                    if (lastIndexOf == -1) {
                                        z3 = false
                                    } else {
                                        val zS2: String = lowerCase.substring(lastIndexOf)
                                        if (zS2 == null || MediaExtensions.excludedExtensions.contains(zS2) || !MediaExtensions.mediaExtensions.contains(zS2)) {
                                            z3 = false
                                        }
                                    }
                                    z3
                                } else {
                                    true
                                }
                            } else {
                                false
                            }
                            if (z4) {
                                if (absolutePath2.isFile) {
                                    val zS: String? = absolutePath2.getParent()
                                    if (!hashMap.containsKey(zS)) {
                                        // The first matching file in a folder creates its entry
                                        // with count 1, its own date and size, and a recent flag
                                        // when it is newer than the three-day cutoff.
                                        hashMap[zS] = AlbumItem(FolderInfo(zS, 1, absolutePath2.lastModified() > time.time, absolutePath2.lastModified(), absolutePath2.length()))
                                    } else {
                                        // Each later file in the same folder raises the newest
                                        // date if later, sets the recent flag once any file is
                                        // recent, and adds to the count and total size.
                                        val folderInfo: FolderInfo = hashMap[zS]!!.folderInfo
                                        if (folderInfo.lastModified < absolutePath2.lastModified()) {
                                            folderInfo.lastModified = absolutePath2.lastModified()
                                        }
                                        if (!folderInfo.isRecent) {
                                            folderInfo.isRecent = absolutePath2.lastModified() > time.time
                                        }
                                        folderInfo.incrementCount()
                                        folderInfo.addSize(absolutePath2.length())
                                    }
                                } else if (absolutePath2.isDirectory) {
                                    // Subfolders are only pushed when z4 passed, so hidden
                                    // directories are not walked unless shown.
                                    stack.push(absolutePath2)
                                }
                            }
                        }
                    }
                } catch (e3: Exception) {
                    // An error while listing one folder loses only that folder's contents; the
                    // walk goes on with the rest of the stack.
                    e3.printStackTrace()
                }
            }
        }
        // Uses the sort order stored under key 4 and passes 0 as the comparator's second argument.
        val sortOrder: Int = AppUtils.getSortOrder(context, 4)
        val arrayList = ArrayList(hashMap.values)
        Collections.sort(arrayList, FileSortComparator(sortOrder, 0))
        return arrayList
    }

    @JvmStatic
    fun queryDataPath(permissionActivityWithEventBus: PermissionActivityWithEventBus, uri: Uri?, str: String?, strArr: Array<String>?): String? {
        var cGetString: String? = null
        var cursor: Cursor? = null
        try {
            try {
                cursor = permissionActivityWithEventBus.contentResolver.query(uri!!, arrayOf("_data"), str, strArr, null)
                if (cursor != null && cursor.moveToFirst()) {
                    cGetString = cursor.getString(cursor.getColumnIndex("_data"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return uri.toString()
            }
        } finally {
            cursor?.close()
        }
        return cGetString
    }

    @JvmStatic
    fun showFileInfo(context: Context, file: File) {
        file.getPath()
        try {
            if (file.isDirectory) {
                val stringArr = arrayOf(context.getString(R.string.title), context.getString(R.string.location))
                val stringBuilder = StringBuilder()
                try {
                    val append = stringBuilder.append(stringArr[0]).append(" : ").append(file.getName()).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(stringArr[1]).append(" : ").append(file.absolutePath)
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(file.getName())
                    builder.setMessage(append)
                    builder.setPositiveButton(android.R.string.ok, DialogButtonListener(9))
                    builder.create().show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val medaExtractor = FFmpegMeta()
                val stringArr2 = arrayOf(context.getString(R.string.title), context.getString(R.string.duration), context.getString(R.string.resolu), context.getString(R.string.location))
                val stringBuilder2 = StringBuilder()
                try {
                    // The extractor must have its data source set before any extractMeta call, and
                    // it is released in finally even when extraction fails.
                    medaExtractor.setDataSource(file.absolutePath)
                    val append2 = stringBuilder2.append(stringArr2[0]).append(" : ").append(file.getName())

                    val jLongValue = medaExtractor.extractMeta("duration").toLong()

                    // Resolution is written as video_height, then "x", then video_width, in that
                    // order. The duration string is parsed as a Long before being passed to
                    // formatDuration.
                    val append22 = append2.append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(stringArr2[1]).append(" : ").append(CommonUtils.formatDuration(jLongValue)).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(stringArr2[2]).append(" : ").append(medaExtractor.extractMeta("video_height") + "x" + medaExtractor.extractMeta("video_width")).append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append(stringArr2[3]).append(" : ").append(file.path)
                    val builder2 = AlertDialog.Builder(context)
                    builder2.setTitle(file.getName())
                    builder2.setMessage(append22)
                    builder2.setNegativeButton(android.R.string.cancel, DialogButtonListener(10))
                    builder2.create().show()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                } finally {
                    medaExtractor.release()
                }
            }
        } catch (e3: Exception) {
            e3.printStackTrace()
        }
    }

    @JvmStatic
    fun loadVideoBuckets(task: LoadTask, context: Context): ArrayList<AlbumItem>? {
        var file: File
        val arrayList = ArrayList<AlbumItem>()
        // Reads bucket id, bucket name, date taken and file path for every external video;
        // safeQuery may return null, which yields an empty list.
        val query = MediaUtils.safeQuery(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("bucket_id", "bucket_display_name", "datetaken", "_data"), null, "bucket_display_name COLLATE NOCASE ")
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    val columnIndex: Int = query.getColumnIndex("bucket_display_name")
                    val columnIndex2: Int = query.getColumnIndex("datetaken")
                    val columnIndex3: Int = query.getColumnIndex("_data")
                    val columnIndex4: Int = query.getColumnIndex("bucket_id")
                    val linkedList = ArrayList<Long>()
                    do {
                        if (task.cancelled) {
                            query.close()
                            return null
                        }
                        val cGetString = query.getString(columnIndex)
                        val cGetLong = query.getLong(columnIndex2)
                        val cGetString2 = query.getString(columnIndex3)
                        val cGetLong2 = query.getLong(columnIndex4)
                        // The seen-id list makes only the first row of each bucket count; later
                        // rows of that bucket are ignored. An id is marked seen even when its name
                        // is empty, so that bucket is never listed.
                        if (!linkedList.contains(cGetLong2)) {
                            linkedList.add(cGetLong2)
                            if (cGetString != null && cGetString.isNotEmpty()) {
                                var cGetString3: String? = null
                                var jLength: Long = 0
                                try {
                                    // Size and folder path come from this first row's file alone;
                                    // size stays 0 if the file is missing, and the path stays null
                                    // if File fails.
                                    file = File(cGetString2)
                                    if (file.exists()) {
                                        jLength = file.length()
                                    }
                                    cGetString3 = File(cGetString2).getParent()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val cGetLong3: String = cGetLong2.toString()
                                var i: Int
                                try {
                                    // A second query counts every video in the bucket. A null
                                    // cursor or any error gives a count of 0.
                                    val query2: Cursor? = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_id = $cGetLong3", null, null)
                                    if (query2 != null) {
                                        i = query2.count
                                        query2.close()
                                    } else {
                                        i = 0
                                    }
                                } catch (e2: Exception) {
                                    e2.printStackTrace()
                                    i = 0
                                }
                                val hasRecentVideos: Boolean = hasRecentVideos(context, cGetLong2.toString())
                                // Arguments follow scanVideoFolders: folder path, video count,
                                // recent flag, the first row's date taken, and the first row's
                                // file size.
                                val folderInfo: FolderInfo = FolderInfo(cGetString3, i, hasRecentVideos, cGetLong, jLength)
                                arrayList.add(AlbumItem(folderInfo))
                            }
                        }
                    } while (query.moveToNext())
                    linkedList.clear()
                }
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
        }
        if (query != null) {
            query.close()
        }
        return arrayList
    }

    @JvmStatic
    fun getPathFromUri(permissionActivityWithEventBus: PermissionActivityWithEventBus, uri: Uri?): String? {

        if (uri == null) {
            return null
        } else if (DocumentsContract.isDocumentUri(permissionActivityWithEventBus, uri)) {
            // For this authority the document id is returned unchanged as the path.
            if ("com.ianhanniballake.localstorage.documents".equals(uri.authority)) {
                return DocumentsContract.getDocumentId(uri)
            } else if ("com.android.externalstorage.documents".equals(uri.authority)) {
                // Document ids look like "volume:relative/path". Example: "primary:Movies/a.mp4"
                // becomes the external storage directory plus "/Movies/a.mp4". Non-primary volumes
                // fall through to null.
                val split = DocumentsContract.getDocumentId(uri).split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.authority)) {
                // The document id is parsed as a number and appended to the public downloads Uri,
                // whose _data column is then read.
                return queryDataPath(permissionActivityWithEventBus, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), DocumentsContract.getDocumentId(uri).toLong()), null, null)
            } else if ("com.android.providers.media.documents".equals(uri.authority)) {
                // Ids look like "type:rowId". Example: "video:42" queries the Video table with
                // _id=42. A type other than image, video or audio leaves contentUri null.
                val split2 = DocumentsContract.getDocumentId(uri).split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val str = split2[0]
                var contentUri: Uri? = null
                if ("image" == str) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == str) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == str) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                return queryDataPath(permissionActivityWithEventBus, contentUri, "_id=?", arrayOf(split2[1]))
            }
            return null
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For this authority the last path segment is returned as the path; other content Uris
            // are queried for _data.
            return if ("com.google.android.apps.photos.content".equals(uri.authority)) {
                uri.lastPathSegment
            } else queryDataPath(permissionActivityWithEventBus, uri, null, null)

        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        } else {
            return null
        }
    }

    @JvmStatic
    fun extractPaths(list: ArrayList<MediaWrapper>?): ArrayList<String>? {
        val arrayList = ArrayList<String>()
        if (list == null) {
            return null
        }
        if (list.size < 1) {
            return null
        }
        val it = list.iterator()
        while (it.hasNext()) {
            arrayList.add(it.next().path)
        }
        return arrayList
    }

    @JvmStatic
    fun collectMediaFiles(backgroundTask: BackgroundTask<*, *, *>?, context: Context, strArr: Array<String>?, i: Int): ArrayList<MediaWrapper>? {
        if (strArr != null) {
            val linkedList = ArrayList<MediaWrapper>()
            try {
                val applicationContext = context.applicationContext
                val z: Boolean = PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(applicationContext.getString(R.string.pref_show_hidenvid), false)
                // The filter is built from the show-hidden preference, so hidden files follow the
                // same setting as the folder scan.
                val mediaFileFilter: MediaFileFilter = MediaFileFilter(z)
                for (str in strArr) {
                    if (backgroundTask != null && backgroundTask.cancelled) {
                        return null
                    }
                    val file:File = File(str)
                    if (file.exists()) {
                        if (file.isDirectory) {
                            val listFiles = file.listFiles()
                            if (listFiles != null) {
                                for (absolutePath2 in listFiles) {
                                    if (backgroundTask != null && backgroundTask.cancelled) {
                                        return null
                                    }
                                    if (!mediaFileFilter.accept(absolutePath2)) {
                                        continue
                                    }
                                    try {
                                        // Directories and entries deleted since listing are
                                        // dropped; only existing regular files are wrapped.
                                        if (absolutePath2.exists() && absolutePath2.isFile) {
                                            absolutePath2.getPath()
                                            linkedList.add(MediaWrapper(absolutePath2.getPath()))
                                        }
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                }
                            }
                        } else if (mediaFileFilter.accept(file) && file.isFile) {
                            linkedList.add(MediaWrapper(file.getPath()))
                        }
                    }
                }
                // If an exception occurs before this sort, the list gathered so far is returned
                // unsorted.
                Collections.sort(linkedList, FileSortComparator(AppUtils.getSortOrder(context, i), 2))
            } catch (e22: Exception) {
                e22.printStackTrace()
            }
            return linkedList
        }
        return null
    }

    @JvmStatic
    fun listMediaInPaths(loadTask: LoadTask, context: Context, arrstr: Array<String>): ArrayList<MediaWrapper>? {
        val linkedList = ArrayList<MediaWrapper>()
        try {
            val applicationContext = context.applicationContext
            val z = PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(applicationContext.getString(R.string.pref_show_hidenvid), false)
            val mediaFileFilter = MediaFileFilter(z)
            for (absolutePath in arrstr) {
                if (loadTask.cancelled) {
                    return null
                }
                val pathParent = File(absolutePath)
                if (pathParent.exists()) {
                    if (pathParent.isDirectory) {
                        val listFiles = pathParent.listFiles()
                        if (listFiles != null) {
                            for (pathChild in listFiles) {
                                if (loadTask.cancelled) {
                                    return null
                                }
                                if (mediaFileFilter.accept(pathChild)) {
                                    try {
                                        if (pathChild.exists() && pathChild.isFile) {
                                            pathChild.getPath()
                                            linkedList.add(MediaWrapper(pathChild.getPath()))
                                        }
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }

                                }
                            }
                        }
                    } else if (mediaFileFilter.accept(pathParent) && pathParent.isFile) {
                        linkedList.add(MediaWrapper(pathParent.getPath()))
                    }
                }

            }
            Collections.sort(linkedList, f_2(5))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return linkedList
    }

    @JvmStatic
    fun findVideosInFolders(loadTask: FileLoadTask, context: Context, paths: Array<String>): ArrayList<MediaWrapper>? {
        val linkedList = ArrayList<MediaWrapper>()
        try {
            val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf("_data")
            val stringBuilder = StringBuilder()
            for (i in 0 until paths.size) {
                stringBuilder.append("_data LIKE ")
                // appendEscapedSQLString wraps the path in single quotes and doubles any quote
                // inside it, which makes the literal safe to edit.
                DatabaseUtils.appendEscapedSQLString(stringBuilder, paths[i])
                // drop the closing quote so the folder wildcard can be appended inside the literal
                stringBuilder.deleteCharAt(stringBuilder.length - 1)
                // Each term becomes, for example, _data LIKE '/sdcard/Movies/%', and the terms are
                // joined with OR. LIKE matches files at any depth, and % or _ in a path act as
                // wildcards, so the parent check below narrows the results.
                stringBuilder.append("/%'")
                if (paths.size > 1 && i < paths.size - 1) {
                    stringBuilder.append(" OR ")
                }
            }
            val selection = stringBuilder.toString()
            val cursorQuery = context.contentResolver.query(contentUri, projection, selection, null, null)
            if (cursorQuery != null) {
                if (cursorQuery.moveToFirst()) {
                    val count = cursorQuery.count
                    val columnIndex = cursorQuery.getColumnIndex("_data")
                    var i2 = 0
                    // Rows are walked by count with moveToNext, starting from the row moveToFirst
                    // already selected.
                    while (i2 < count) {
                        if (loadTask.cancelled) {
                            cursorQuery.close()
                            return null
                        }
                        val str = cursorQuery.getString(columnIndex)
                        if (str != null) {
                            val file = File(str)
                            // A file is added once for each matching entry in paths, so a folder
                            // listed twice adds its files twice.
                            for (equals in paths) {
                                if (equals != null && equals == file.parentFile.absolutePath) {
                                    linkedList.add(MediaWrapper(str))
                                }
                            }
                        }
                        cursorQuery.moveToNext()
                        i2++
                    }
                }
                cursorQuery.close()
            }
            Collections.sort(linkedList, FileSortComparator(AppUtils.getSortOrder(context, 5), 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return linkedList
    }

    @JvmStatic
    fun parseBufferSize(v: String?): Long {
        val str = v
        if (str == null || str.length <= 1) {
            return 1000000L
        }
        return try {
            val j = str.toLong()
            when {
                j > 25000 -> 25000000L
                j > 10000 -> 10000000L
                j > 5000 -> 5000000L
                else -> 1000000L
            }
        } catch (e: Exception) {
            e.printStackTrace()
            1000000L
        }
    }

    @JvmStatic
    fun findVideoIdByPath(contentResolver: ContentResolver, str: String): Long {
        var j: Long = -1
        try {
            val strArr: Array<String> = arrayOf("_id")
            val cursorQuery: Cursor? = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, "_data LIKE ?", arrayOf<String>(str), null)
            if (cursorQuery != null) {
                if (cursorQuery.moveToFirst()) {
                    j = cursorQuery.getLong(cursorQuery.getColumnIndex(strArr[0]))
                }
                cursorQuery.close()
            }
            return j
        } catch (e: Exception) {
            e.printStackTrace()
            return j
        }
    }

    @JvmStatic
    fun hasRecentVideos(context: Context, str: String): Boolean {
        try {
            // 259200 seconds = 3 days
            val query: Cursor? = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, ("bucket_id = " + str + "  AND date_added > ") + ((System.currentTimeMillis() / 1000) - 259200), null, null)
            if (query != null) {
                if (query.count > 0) {
                    query.close()
                    return true
                }
                query.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun playVideos(context: Context, trackList: ArrayList<String>?, i: Int) {
        if (trackList == null || trackList.size < 1) {
            return
        }
        try {
            val bundle = Bundle()
            // The track list is passed through the shared MyApplication instance rather than the
            // intent, so the player reads it from there; each call replaces the previous list.
            MyApplication.instance.itemList = trackList
            bundle.putInt("currentpos", i)
            bundle.putBoolean("sve_plylst", true)
            val intent = Intent()
            intent.setClass(context, ActivityVideoPlayback::class.java)
            intent.putExtras(bundle)
            // NEW_TASK lets a non-Activity context start the player.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun shareVideos(context: Context, extractPaths: ArrayList<String>) {
        if (extractPaths.size < 1) {
            return
        }
        val arrayList = ArrayList<Uri>()
        for (str2 in extractPaths) {
            try {
                val file: File = File(str2)
                if (file.exists()) {
                    // The authority string must match the FileProvider declared in the manifest,
                    // or getUriForFile throws and that file is skipped.
                    arrayList.add(FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", file))
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }

        }
        val intent = Intent()
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Both the message ("intent_t") and the package id ("intent_pkg") come from preferences,
        // with defaults of a string resource and this app's package name.
        val string = defaultSharedPreferences.getString("intent_t", context.getString(R.string.share_mp3_cut))

        val str3 = PreferenceManager.getDefaultSharedPreferences(context).getString("intent_pkg", context.packageName)
        intent.putExtra("android.intent.extra.SUBJECT", "$string https://play.google.com/store/apps/details?id=$str3")
        intent.putExtra("android.intent.extra.TEXT", "$string https://play.google.com/store/apps/details?id=$str3")
        if (arrayList.size == 1) {
            intent.setAction("android.intent.action.SEND")
            intent.setType("video/*")
            intent.putExtra("android.intent.extra.STREAM", arrayList[0] as Parcelable)
        } else {
            intent.setType("video/*")
            intent.setAction("android.intent.action.SEND_MULTIPLE")
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList)
        }

        // The flag lets the chosen app read
        // the FileProvider URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send)))
    }

    @JvmStatic
    fun startConvertActivity(context: Context, i: Int, str: String) {
        try {
            val bundle = Bundle()

            bundle.putString("key_vidpath", str)

            bundle.putInt("oprtn", i)
            val intent = Intent()
            intent.setClass(context, ActivityConvert::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
