/*
 * Static helpers for audio entries in the platform media store. They look up rows by _id or by
 * file path, turn the results into file paths, and launch screens that play, edit, tag, share,
 * search, delete or set a file as a system sound. handleMenuAction maps a menu item id onto these
 * helpers, and most of them first resolve the selected id to a path through getPathById, which
 * runs through queryMedia. The static fields are shared mutable state: formatDuration reuses one
 * builder, formatter and argument array, and addParentDirs keeps appending to one list. Failures
 * are mostly reported as short toasts, or printed and swallowed, rather than thrown.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityPermission;
import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;
import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

public abstract class MediaUtils {

    /**
     * Raw list filled only by addParentDirs. Each call appends every ancestor of its path,
     * duplicates included, and nothing in this class removes entries.
     */
    public static final ArrayList parentDirs = new ArrayList();

    /**
     * Output buffer of durationFormatter. formatDuration empties it before every use, so the text
     * of one call survives only in the String that call returns.
     */
    public static final StringBuilder sharedBuilder = new StringBuilder();

    /**
     * Formatter bound to sharedBuilder, using the default locale read once when the class loads. A
     * later locale change does not reach it.
     */
    public static final Formatter durationFormatter = new Formatter(sharedBuilder, Locale.getDefault());

    /**
     * Argument slots that formatDuration overwrites on every call: hours, total minutes, minutes
     * within the hour, total seconds and seconds within the minute.
     */
    public static final Object[] formatArgs = new Object[5];

    /**
     * One zero-length array returned for "nothing found" by the id lookups. Because it has no
     * elements, callers cannot alter what it holds.
     */
    public static final long[] emptyIds = new long[0];

    /**
     * Single-item actions use only ids[0]. Multi-edit, create-ringtone and share use the whole
     * selection. An action id that matches no branch does nothing except call callback.complete(),
     * which runs after every branch that finishes normally.
     */
    public static void handleMenuAction(Context context, long[] ids, int actionId, ActionCallback2 callback) {
        // On an empty or null selection the callback completes before the toast appears, so the
        // caller is released even though nothing ran.
        if (ids == null || ids.length < 1) {
            callback.complete();
            Toast.makeText(context, context.getString(2131887163), Toast.LENGTH_SHORT).show();
            return;
        }
        if (actionId == R.id.menu_play) {
            // getPathById returns null when no row has this id. playFile turns that null into a
            // toast instead of failing.
            playFile(context, getPathById(context, ids[0]));
        } else if (actionId == R.id.menu_delete) {
            String pathById = getPathById(context, ids[0]);
            // Deletion needs a real path. A null here means the id has no media-store row, so no
            // confirmation dialog is offered.
            if (pathById == null) {
                Toast.makeText(context, context.getResources().getString(2131887193), Toast.LENGTH_SHORT).show();
            } else {
                confirmDelete(context, new File(pathById));
            }
        } else if (actionId == R.id.menu_edit) {
            editSongById(context, ids[0]);
        } else if (actionId == R.id.menu_ringtone) {
            // The ringtone action opens the same multi-file editor as menu_multi_edit, but with a
            // list holding only the first selected item.
            long[] firstId = {ids[0]};
            ArrayList paths = new ArrayList();
            paths.add(getPathById(context, firstId[0]));
            openMultiEditor(context, paths);
        } else if (actionId == R.id.menu_multi_edit) {
            ArrayList paths = new ArrayList();
            // Ids without a row add null to the list. openMultiEditor later drops those, along
            // with paths whose file no longer exists.
            for (long id : ids) {
                paths.add(getPathById(context, id));
            }
            openMultiEditor(context, paths);
        } else if (actionId == R.id.menu_create_ringtone) {
            // Needs context to be an Activity. The selected ids and the type 112 are passed to the
            // file-access screen by startFileAccess.
            startFileAccess((Activity) context, ids, 112);
        } else if (actionId == R.id.menu_details) {
            // showFileDialog returns false only when the path is not an existing file or no
            // FragmentActivity can be reached from context. Only then is the plain text dialog
            // below built from media-store columns.
            if (!showFileDialog(context, getPathById(context, ids[0]))) {
                Long id = ids[0];
                try {
                    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    // columns and labels are parallel arrays. The loop below indexes labels with
                    // the cursor's column position, which lines up because the cursor returns
                    // exactly these projected columns in this order.
                    String[] columns = {"title", "artist", "album", "composer", "year", "track", "_data"};
                    String[] labels = {context.getString(2131887532), context.getString(2131886754), context.getString(2131886746), context.getString(2131886868), context.getString(2131887703), context.getString(2131887515), context.getString(2131887242)};
                    // The numeric id is concatenated into the selection rather than bound. It is a
                    // Long, so the text can only hold digits and a sign.
                    Cursor queryMedia = queryMedia(context, uri, columns, "_id=" + id, null, null);
                    if (queryMedia != null) {
                        if (queryMedia.moveToFirst()) {
                            StringBuilder sb = new StringBuilder();
                            String[] columnNames = queryMedia.getColumnNames();
                            int length = columnNames.length;
                            for (int i = 0; i < length; i++) {
                                String string = queryMedia.getString(i);
                                // SQL nulls and the literal text "null" are skipped. Each kept
                                // field becomes its label, a line break, the value and a blank
                                // line. For example, a row with title "Song" and a null year
                                // yields only the title block.
                                if (string != null && !string.equals("null")) {
                                    sb.append(labels[i]);
                                    sb.append(System.getProperty("line.separator"));
                                    sb.append(string);
                                    sb.append(System.getProperty("line.separator"));
                                    sb.append(System.getProperty("line.separator"));
                                }
                            }
                            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                            DialogParams params = (DialogParams) alertDialogBuilder.params;
                            // Column 0 of the projection is "title", so the dialog heading is the
                            // track title, which may itself be null.
                            params.title = queryMedia.getString(0);
                            params.message = sb;
                            alertDialogBuilder.setNegativeButton(android.R.string.ok, new DialogDismissListener((byte) 5));
                            alertDialogBuilder.create().show();
                        }
                        // Closed whether or not a row was found. The dialog has already copied the
                        // text it needs into sb.
                        queryMedia.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (actionId == R.id.menu_tag) {
            editTags(context, ids[0], null);
        } else if (actionId == R.id.menu_share) {
            shareByIds(context, ids);
        } else if (actionId == R.id.menu_search) {
            // Any mode other than 104 makes searchSong send a media-search chooser rather than a
            // web lyrics search.
            searchSong(context, ids[0], 103);
        }
        callback.complete();
    }

    /**
     * type follows RingtoneManager's type values, and only 1, 2 and 4 set one of the is_ringtone,
     * is_notification or is_alarm flags. Returns false without prompting when the file is missing.
     * When the write-settings permission is absent, the permission screen is started and false is
     * returned, so the caller must retry once it is granted. From API 29 a new media row is
     * created and the file's bytes are copied into it. Earlier versions point a row at the file in
     * place.
     */
    public static boolean setAsSystemSound(Context context, File file, int type) {
        // The existence check comes first, so a missing file never opens the permission screen.
        if (file == null || !file.exists() || !ensureWriteSettings(context)) {
            return false;
        }
        Uri uri;
        // Only an entry whose content was copied here is removed again when setting the sound fails
        Uri copiedUri = null;
        try {
            ContentValues contentValues = new ContentValues();
            String name = file.getName();
            // The display name keeps the full file name. The title is cut before the last
            // occurrence of the searched character, and it stays the whole name when that
            // character is absent or only at index 0.
            int lastIndexOf = name.lastIndexOf(46);
            contentValues.put("_display_name", name);
            if (lastIndexOf > 0) name = name.substring(0, lastIndexOf);
            contentValues.put("title", name);
            // Falls back to audio/mpeg. A type found from the extension is used only when it
            // starts with "audio/". An unknown or non-audio extension, for example one mapping to
            // text/plain, keeps the fallback.
            String mimeType = "audio/mpeg";
            try {
                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                if (fileExtensionFromUrl != null) {
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
                    if (mimeTypeFromExtension != null) {
                        mimeType = mimeTypeFromExtension.startsWith("audio/") ? mimeTypeFromExtension : mimeType;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentValues.put("mime_type", mimeType);
            if (1 == type) {
                contentValues.put("is_ringtone", Boolean.TRUE);
            } else if (2 == type) {
                contentValues.put("is_notification", Boolean.TRUE);
            } else if (4 == type) {
                contentValues.put("is_alarm", Boolean.TRUE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A null insert means no row was created, so there is nothing to clean up before
                // returning false.
                uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null) {
                    return false;
                }
                try (InputStream fis = new FileInputStream(file);
                     OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                    // A null stream is turned into an exception so that the catch below also
                    // deletes the row that was just inserted.
                    if (outputStream == null) {
                        throw new IOException("No output stream for " + uri);
                    }
                    // The file is copied in 65536-byte chunks until read returns -1. Only the
                    // count actually read is written on each pass.
                    byte[] buffer = new byte[65536];
                    while (true) {
                        int read = fis.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    try {
                        // Removes the partly written row so that no empty entry is left behind.
                        // Any error during this removal is ignored, because the result is false
                        // either way.
                        context.getContentResolver().delete(uri, null, null);
                    } catch (Exception ignored) {
                    }
                    return false;
                }
                // Marks the row as created by this call, so that a failure in
                // setActualDefaultRingtoneUri below removes it.
                copiedUri = uri;
            } else {
                // Before API 29 the row references the file by its path and nothing is copied. Any
                // existing row for the same path is deleted first so the insert does not leave two
                // entries. copiedUri stays null here, so this row is kept even if setting the
                // sound fails.
                contentValues.put("_data", file.getAbsolutePath());
                Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                context.getContentResolver().delete(contentUriForPath, "_data=?", new String[]{file.getAbsolutePath()});
                uri = context.getContentResolver().insert(contentUriForPath, contentValues);
            }
        } catch (Exception e) {
            return false;
        }
        // Reached with a null uri only from the pre-29 branch, where insert may return null.
        if (uri == null) {
            return false;
        }
        try {
            // The row is registered as the default for the given type. If this throws, only a row
            // created by the copy branch is deleted.
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            return true;
        } catch (Exception e) {
            if (copiedUri != null) {
                try {
                    context.getContentResolver().delete(copiedUri, null, null);
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    /**
     * Returns true immediately when writing system settings is allowed. Otherwise it starts
     * ActivityPermission with what_permission 2423 and returns false without waiting for the user,
     * so false means "not granted yet".
     */
    public static boolean ensureWriteSettings(Context context) {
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
     * getSongInfo stores the _data path in AmbientDrawableBehavior and the title in
     * AmbientDelegate. A null path or a file missing on disk gives the same toast.
     */
    public static void editSongById(Context context, long id) {
        try {
            Transition songInfo = getSongInfo(context, id);
            if (songInfo == null || songInfo.AmbientDrawableBehavior == null) {
                Toast.makeText(context, context.getResources().getString(2131887193), Toast.LENGTH_LONG).show();
            } else if (new File((String) songInfo.AmbientDrawableBehavior).exists()) {
                openAudioEditor(context, (String) songInfo.AmbientDrawableBehavior, songInfo.AmbientDelegate);
            } else {
                Toast.makeText(context, context.getResources().getString(2131887193), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openAudioEditor(Context context, String path, String title) {
        try {
            // Non-audio paths, as judged by ImageUtils.isAudioFile, are refused with a toast
            // before any screen starts. Exceptions such as a failed activity start are swallowed.
            if (!ImageUtils.isAudioFile(path)) {
                Toast.makeText(context, context.getResources().getString(2131887194), Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, ActivityAudioEditor.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", path);
            bundle.putString("title", title);
            // The editor receives the path as "url", the title, and an empty string under
            // FragmentUtils.EXTRA_TEXT.
            bundle.putString(FragmentUtils.EXTRA_TEXT, "");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Forwards the ids together with operation code 502 and the caller's type. A null or empty id
     * array shows a toast instead.
     */
    public static void startFileAccess(Activity activity, long[] ids, int type) {
        try {
            if (ids != null && ids.length >= 1) {
                Bundle bundle = new Bundle();
                bundle.putLongArray("items", ids);
                bundle.putInt("oprtn", 502);
                bundle.putInt("type", type);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityFileAccess.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            }
            Toast.makeText(activity, 2131887196, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts either an id or a path. If id is below 1, it is resolved from the path. If an id is
     * given without a path, the path is looked up. The editor always receives both values, and the
     * id may still be below 1 when the file is not indexed.
     */
    public static void editTags(Context context, long id, String path) {
        try {
            Bundle bundle = new Bundle();
            if (id < 1) {
                Cursor queryByPath = queryByPath(context, path);
                if (queryByPath != null) {
                    if (queryByPath.moveToFirst()) {
                        // Uses the first row whose _data equals the path exactly.
                        id = queryByPath.getLong(queryByPath.getColumnIndex("_id"));
                    }
                    queryByPath.close();
                }
                if (id < 1) {
                    // Asks the scanner to index the file. The scan finishes later, so id stays
                    // below 1 for this call.
                    scanMedia(context, new File(path), false);
                }
            } else if (TextUtils.isEmpty(path)) {
                path = getPathById(context, id);
            }
            // Reached with an empty path when the id has no row or the caller passed neither
            // value. The tag editor is not opened then.
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(context, 2131887193, Toast.LENGTH_SHORT).show();
                return;
            }
            bundle.putLong("song_id", id);
            bundle.putString("song_PATH", path);
            Intent intent = new Intent();
            intent.setClass(context, Activity_EditTag.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the _id of every audio row stored anywhere under the given folders, ordered by
     * _data. A null or empty folder array, or a null cursor, yields emptyIds.
     */
    public static long[] getIdsForPaths(FragmentActivity fragmentActivity, String[] folders) {
        StringBuilder sb = new StringBuilder();
        if (folders == null || folders.length < 1) {
            return emptyIds;
        }
        for (int i = 0; i < folders.length; i++) {
            sb.append("_data GLOB ");
            DatabaseUtils.appendEscapedSQLString(sb, folders[i]);
            sb.deleteCharAt(sb.length() - 1);
            sb.append("/*'");
            // Puts OR between the terms but not after the last one. Two folders give "A OR B".
            if (folders.length > 1 && i < folders.length - 1) {
                sb.append(" OR ");
            }
        }
        Cursor query = fragmentActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, sb.toString(), null, "_data");
        if (query == null) {
            return emptyIds;
        }
        // The array is sized from the row count and filled one row per step. With no rows,
        // moveToFirst fails and the loop runs zero times.
        long[] ids = new long[query.getCount()];
        query.moveToFirst();
        int idColumn;
        try {
            idColumn = query.getColumnIndexOrThrow("_id");
        } catch (IllegalArgumentException e) {
            idColumn = query.getColumnIndexOrThrow("_id");
        }
        for (int i = 0; i < ids.length; i++) {
            ids[i] = query.getLong(idColumn);
            query.moveToNext();
        }
        query.close();
        return ids;
    }

    /**
     * Recursive. "/a/b/c.mp3" adds "/a/b", then "/a", then "" (the text before a slash at index
     * 0). It stops there because "" has no slash. A path without any slash adds nothing.
     */
    public static void addParentDirs(String path) {
        int lastIndexOf = path.lastIndexOf("/");
        if (lastIndexOf != -1) {
            String substring = path.substring(0, lastIndexOf);
            parentDirs.add(substring);
            addParentDirs(substring);
        }
    }

    public static String resolveMediaPath(Context context, String path) {
        Uri uri;
        String result = "";
        Cursor openCursor = null;
        if (path == null) {
            return "";
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = null;
        String[] selectionArgs = null;
        // Media URIs are queried as they are, with no selection. Any other string must equal a
        // stored _data value exactly, in the table returned by getContentUriForPath.
        if (path.startsWith("content://media/")) {
            uri = Uri.parse(path);
        } else {
            uri = MediaStore.Audio.Media.getContentUriForPath(path);
            selection = "_data=?";
            selectionArgs = new String[]{path};
        }
        String[] columns = {"_id", "_data"};
        try {
            Cursor cursor = contentResolver.query(uri, columns, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    // An empty cursor is closed here, and openCursor stays null so it is not
                    // closed a second time below.
                    if (cursor.getCount() == 0) {
                        cursor.close();
                    } else {
                        cursor.moveToNext();
                        result = cursor.getString(1);
                        openCursor = cursor;
                    }
                } catch (Exception e) {
                    openCursor = cursor;
                }
            }
        } catch (Exception ignored) {
        }
        // Closes the cursor after either a successful read or a read that threw.
        if (openCursor != null) {
            openCursor.close();
        }
        return result;
    }

    /**
     * Type 113 queries the video table, and any other value queries audio. Paths are bound one
     * placeholder each, so three paths give "_data IN (?,?,?)". Ids come back in cursor order, not
     * input order. Paths without a row are simply missing from the result, so it may be shorter
     * than the input.
     */
    public static long[] getIdsForFilePaths(Context context, ArrayList paths, int type) {
        long[] empty = emptyIds;
        if (paths == null || paths.size() < 1) {
            return empty;
        }
        try {
            Uri uri = type != 113 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor query = context.getContentResolver().query(uri, new String[]{"_id"}, "_data IN (" + TextUtils.join(",", Collections.nCopies(paths.size(), "?")) + ")", (String[]) paths.toArray(new String[paths.size()]), null);
            if (query == null) {
                // A null cursor returns null rather than emptyIds. A thrown exception returns
                // emptyIds, so callers must handle both.
                return null;
            }
            long[] ids = new long[query.getCount()];
            if (query.moveToFirst()) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = query.getLong(columnIndexOrThrow);
                    query.moveToNext();
                }
            }
            query.close();
            return ids;
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    /**
     * Returns the _data value of the row with this id, or null when there is no such row or the
     * query fails. The _id and title columns are fetched but not read.
     */
    public static String getPathById(Context context, long id) {
        String[] columns = {"_id", "_data", "title"};
        Cursor queryMedia = queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, "_id=" + id, null, null);
        String path = null;
        if (queryMedia != null) {
            try {
                if (queryMedia.getCount() > 0) {
                    queryMedia.moveToFirst();
                    path = queryMedia.getString(queryMedia.getColumnIndex("_data"));
                }
            } catch (Throwable e) {
                // The cursor is closed before the throwable is passed on. The normal path closes
                // it below.
                queryMedia.close();
                throw e;
            }
        }
        if (queryMedia != null) {
            queryMedia.close();
        }
        return path;
    }

    /**
     * Returns an open cursor with ten metadata columns, matched exactly by _data. The caller owns
     * it and must close it. Returns null for a null path or a failed query.
     */
    public static Cursor queryByPath(Context context, String path) {
        if (path == null) {
            return null;
        }
        try {
            return queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "year", "track", "_data", "album_id", "composer", "duration"}, "_data=?", new String[]{path}, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the query fails or no row has this id. Otherwise AmbientDrawableBehavior
     * holds the path, AmbientDelegate the title, AnimatorRes the artist and
     * AdaptiveIconDrawableCompat the duration. The album is read but discarded.
     */
    public static Transition getSongInfo(Context context, long id) {
        Transition transition = null;
        String[] columns = {"_id", "_data", "title", "artist", "album", "duration"};
        Cursor queryMedia = queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, "_id=" + id, null, null);
        if (queryMedia != null) {
            try {
                if (queryMedia.getCount() > 0) {
                    queryMedia.moveToFirst();
                    int pathColumn = queryMedia.getColumnIndex("_data");
                    int titleColumn = queryMedia.getColumnIndex("title");
                    int artistColumn = queryMedia.getColumnIndex("artist");
                    int albumColumn = queryMedia.getColumnIndex("album");
                    int durationColumn = queryMedia.getColumnIndex("duration");
                    transition = new Transition();
                    transition.AmbientDrawableBehavior = queryMedia.getString(pathColumn);
                    transition.AmbientDelegate = queryMedia.getString(titleColumn);
                    transition.AnimatorRes = queryMedia.getString(artistColumn);
                    queryMedia.getString(albumColumn);
                    transition.AdaptiveIconDrawableCompat = queryMedia.getLong(durationColumn);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                queryMedia.close();
                throw e;
            }
        }
        if (queryMedia != null) {
            queryMedia.close();
        }
        return transition;
    }

    /**
     * seconds is a total number of seconds. Totals under 3600 use one format resource and longer
     * ones use the other. The chosen pattern takes whatever values it needs from the five slots.
     * For 3725 the slots hold 1, 62, 2, 3725 and 5.
     */
    public static String formatDuration(Context context, long seconds) {
        String string = context.getString(seconds < 3600 ? 2131887159 : 2131887158);
        StringBuilder sb = sharedBuilder;
        // Clears what the previous call left in the shared buffer. Because of this shared state,
        // concurrent calls would mix their output.
        sb.setLength(0);
        Object[] args = formatArgs;
        args[0] = Long.valueOf(seconds / 3600);
        args[1] = Long.valueOf(seconds / 60);
        args[2] = Long.valueOf((seconds / 60) % 60);
        args[3] = Long.valueOf(seconds);
        args[4] = Long.valueOf(seconds % 60);
        return durationFormatter.format(string, args).toString();
    }

    /**
     * Keeps only non-null paths whose file exists, in the original order and with duplicates kept.
     * Shows a toast instead when none remain.
     */
    public static void openMultiEditor(Context context, List<String> list) {
        ArrayList<String> existing = new ArrayList<>();
        for (String path : list) {
            if (!(path == null || !new File(path).exists())) {
                existing.add(path);
            }
        }
        if (existing.isEmpty()) {
            Toast.makeText(context, context.getString(2131887193), Toast.LENGTH_LONG).show();
            return;
        }
        context.startActivity(new Intent(context, AudioTimelineEditorActivity.class).putStringArrayListExtra("audioeditor.files", existing));
    }

    public static void playFile(Context context, String path) {
        try {
            // A null path or a missing file gives a toast, and no player is started.
            if (path == null || !new File(path).exists()) {
                Toast.makeText(context, context.getResources().getString(2131887193), Toast.LENGTH_LONG).show();
                return;
            }
            Uri contentUri = FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", new File(path));
            Intent intent = new Intent(context, PopupPlayer.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("showadinopenwith", false);
            bundle.putString(FragmentUtils.EXTRA_PATH, path);
            intent.putExtras(bundle);
            intent.setDataAndType(contentUri, "audio/*");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the resolver is null or the query throws. Exceptions are dropped silently,
     * while other throwables are printed. Any returned cursor belongs to the caller, who must
     * close it.
     */
    public static Cursor queryMedia(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
            }
        } catch (Exception ignored) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * With scanFolder false, only the given file is scanned. With true, every regular file
     * directly inside the file's parent folder is scanned when its path ends in mp3, wav or aac,
     * ignoring case. Subfolders are not visited.
     */
    public static void scanMedia(Context context, File file, boolean scanFolder) {
        int count;
        try {
            if (!scanFolder) {
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new ScanCompletionListener((byte) 1));
                return;
            }
            ArrayList paths = new ArrayList();
            File[] listFiles = file.getParentFile().listFiles();
            int i = 0;
            if (listFiles != null) {
                int length = listFiles.length;
                count = 0;
                while (i < length) {
                    File child = listFiles[i];
                    if (child != null && child.isFile()) {
                        String absolutePath = child.getAbsolutePath();
                        // Only the last three characters are compared. For example, song.MP3 and
                        // clip.wav both qualify.
                        if (absolutePath != null && absolutePath.toLowerCase().endsWith("mp3") || absolutePath.toLowerCase().endsWith("wav") || absolutePath.toLowerCase().endsWith("aac")) {
                            paths.add(absolutePath);
                            count++;
                        }
                    }
                    i++;
                }
            } else {
                count = 0;
            }
            // count always equals paths.size(), so the array is sized exactly. When nothing
            // qualifies, the scanner is not called.
            if (count > 0) {
                MediaScannerConnection.scanFile(context, (String[]) paths.toArray(new String[count]), null, new ScanCompletionListener((byte) 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the existing files behind the given ids. Nothing happens for an empty selection, a
     * failed query or no matching rows. The ids are written straight into "_id IN (1,2,3)", which
     * is possible because they are longs.
     */
    public static void shareByIds(Context context, long[] ids) {
        if (ids != null && ids.length >= 1) {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] columns = {"_data"};
            StringBuilder sb = new StringBuilder();
            sb.append("_id IN (");
            for (int i = 0; i < ids.length; i++) {
                sb.append(ids[i]);
                if (i < ids.length - 1) {
                    sb.append(",");
                }
            }
            sb.append(")");
            Cursor queryMedia = queryMedia(context, uri, columns, sb.toString(), null, null);
            if (queryMedia != null) {
                ArrayList uris = new ArrayList();
                if (queryMedia.moveToFirst()) {
                    int count = queryMedia.getCount();
                    int columnIndex = queryMedia.getColumnIndex("_data");
                    for (int i = 0; i < count; i++) {
                        try {
                            // Rows whose file is gone are skipped. An exception on one row is
                            // printed and does not stop the loop, which still advances the cursor.
                            File file = new File(queryMedia.getString(columnIndex));
                            if (file.exists()) {
                                uris.add(FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", file));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        queryMedia.moveToNext();
                    }
                    queryMedia.close();
                    Intent intent = new Intent();
                    // Values stored in preferences under intent_t and intent_pkg replace the
                    // default text and the app's own package name in the subject and body, each
                    // followed by a store link.
                    String shareText = ExecutorHub.getPrefs(context).getString("intent_t", context.getString(2131887506));
                    String packageName = ExecutorHub.getPrefs(context).getString("intent_pkg", context.getPackageName());
                    intent.putExtra("android.intent.extra.SUBJECT", shareText + " https://play.google.com/store/apps/details?id=" + packageName);
                    intent.putExtra("android.intent.extra.TEXT", new StringBuilder().append(shareText).append(" https://play.google.com/store/apps/details?id=").append(packageName).toString());
                    // Exactly one file uses SEND with a single stream. Any other count, including
                    // zero, uses SEND_MULTIPLE with a list.
                    if (uris.size() == 1) {
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("audio/*");
                        intent.putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
                    } else {
                        intent.setType("audio/*");
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    }
                    // The flag lets the receiving
                    // app read the shared content URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, context.getString(2131887500)));
                } else {
                    queryMedia.close();
                }
            }
        }
    }

    /**
     * Builds the same share intent as shareByIds, but from file paths instead of ids. paths must
     * not be null. An empty list returns without sharing anything, and missing files are skipped.
     */
    public static void shareFiles(Context context, ArrayList<String> paths) {
        if (paths.size() < 1) {
            return;
        }
        ArrayList uris = new ArrayList();
        int size = paths.size();
        int i = 0;
        while (i < size) {
            String path = paths.get(i);
            // The index is advanced before the try, so a failing path cannot stop the loop from
            // moving on.
            i++;
            try {
                File file = new File(path);
                if (file.exists()) {
                    uris.add(FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", file));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        String shareText = ExecutorHub.getPrefs(context).getString("intent_t", context.getString(2131887506));
        String packageName = ExecutorHub.getPrefs(context).getString("intent_pkg", context.getPackageName());
        intent.putExtra("android.intent.extra.SUBJECT", shareText + " https://play.google.com/store/apps/details?id=" + packageName);
        intent.putExtra("android.intent.extra.TEXT", new StringBuilder().append(shareText).append(" https://play.google.com/store/apps/details?id=").append(packageName).toString());
        if (uris.size() == 1) {
            intent.setAction("android.intent.action.SEND");
            intent.setType("audio/*");
            intent.putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
        } else {
            intent.setType("audio/*");
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(2131887500)));
    }

    /**
     * A missing file gives a toast. For an existing file, a confirmation dialog titled with a
     * resource string and showing the file name is opened. This method deletes nothing itself: the
     * file is handed to the positive-button listener.
     */
    public static void confirmDelete(Context context, final File file) {
        try {
            if (!file.exists()) {
                Toast.makeText(context, context.getResources().getString(2131887193), Toast.LENGTH_SHORT).show();
                return;
            }
            // The result is ignored. The dialog still opens even while the permission screen is
            // being started.
            ensureWriteSettings(context);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
            DialogParams params = (DialogParams) alertDialogBuilder.params;
            params.title = context.getResources().getString(2131887502);
            params.message = file.getName();
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogDismissListener((byte) 8));
            alertDialogBuilder.setPositiveButton(context.getResources().getString(android.R.string.ok), new TrackListAdapter(context, file, (byte) 1));
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the path is not an existing regular file, or when no FragmentActivity can
     * be reached from context. A true result means the media-info dialog was shown, or the call
     * was deliberately skipped.
     */
    public static boolean showFileDialog(Context context, String path) {
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return false;
        }
        // Removes wrapper layers, such as a themed wrapper around an activity, until a
        // FragmentActivity or a context that is not a wrapper remains.
        while ((context instanceof ContextWrapper) && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentHost = ((FragmentActivity) context).getSupportFragmentManager();
            if (fragmentHost.isStateSaved()) {
                // Nothing is shown once state is saved, but true is still returned so that
                // handleMenuAction does not build its fallback dialog.
                return true;
            }
            MediaInfoDialog.show2(fragmentHost, path, null);
            return true;
        }
        return false;
    }

    /**
     * Looks up the song by id and builds a search from its title, artist and album. A value of
     * "<unknown>" counts as absent. Mode 104 opens a web search for the query plus " lyrics". Any
     * other mode offers a MEDIA_SEARCH chooser. When no row is found, nothing is started.
     */
    public static void searchSong(Context context, Long id, int mode) {
        String query;
        try {
            Cursor queryMedia = queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "artist", "album", "composer", "year"}, "_id=" + id, null, null);
            if (queryMedia != null) {
                if (queryMedia.moveToFirst()) {
                    int titleColumn = queryMedia.getColumnIndex("title");
                    int artistColumn = queryMedia.getColumnIndex("artist");
                    int albumColumn = queryMedia.getColumnIndex("album");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.MEDIA_SEARCH");
                    // The flag lets the search intent be
                    // started from a context that is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String title = queryMedia.getString(titleColumn);
                    String artist = queryMedia.getString(artistColumn);
                    String album = queryMedia.getString(albumColumn);
                    if (title != null && !"<unknown>".equals(title)) {
                        query = title;
                    } else {
                        query = null;
                    }
                    if (artist != null && !"<unknown>".equals(artist)) {
                        // The artist and album are appended with single spaces after the title.
                        // Each one is also set as its own extra, so receivers can match on
                        // individual fields.
                        query = query == null ? artist : query + " " + artist;
                        intent.putExtra("android.intent.extra.artist", artist);
                    }
                    if (album != null && !"<unknown>".equals(album)) {
                        query = query == null ? album : query + " " + album;
                        intent.putExtra("android.intent.extra.album", album);
                    }
                    intent.putExtra("android.intent.extra.focus", "audio/*");
                    // The chooser title is a resource string plus the raw title. It is used only
                    // in the chooser branch.
                    String chooserTitle = context.getString(2131887492) + " " + title;
                    if (mode == 104) {
                        try {
                            Uri uri = Uri.parse("http://www.google.com/search?q=" + Uri.encode(query + " lyrics"));
                            context.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        intent.putExtra("query", query);
                        context.startActivity(Intent.createChooser(intent, chooserTitle));
                    }
                }
                // Closed whether or not a row was found, and after any activity has been started.
                queryMedia.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
