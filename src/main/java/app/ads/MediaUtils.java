/*
 * Static helpers that look up audio entries in MediaStore by id or file path and turn them into
 * actions. The actions are opening the player, editor, tag editor or file-operation screen,
 * setting a ringtone, sharing, searching and showing details. onSongAction is the entry point for
 * a selection of ids: it dispatches to the other methods and finishes the caller's action mode on
 * every return. Most lookups go through safeQuery, which returns null instead of throwing. Most
 * methods close the cursors they open, but queryTagColumns and queryByPath hand theirs to the
 * caller. formatDuration and addParentPaths work on shared static state, so their results depend
 * on earlier calls.
 */
package app.ads;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.Locale;

import app.util.AppConstants;
import app.util.CommonUtils;
import app.data.SongInfo;
import filemanager.DialogButtonListener;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityPermission;
import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;
import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import app.dialog.RingtoneClickListener;
import unnamed.ScanCompletionListener;

public abstract class MediaUtils {

    /**
     * Collects the parent folders of paths given to addParentPaths; nothing in this class removes
     * entries.
     */
    public static final ArrayList parentDirs = new ArrayList<>();

    /**
     * formatDuration writes into this builder through formatter; clearing it at each call keeps an
     * earlier result from running into the next.
     */
    public static final StringBuilder formatBuilder = new StringBuilder();
    public static final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * Five slots filled by formatDuration: hours, total minutes, minutes within the hour, total
     * seconds and seconds within the minute. A format string can pick whichever it references by
     * position.
     */
    public static final Object[] formatArgs = new Object[5];

    /**
     * Shared zero-length result for the id lookups when there is nothing to look up or no cursor
     * comes back.
     */
    public static final long[] emptyIds = new long[0];

    /**
     * Uses only the first id for every action except delete and send, which pass the whole array
     * on. A null or empty array still finishes the action mode, but also shows the empty-playlist
     * toast.
     */
    public static void onSongAction(Context context, long[] longValues, int resId, ActionCallback actionCallback) {
        if (longValues != null && longValues.length >= 1) {
            if (resId == R.id.action_openwithplay) {
                long j = longValues[0];
                // getPathForId returns null when no row matches, and openInPlayer then shows the
                // file-not-found toast.
                openInPlayer(context, getPathForId(context, j));
            } else if (resId == R.id.action_setasring) {
                long j = longValues[0];
                String mCurrentPath = getPathForId(context, j);
                if (mCurrentPath == null) {
                    Toast.makeText(context, context.getResources().getString(R.string.filenotfound), Toast.LENGTH_SHORT).show();
                } else {
                    // confirmSetRingtone checks again that the file exists before showing its
                    // dialog.
                    confirmSetRingtone(context, new File(getPathForId(context, longValues[0])));
                }
            } else if (resId == R.id.action_cut) {
                openEditorForId(context, longValues[0]);
            } else if (resId == R.id.action_delete) {
                // 112 is passed through as the operation type for the file-access screen, which
                // receives the ids as a long array.
                startFileOperation((Activity) context, longValues, 112);
            } else if (resId == R.id.action_details) {
                Long valueOf = longValues[0];
                try {
                    Uri musicUris = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    String[] musicsProjection = {
                            "title",
                            "artist",
                            "album",
                            "composer",
                            "year",
                            "track",
                            "_data"};
                    String[] infoTitles = new String[]{
                            context.getString(R.string.title),
                            context.getString(R.string.artist),
                            context.getString(R.string.album),
                            context.getString(R.string.composer),
                            context.getString(R.string.year),
                            context.getString(R.string.songs),
                            context.getString(R.string.location)};

                    // The id is concatenated into the selection because safeQuery takes no
                    // selection arguments. A long holds no quotes, so the selection stays well
                    // formed.
                    Cursor musicInfoCursor = safeQuery(context, musicUris, musicsProjection, "_id=" + valueOf, null);
                    if (musicInfoCursor != null) {
                        if (musicInfoCursor.moveToFirst()) {
                            StringBuilder musicInfo = new StringBuilder();
                            // Columns come back in projection order, so index i pairs each value
                            // with infoTitles[i]; both arrays hold seven entries.
                            int musicColumnIndex = musicInfoCursor.getColumnNames().length;

                            for (int i = 0; i < musicColumnIndex; i++) {
                                String str = musicInfoCursor.getString(i);
                                // Missing values and the literal text "null" are skipped. A song
                                // with only a title and a path therefore shows two labelled
                                // blocks, each followed by a blank line.
                                if (str != null && !str.equals("null")) {
                                    musicInfo.append(infoTitles[i]);
                                    musicInfo.append(System.getProperty("line.separator"));
                                    musicInfo.append(str);
                                    musicInfo.append(System.getProperty("line.separator"));
                                    musicInfo.append(System.getProperty("line.separator"));
                                }
                            }
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            // Column 0 is the title, which heads the dialog.
                            alertDialogBuilder.setTitle(musicInfoCursor.getString(0));
                            alertDialogBuilder.setMessage(musicInfo);
                            alertDialogBuilder.setNegativeButton(android.R.string.ok, new DialogButtonListener(5));
                            alertDialogBuilder.create().show();
                        }
                        musicInfoCursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resId == R.id.action_edittag) {
                openTagEditor(longValues[0], context, null);
            } else if (resId == R.id.action_send) {
                shareSongs(context, longValues);
            } else if (resId == R.id.action_search) {
                // 103 is not 104, so searchSong offers the MEDIA_SEARCH chooser rather than the
                // lyrics web search.
                searchSong(context, longValues[0], 103);
            }
            // Runs after any resId, including one that matches no branch.
            actionCallback.finishActionMode();
            return;
        }
        actionCallback.finishActionMode();
        Toast.makeText(context, context.getString(R.string.emptyplaylist), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true at once when the app may already change system settings. Otherwise it starts
     * ActivityPermission with what_permission 2423 and returns false, so any grant happens only
     * after this call has returned.
     */
    public static boolean ensureWriteSettingsPermission(Context context) {
        String[] permissions = ActivityPermission.requiredPermissions;
        if (Settings.System.canWrite(context)) {
            return true;
        }
        Intent intent = new Intent(new Intent(context, ActivityPermission.class));
        Bundle bundle = new Bundle();
        bundle.putInt("what_permission", 2423);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return false;
    }

    /**
     * getSongInfo stores the file path in the album field and the title in artist, so these two
     * arguments are the path and the title. A missing row, a null path or an absent file shows
     * file-not-found.
     */
    public static void openEditorForId(Context context, long songId) {
        try {
            SongInfo dialog = getSongInfo(context, songId);
            if (dialog != null && dialog.album != null) {
                if (new File(dialog.album).exists()) {
                    openAudioEditor(context, dialog.album, dialog.artist);
                    return;
                }
            }
            Toast.makeText(context, context.getResources().getString(R.string.filenotfound), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects paths that CommonUtils.isAudioFile refuses. Otherwise it opens ActivityAudioEditor
     * with the path as "url", the given title and an empty artist. Exceptions while starting the
     * screen are swallowed without a message.
     */
    public static void openAudioEditor(Context context, String str, String str2) {
        try {
            if (!CommonUtils.isAudioFile(str)) {
                Toast.makeText(context, context.getResources().getString(R.string.filenotsupport), Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent;
            intent = new Intent(context, ActivityAudioEditor.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", str);
            bundle.putString("title", str2);
            bundle.putString(AppConstants.KEY_ARTIST, "");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    /**
     * Null or empty ids show files-not-found. Otherwise ActivityFileAccess receives the ids under
     * "items", operation 502 and the caller's type, such as 112 from onSongAction's delete.
     */
    public static void startFileOperation(Activity activity, long[] longValues, int i) {
        try {
            if (longValues == null || longValues.length < 1) {
                Toast.makeText(activity, R.string.files_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLongArray("items", longValues);
            bundle.putInt("oprtn", 502);
            bundle.putInt("type", i);
            Intent intent = new Intent();
            intent.setClass(activity, ActivityFileAccess.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An id below 1 means the caller only knows the path, which is resolved through queryByPath;
     * if the path is still unknown, that single file is handed to the media scanner. The editor
     * opens either way, with the resolved id (possibly still below 1) and the path.
     */
    public static void openTagEditor(long j, Context context, String str) {
        try {
            Bundle bundle = new Bundle();
            long j2 = j;
            if (j < 1) {
                Cursor queryByPath = queryByPath(context, str);
                if (queryByPath != null) {
                    if (queryByPath.moveToFirst()) {
                        j2 = queryByPath.getLong(queryByPath.getColumnIndex("_id"));
                    }
                    queryByPath.close();
                }
                if (j2 < 1) {
                    scanMediaFiles(context, new File(str), false);
                }
            }
            bundle.putLong("song_id", j2);
            bundle.putString("song_PATH", str);
            Intent intent = new Intent();
            intent.setClass(context, Activity_EditTag.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the ids of every audio entry inside any of the given folders, ordered by path. No
     * folders or a null cursor give emptyIds.
     */
    public static long[] getIdsForPaths(FragmentActivity fragmentActivity, String[] strArr) {
        StringBuilder sb = new StringBuilder();
        if (strArr == null || strArr.length < 1) {
            return emptyIds;
        }
        // Match every file below each of the given folders
        for (int i = 0; i < strArr.length; i++) {
            sb.append("_data GLOB ");
            DatabaseUtils.appendEscapedSQLString(sb, strArr[i]);
            sb.deleteCharAt(sb.length() - 1);
            sb.append("/*'");
            if (strArr.length > 1 && i < strArr.length - 1) {
                sb.append(" OR ");
            }
        }
        Uri audioUrl = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = fragmentActivity.getContentResolver().query(audioUrl, new String[]{"_id"}, sb.toString(), null, "_data");
        if (cursor != null) {
            // The array is sized to the row count, so the loop reads exactly one id per row.
            long[] jArr = new long[cursor.getCount()];
            cursor.moveToFirst();
            int cursorIndexOfId;
            try {
                cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
            } catch (IllegalArgumentException unused) {
                cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
            }
            for (int i2 = 0; i2 < jArr.length; i2++) {
                jArr[i2] = cursor.getLong(cursorIndexOfId);
                cursor.moveToNext();
            }
            cursor.close();
            return jArr;
        }
        return emptyIds;
    }

    /**
     * Recursively records every prefix that ends before a slash. "/a/b/c" adds "/a/b", then "/a",
     * then "" (cut at the slash at index 0), where the recursion stops. Null or slash-free input
     * adds nothing, and duplicates are not filtered.
     */
    public static void addParentPaths(String str) {
        if (str != null) {
            int lastIndexOf = str.lastIndexOf("/");
            if (lastIndexOf != -1) {
                String substring = str.substring(0, lastIndexOf);
                parentDirs.add(substring);
                addParentPaths(substring);
            }
        }
    }

    /**
     * Maps either a media content URI or a file path to the _data path of its first MediaStore
     * row. Null input, a failing query, an empty result or a failing read all give "".
     */
    public static String resolveDataPath(Activity_EditTag editTagActivity, String str) {
        String[] strArr = {"_id", "_data"};
        String str2 = "";
        if (str == null) {
            return str2;
        }
        ContentResolver contentResolver = editTagActivity.getContentResolver();
        Uri uri;
        String str3;
        String[] strArr2;
        Cursor query;
        if (str.startsWith("content://media/")) {
            uri = Uri.parse(str);
            strArr2 = null;
            str3 = null;
        } else {
            uri = MediaStore.Audio.Media.getContentUriForPath(str);
            str3 = "_data=?";
            strArr2 = new String[]{str};
        }
        try {
            query = contentResolver.query(uri, strArr, str3, strArr2, null);
        } catch (Exception e) {
            return str2;
        }
        if (query != null) {
            try {
                if (query.getCount() == 0) {
                    query.close();
                    // Nulling the cursor after closing it keeps the final close from running on it
                    // a second time.
                    query = null;
                } else {
                    // Only the first matching row is read.
                    query.moveToNext();
                    str2 = query.getString(1);
                }
            } catch (Exception e) {
                // a failed read leaves the path empty
            }
        }
        if (query != null) {
            query.close();
        }
        return str2;
    }

    /**
     * Type 113 looks up video entries and any other value looks up audio. Returns emptyIds for no
     * paths or on an exception, but null when the resolver returns no cursor, so callers meet
     * both.
     */
    public static long[] getIdsForFilePaths(Context context, ArrayList arrayList, int i) {
        long[] jArr = emptyIds;
        Cursor cursor;
        if (arrayList == null || arrayList.size() < 1) {
            return jArr;
        }
        try {
            Uri musicUris;
            if (i != 113) {
                musicUris = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                musicUris = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            Uri audioUrl = musicUris;
            // Builds one placeholder per path, bound from the list: three paths give "_data IN
            // (?,?,?)" with the list's strings as arguments. A non-String element makes the array
            // copy fail, which ends in the catch.
            String selection = "_data IN (" + TextUtils.join(",", Collections.nCopies(arrayList.size(), "?")) + ")";
            String[] shour = {"_id"};
            ContentResolver contentResolver = context.getContentResolver();
            StringBuilder sb = new StringBuilder();
            sb.append(selection);
            String str = "";
            sb.append(str);
            String str2 = sb.toString();
            String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
            cursor = contentResolver.query(audioUrl, shour, str2, strArr, null);
            if (cursor == null) {
                return null;
            }
            long[] jArr2 = new long[cursor.getCount()];
            // An empty result leaves the zero-length array unchanged.
            if (cursor.moveToFirst()) {
                int cursorIndex = cursor.getColumnIndexOrThrow("_id");
                for (int j = 0; j < jArr2.length; j++) {
                    jArr2[j] = cursor.getLong(cursorIndex);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return jArr2;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jArr;
    }

    /**
     * Returns the _data path for an audio id, or null when the query fails or no row matches. The
     * cursor is closed on both normal and thrown exits.
     */
    public static String getPathForId(Context context, long id) {
        String[] hours = new String[]{"_id", "_data", "title"};
        String path = null;
        Uri str = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String str2 = "_id=" + id;
        Cursor id2 = MediaUtils.safeQuery(context, str, hours, str2, null);
        if (id2 != null) {
            try {
                if (id2.getCount() > 0) {
                    id2.moveToFirst();
                    path = id2.getString(id2.getColumnIndex("_data"));
                }
            } catch (Throwable th) {
                id2.close();
                throw th;
            }
        }
        if (id2 != null) {
            id2.close();
        }
        return path;
    }

    /**
     * The caller owns the returned cursor and must close it; the method returns null when the
     * query fails. Columns follow the projection order, from title first to duration last.
     */
    public static Cursor queryTagColumns(Activity_EditTag editTagActivity, Long soundrecord) {
        try {
            String[] someDate = new String[]{
                    "title",
                    "artist",
                    "album",
                    "year",
                    "track",
                    "_data",
                    "album_id",
                    "composer",
                    "duration"};
            String hours = "_id=" + soundrecord;
            return safeQuery(editTagActivity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, someDate, hours, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * sqlEscapeString quotes the path and doubles any single quote, so It's.mp3 becomes
     * 'It''s.mp3' and the selection stays valid. A null path or a failed query gives null, and the
     * caller closes the cursor.
     */
    public static Cursor queryByPath(Context context, String path) {
        if (path != null) {
            try {
                String[] someDate = new String[]{
                        "_id",
                        "title",
                        "artist",
                        "album",
                        "year",
                        "track",
                        "_data",
                        "album_id",
                        "composer",
                        "duration"};
                String hours = "_data=" + DatabaseUtils.sqlEscapeString(path);
                return safeQuery(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, someDate, hours, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds a SongInfo from one audio row, or returns null when the query fails or no row
     * matches. Fields are filled crosswise: album gets the file path, artist the title, title the
     * artist, and durationMs the duration column. The cursor is closed in finally.
     */
    public static SongInfo getSongInfo(Context context, long id) {
        SongInfo dialog = null;
        String[] mp3seconds = new String[]{"_id", "_data", "title", "artist", "album", "duration"};
        String hours = "_id=" + id;
        Cursor juz = safeQuery(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mp3seconds, hours, null);
        try {
            if (juz != null) {
                if (juz.getCount() <= 0) {
                    return dialog;
                }
                juz.moveToFirst();
                int columnIndex1 = juz.getColumnIndex("_data");
                int columnIndex2 = juz.getColumnIndex("title");
                int columnIndex3 = juz.getColumnIndex("artist");
                int columnIndex4 = juz.getColumnIndex("album");
                int columnIndex5 = juz.getColumnIndex("duration");
                dialog = new SongInfo();
                dialog.album = juz.getString(columnIndex1);
                dialog.artist = juz.getString(columnIndex2);
                dialog.title = juz.getString(columnIndex3);
                juz.getString(columnIndex4);
                dialog.durationMs = juz.getLong(columnIndex5);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (juz != null) {
                juz.close();
            }
        }
        return dialog;
    }

    /**
     * The argument is in seconds; below 3600 the short format resource is chosen, otherwise the
     * long one. For 3725 the arguments are 1, 62, 2, 3725 and 5, and the chosen format string
     * decides which of them appear.
     */
    public static String formatDuration(Context context, long durationInSeconds) {
        String format = context.getString(durationInSeconds < 3600 ? R.string.durationformatshort : R.string.durationformatlong);
        formatBuilder.setLength(0);
        formatArgs[0] = durationInSeconds / 3600;
        formatArgs[1] = durationInSeconds / 60;
        formatArgs[2] = (durationInSeconds / 60) % 60;
        formatArgs[3] = durationInSeconds;
        formatArgs[4] = durationInSeconds % 60;
        // The returned String is a new object, so clearing the shared builder on the next call
        // does not change it.
        return formatter.format(format, formatArgs).toString();
    }

    /**
     * Opens PopupPlayer for an existing file, passing the raw path as an extra and a FileProvider
     * content URI as data with an audio MIME type. A null or missing path shows file-not-found.
     */
    public static void openInPlayer(Context context, String path) {
        try {
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    // getUriForFile throws when the file lies outside the provider's configured
                    // paths; the catch then only logs the error.
                    Uri reqUri = FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", file);
                    Intent intent = new Intent(context, PopupPlayer.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showadinopenwith", false);
                    bundle.putString(AppConstants.KEY_PATH_VALUE, path);
                    intent.putExtras(bundle);
                    intent.setDataAndType(reqUri, "audio/*");
                    context.startActivity(intent);
                    return;
                }
            }
            Toast.makeText(context, context.getResources().getString(R.string.filenotfound), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the fourth argument as the selection and the fifth as the sort order, with no
     * selection arguments, so callers must build complete literal selections. A missing resolver,
     * any Exception or any other Throwable yields null.
     */
    public static Cursor safeQuery(Context context, Uri uri, String[] columns, String fileName, String mediaType) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                cursor = resolver.query(uri, columns, fileName, null, mediaType);
            }
        } catch (Exception e) {
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return cursor;
    }

    /**
     * With the flag false, only the given file is scanned. With it true, every regular file in the
     * same folder whose lowercase name ends in mp3, wav or aac is scanned in one call, and nothing
     * is scanned when none match. A file without a parent folder ends in the catch.
     */
    public static void scanMediaFiles(Context context, File file, boolean filename) {
        try {
            String legacyPath;
            if (!filename) {
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new ScanCompletionListener((byte) 1));
                return;
            }
            ArrayList paths = new ArrayList();
            File parentDir = file.getParentFile();
            File[] files = parentDir.listFiles();
            int length = 0;
            if (files != null) {
                File[] filess = files;
                int i2 = files.length;
                for (int i3 = 0; i3 < i2; i3++) {
                    File audioFile = filess[i3];
                    if (audioFile != null && audioFile.isFile()) {
                        legacyPath = audioFile.getAbsolutePath();
                        if (legacyPath != null && legacyPath.toLowerCase().endsWith("mp3") || legacyPath.toLowerCase().endsWith("wav") || legacyPath.toLowerCase().endsWith("aac")) {
                            paths.add(legacyPath);
                            length++;
                        }
                    }
                }
            }
            if (length > 0) {
                MediaScannerConnection.scanFile(context, (String[]) paths.toArray(new String[length]), null, new ScanCompletionListener((byte) 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Null or empty ids do nothing. Otherwise the ids are inlined into the selection: {5, 9} gives
     * "_id IN (5,9)".
     */
    public static void shareSongs(Context context, long[] fileIds) {
        long[] indexOfFiles = fileIds;
        if (indexOfFiles != null && indexOfFiles.length >= 1) {
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] strArr = new String[]{"_data"};
            StringBuilder sb = new StringBuilder();
            sb.append("_id IN (");
            int i = 0;
            while (i < fileIds.length) {
                sb.append(indexOfFiles[i]);
                if (i < indexOfFiles.length - 1) {
                    sb.append(",");
                }
                i++;
            }
            sb.append(")");
            Cursor cursor = safeQuery(context, musicUri, strArr, sb.toString(), null);
            if (cursor != null) {
                ArrayList arrayList2 = new ArrayList();
                if (cursor.moveToFirst()) {
                    int length = cursor.getCount();
                    int index = cursor.getColumnIndex("_data");
                    int i2 = 0;
                    // Rows whose file no longer exists, or whose path cannot become a provider
                    // URI, are left out, so fewer URIs than ids may be shared.
                    while (i2 < length) {
                        try {
                            File file = new File(cursor.getString(index));
                            if (file.exists()) {
                                Uri fromFile = FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", file);
                                arrayList2.add(fromFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        i2++;
                        cursor.moveToNext();
                    }
                    cursor.close();
                    Intent intent = new Intent();
                    // Subject and text combine a stored message and package name from default
                    // preferences, followed by the store link. Without stored values they fall
                    // back to the built-in message and this app's package.
                    String defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context).getString("intent_t", context.getString(R.string.share_mp3_cut));
                    String str = PreferenceManager.getDefaultSharedPreferences(context).getString("intent_pkg", context.getPackageName());
                    String str2 = " https://play.google.com/store/apps/details?id=";
                    intent.putExtra("android.intent.extra.SUBJECT", defaultSharedPreferences + str2 + str);
                    intent.putExtra("android.intent.extra.TEXT", defaultSharedPreferences + str2 + str);
                    // Exactly one URI uses SEND with a single stream; zero or several use
                    // SEND_MULTIPLE with a list.
                    if (arrayList2.size() == 1) {
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("audio/*");
                        intent.putExtra("android.intent.extra.STREAM", (Parcelable) arrayList2.get(0));
                    } else {
                        intent.setType("audio/*");
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList2);
                    }
                    // The flag lets the receiving app open the
                    // FileProvider URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.send)));
                } else {
                    cursor.close();
                }
            }
        }
    }

    public static void confirmSetRingtone(Context context, File file) {
        try {
            if (file.exists()) {
                // The permission screen is started first when needed, and the return value is not
                // consulted, so the confirmation dialog is shown in both cases.
                // RingtoneClickListener receives the file for the positive button.
                ensureWriteSettingsPermission(context);
                AlertDialog.Builder Uri3 = new AlertDialog.Builder(context)
                        .setTitle(context.getResources().getString(R.string.setasringtone))
                        .setMessage(file.getName())
                        .setNegativeButton(android.R.string.cancel, new DialogButtonListener(8))
                        .setPositiveButton(context.getResources().getString(android.R.string.ok), new RingtoneClickListener(context, file));
                Uri3.create().show();
                return;
            }
            Toast.makeText(context, context.getResources().getString(R.string.filenotfound), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only title, artist and album, skipping null and "<unknown>" values. Title "Song",
     * artist "Band" and an unknown album give the query "Song Band"; artist and album also go in
     * as extras when present.
     */
    public static void searchSong(Context context, Long input, int id) {
        try {
            String[] input2 = new String[]{"title", "artist", "album", "composer", "year"};
            String hours = "_id=" + input;
            Cursor data = safeQuery(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, input2, hours, null);
            if (data != null) {
                if (data.moveToFirst()) {
                    int hours2 = data.getColumnIndex("title");
                    int minutes2 = data.getColumnIndex("artist");
                    int Title = data.getColumnIndex("album");

                    Intent mec = new Intent();
                    mec.setAction("android.intent.action.MEDIA_SEARCH");
                    // FLAG_ACTIVITY_NEW_TASK is set on the intent the chosen app
                    // receives.
                    mec.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String valu = data.getString(hours2);
                    String fChar = data.getString(minutes2);
                    String lChar = data.getString(Title);
                    String url = null;

                    if (valu != null && !"<unknown>".equals(valu)) {
                        url = valu;
                    }
                    if (fChar != null && !"<unknown>".equals(fChar)) {
                        url = url == null ? fChar : url + " " + fChar;
                        mec.putExtra("android.intent.extra.artist", fChar);
                    }
                    if (lChar != null && !"<unknown>".equals(lChar)) {
                        url = url == null ? lChar : url + " " + lChar;
                        mec.putExtra("android.intent.extra.album", lChar);
                    }

                    mec.putExtra("android.intent.extra.focus", "audio/*");
                    String title = context.getString(R.string.search) + " " + valu;
                    // 104 opens a browser web search for the query plus " lyrics". Any other value
                    // offers the MEDIA_SEARCH intent through a chooser titled with the raw title.
                    if (id == 104) {
                        try {
                            Uri uri = Uri.parse("http://www.google.com/search?q=" + Uri.encode(url + " lyrics"));
                            context.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mec.putExtra("query", url);
                        context.startActivity(Intent.createChooser(mec, title));
                    }
                }
                data.close();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

}
