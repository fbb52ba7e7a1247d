package mp3.cutter.ringtone.maker.trimmer.util;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.cyrimex.fileaccesstone.FragmentSDcardPermission;
import com.cyrimex.fileaccesstone.SammathaSahayam;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.KalayalClass;
import mp3.cutter.ringtone.maker.trimmer.act.act_edit_tag;
import mp3.cutter.ringtone.maker.trimmer.act.activity_permission;
import mp3.cutter.ringtone.maker.trimmer.cut.AudioEditor;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

public class SangeethaSahayika {
    /**
     * Shared output buffer of `formatter`; `makeTimeString` clears it before each use, so the text
     * from one call is replaced by the next.
     */
    private static final StringBuilder formatBuilder = new StringBuilder();

    /**
     * Writes into `formatBuilder` using the device's default locale, so digits and separators
     * follow the user's settings.
     */
    private static final Formatter formatter = new Formatter(formatBuilder,
            Locale.getDefault());
    /**
     * Five reusable argument slots filled by `makeTimeString`; the duration format strings pick
     * the slots they need by position.
     */
    private static final Object[] formatArgs = new Object[5];

    /**
     * Category codes handed between screens; among these, only `type_LYRIC` is tested here, in
     * `songThirayukaIntentil`, to choose a lyrics web search over a media search.
     */
    public static final int type_SONGS = 99;
    public static final int type_ARTIST = 100;
    public static final int type_ALBUM = 101;
    public static final int type_GENDER = 102;
    public static final int type_SEARCH = 103;
    public static final int type_LYRIC = 104;

    /**
     * Scratch list filled by `addParentDirs` and emptied by `getDistinctMediaDirs` before and
     * after each use, so it holds nothing between calls.
     */
    static ArrayList<String> parentDirs = new ArrayList<>();

    /**
     * Column order matters to whoever reads the cursor from `getAllSongCursor`: 0 id, 1 title, 2
     * artist, 3 album id, 4 duration in milliseconds, 5 file path.
     */
    private static final String[] trackColumns = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA};

    public static String makeTimeString(Context context, long secs) {
        // Lengths under one hour use the short format resource and longer ones the long one; both
        // are resolved from the context, so the wording is localised.
        String durationformat = context.getString(secs < 3600 ? R.string.durationformatshort : R.string.durationformatlong);
        formatBuilder.setLength(0);
        final Object[] timeArgs = formatArgs;
        // Example for 3725 seconds: slot 0 = 1 hour, slot 1 = 62 total minutes, slot 2 = 2 minutes
        // within the hour, slot 3 = 3725, slot 4 = 5 seconds within the minute.
        timeArgs[0] = secs / 3600;
        timeArgs[1] = secs / 60;
        timeArgs[2] = (secs / 60) % 60;
        timeArgs[3] = secs;
        timeArgs[4] = secs % 60;
        return formatter.format(durationformat, timeArgs).toString();
    }


    /**
     * Truncates to whole seconds, so 1999 ms shows as 1 second; any formatting error is logged and
     * an empty string is returned instead.
     */
    public static String makeTimeStringMillSec(Context context, long milliSecs) {
        long secs = milliSecs / 1000;
        String t = "";
        try {
            t = makeTimeString(context, secs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * When `selected` is null the description lists the titles looked up from the ids; either way
     * the ids travel under "items" to the confirmation activity, whose result comes back to this
     * activity's `onActivityResult` with request code `Defs.DELETE_REQUEST`.
     */
    public static void deleteSongsByIds(Activity context, long[] songids, String selected) {
        try {
            Bundle args = new Bundle();
            if (selected != null) {
                args.putString("description", String.format(context.getString(R.string.delete_desc), selected));
            } else {
                selected = (getTitlesfromIds(context, songids));
                args.putString("description", String.format(context.getString(R.string.delete_desc), selected));
            }
            args.putLongArray("items", songids);
            Intent intent = new Intent();
            intent.setClass(context, KalayalClass.class);
            intent.putExtras(args);
            context.startActivityForResult(intent, Defs.DELETE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the id array is null or empty, an empty string when nothing matches or the
     * lookup throws, and otherwise a numbered list of titles.
     */
    public static String getTitlesfromIds(Context context, long[] songids) {
        String text = null;
        try {
            if (songids != null && songids.length > 0) {
                final String[] cols = new String[]{
                        MediaStore.Audio.Media.TITLE
                };
                final StringBuilder selection = new StringBuilder();
                // Example: ids {5, 9} give the selection `_id IN (5,9) AND is_music !=0`; ids that
                // are not music rows are dropped from the list.
                selection.append(MediaStore.Audio.Media._ID + " IN (");
                for (int i = 0; i < songids.length; i++) {
                    selection.append(songids[i]);
                    if (i < songids.length - 1) {
                        selection.append(",");
                    }
                }
                selection.append(") AND " + MediaStore.Audio.Media.IS_MUSIC + " !=0 ");
                Cursor mCursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        cols, selection.toString(), null, null);
                if (mCursor != null && mCursor.moveToFirst()) {
                    int len = mCursor.getCount();
                    StringBuilder builder = new StringBuilder();
                    // A count prefix such as "(2 …)" appears only for several matches, and each
                    // title then follows on its own line as "1.Title", "2.Title".
                    if (len > 1) {
                        builder.append("(" + len + " " + context.getString(R.string.track) + ")");
                    }
                    builder.append(System.getProperty("line.separator"));
                    for (int i = 0; i < len; i++) {
                        builder.append(System.getProperty("line.separator"));
                        builder.append((i + 1) + "." + mCursor.getString(0));
                        mCursor.moveToNext();
                    }
                    mCursor.close();
                    text = builder.toString();
                } else {
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    text = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        }
        return text;
    }


    /**
     * Returns the file path stored in the media row for this id, or null when the query fails or
     * no row matches.
     */
    public static String getPathById(Context context, long id) {
        Cursor c = null;
        String mPath = null;
        String[] from = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
        String selStr;
        selStr = MediaStore.Audio.Media._ID + "=" + id;
        c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, from, selStr, null, null);
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                mPath = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mPath;
    }


    /**
     * Shows a dialog with one "label : value" line per queried column; nothing is shown for a null
     * id, a failed query or a missing row.
     */
    public static void getSongDetailsFrmId(Context context, Long id) {
        try {
            if (id == null) return;
            String[] from = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.COMPOSER, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DATA};
            String selStr = MediaStore.Audio.Media._ID + "=" + id;
            Cursor c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, from, selStr, null, null);
            // Labels are kept in the same order as the seven columns in `from`, because the loop
            // below pairs them by index.
            String[] mArray = {context.getString(R.string.title), context.getString(R.string.artist), context.getString(R.string.album), context.getString(R.string.composer), context.getString(R.string.year), context.getString(R.string.track), context.getString(R.string.location)};
            if (c != null) {
                if (c.moveToFirst()) {
                    StringBuilder dialogMessage = new StringBuilder();
                    int len = c.getColumnNames().length;
                    for (int i = 0; i < len; i++) {
                        dialogMessage.append(mArray[i] + " : " + c.getString(i));
                        dialogMessage.append(System.getProperty("line.separator"));
                        dialogMessage.append(System.getProperty("line.separator"));
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                    // Column 0 is the title, so the dialog heading is the track title.
                    builder.setTitle(c.getString(0));
                    builder.setMessage(dialogMessage);
                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertObj = builder.create();
                    alertObj.show();
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The caller owns the returned cursor and must close it; it is null for a null id or a failed
     * query, and its columns are title, artist, album, year, track, path, album id in that order.
     */
    public static Cursor getSongDetailsCurFrmId(Context context, Long id) {
        Cursor c = null;
        if (id == null) return c;

        try {
            String[] from = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID};
            String selStr = MediaStore.Audio.Media._ID + "=" + id;
            c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, from, selStr, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }


    /**
     * Opens the audio editor for a track only when its file is still on disk and the format check
     * accepts it; otherwise a toast explains why.
     */
    public static void cutSong(Context context, long id) {
        try {
            // Slots are artist, title, path, album; all stay null when the id has no row, which
            // sends the flow to the "file not found" toast.
            String details[] = getSongInfoById(context, id);
            if (details[2] != null && new File(details[2]).exists()) {
                if (!abyutils.isAudioSupportForCut(details[2])) {
                    Toast.makeText(context, context.getResources().getString(R.string.filenotsupport), Toast.LENGTH_LONG).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(AudioEditor.album, details[3]);
                bundle.putString(AudioEditor.path, details[2]);
                bundle.putString(AudioEditor.title, details[1]);
                bundle.putString(AudioEditor.artist, details[0]);
                context.startActivity(new Intent(context, AudioEditor.class).putExtras(bundle));
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.filenotfound), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The context must be an Activity: it is cast both to post to the UI thread and to reach the
     * fragment manager that shows the dialog.
     */
    private static void showSdcardPermissionDialog(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new FragmentSDcardPermission().show(((Activity) context).getFragmentManager(), "Dialog Fragment");
            }
        });
    }


    /**
     * Always returns a four-slot array, ordered artist, title, path, album, so callers can index
     * it without a null check; the slots stay null when nothing matches.
     */
    private static String[] getSongInfoById(Context context, long id) {
        String[] songInfo = new String[4];
        Cursor c = null;
        final String[] pro = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM};
        final String selStr = MediaStore.Audio.Media._ID + "=" + id;
        c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pro, selStr, null, null);
        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    songInfo[0] = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    songInfo[1] = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    songInfo[2] = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                    songInfo[3] = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return songInfo;
    }

    /**
     * Called up front, this check may open the permission screen while the confirmation dialog is
     * shown; the OK handler checks again, so the ringtone is changed only once writing system
     * settings is allowed.
     */
    public static void setRingtone(final Context context, final Long id, String title) {
        if (id == null) return;
        checkWriteSettingsPermission(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle(context.getResources().getString(R.string.setasringtone));
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(context.getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (checkWriteSettingsPermission(context)) {
                    Cursor cursor = null;
                    ContentResolver resolver = context.getContentResolver();
                    Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    String[] proj = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
                    String selStr = MediaStore.Audio.Media._ID + "=" + String.valueOf(id);
                    cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            proj, selStr, null, null);
                    if (cursor != null) {
                        try {
                            // Only an exact single match is acted on; zero rows, such as after the
                            // track was removed, leave everything unchanged.
                            if (cursor.getCount() == 1) {
                                cursor.moveToFirst();
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Audio.Media.DATA, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                                values.put(MediaStore.Audio.Media.TITLE, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                                // The row is marked as a ringtone and cleared of the notification,
                                // alarm and music flags before it becomes the default, which also
                                // keeps it out of `IS_MUSIC` queries in this class.
                                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
                                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                                resolver.update(uri, values, null, null);
                                // The default ringtone is set to the media URI of the row, not to
                                // a file path.
                                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                                String message = String.format(Locale.getDefault(), context.getString(R.string.ringtone_set), cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        });
        AlertDialog alertObj = builder.create();
        alertObj.show();
    }

    /**
     * Builds a search text from the track's title, artist and album, skipping values that are null
     * or "<unknown>", then opens either a web lyrics search or a media-search chooser.
     */
    public static void songThirayukaIntentil(Context context, Long id, int mSearchOrLyric) {
        try {
            if (id == null) return;

            String[] from = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.COMPOSER, MediaStore.Audio.Media.YEAR};
            String selStr = MediaStore.Audio.Media._ID + "=" + id;
            Cursor c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, from, selStr, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.INTENT_ACTION_MEDIA_SEARCH);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String titleUk = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artUk = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String albumUk = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    // Example: title "Song", artist "<unknown>", album "Best" give "Song Best",
                    // with only the album added as an extra; when the title is unknown the first
                    // known field starts the text.
                    String fpr = "";
                    if (titleUk != null && !"<unknown>".equals(titleUk)) {
                        fpr = titleUk;
                    }
                    if (artUk != null && !"<unknown>".equals(artUk)) {
                        fpr = fpr.isEmpty() ? artUk : fpr + " " + artUk;
                        intent.putExtra(MediaStore.EXTRA_MEDIA_ARTIST, artUk);
                    }
                    if (albumUk != null && !"<unknown>".equals(albumUk)) {
                        fpr = fpr.isEmpty() ? albumUk : fpr + " " + albumUk;
                        intent.putExtra(MediaStore.EXTRA_MEDIA_ALBUM, albumUk);
                    }
                    intent.putExtra(MediaStore.EXTRA_MEDIA_FOCUS, "audio/*");
                    String jathyu = context.getString(R.string.search) + " " + titleUk;
                    // For `type_LYRIC` the search text plus " lyrics" is URL-encoded into a web
                    // search link; every other value goes to the media search chooser.
                    if (mSearchOrLyric == type_LYRIC) {
                        try {
                            Uri viewUrl = Uri.parse("http://www.google.com/#q=" + Uri.encode(fpr + " lyrics"));
                            String urlStr = viewUrl.toString();
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, viewUrl);
                            context.startActivity(viewIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        intent.putExtra(SearchManager.QUERY, fpr);
                        // The chooser heading uses the raw title even when the search text skipped
                        // it.
                        context.startActivity(Intent.createChooser(intent, jathyu));
                    }
                }
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the audio editor with empty album, path and title and a fixed marker string in the
     * artist extra, in place of the details of an existing track.
     */
    public static void startRecord(Context mContext) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(AudioEditor.album, "");
            bundle.putString(AudioEditor.path, "");
            bundle.putString(AudioEditor.title, "");
            bundle.putString(AudioEditor.artist, "key_recordfilesxc");
            mContext.startActivity(new Intent(mContext, AudioEditor.class).putExtras(bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Single entry point for the content queries in this class; it returns null instead of
     * throwing, so each caller checks for null and closes any cursor it gets.
     */
    public static Cursor query(Context context, Uri uri, String[] projection,
                               String selection, String[] selectionArgs, String sortOrder) {
        return safeQuery(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Any Exception or other Throwable raised by the provider, and a missing resolver, all come
     * back as a null cursor.
     */
    private static Cursor safeQuery(Context context, Uri uri, String[] projection,
                                    String selection, String[] selectionArgs, String sortOrder) {
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception ex) {
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Asks the media scanner to index the file at this path; unlike the File overload, errors here
     * reach the caller.
     */
    public static void scanMedia(Context context, String path) {
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
    }

    /**
     * Same broadcast as the path overload, but any error is logged and swallowed.
     */
    public static void scanMedia(Context context, File file) {
        try {
            Uri contentUri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the hash of the running package name with a fixed value, so it is true only for a
     * package whose name hashes to exactly that number.
     */
    public static boolean applicationSathyamano(Context mContext) {
        return mContext.getPackageName().hashCode() == -497737933;
    }


    /**
     * Does nothing for a null or empty array; otherwise shares, as one multi-item send, every
     * matching file that still exists on disk.
     */
    public static void sendSongbyId(Context context, long[] id) {
        if (id == null || id.length <= 0) return;
        String[] proj = new String[]{MediaStore.Audio.Media.DATA};
        final StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Audio.Media._ID + " IN (");
        for (int i = 0; i < id.length; i++) {
            selection.append(id[i]);
            if (i < id.length - 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        Cursor mCursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                proj, selection.toString(), null, null);
        if (mCursor != null) {
            ArrayList<Uri> files = new ArrayList<>();
            if (mCursor.moveToFirst()) {
                int len = mCursor.getCount();
                // Rows whose file is gone or whose path cannot be read are skipped, so the share
                // list can be shorter than the id array, and can even be empty while the chooser
                // still opens.
                for (int i = 0; i < len; i++) {
                    try {
                        File file = new File(mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                        if (file.exists()) {
                            files.add(Uri.fromFile(file));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCursor.moveToNext();
                }
                mCursor.close();

                Intent sharingIntent = new Intent();
                sharingIntent
                        .setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
                String shareBody = "";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        shareBody);
                // The wildcard type lets receivers of any kind appear in the chooser, since the
                // list may mix formats.
                sharingIntent.setType("*/*");
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                context.startActivity(Intent.createChooser(sharingIntent,
                        context.getString(R.string.send)));
            } else {
                mCursor.close();
            }
        }
    }

    /**
     * Adds every ancestor of a path to `parentDirs` by cutting at the last slash repeatedly; for
     * "/storage/music/rock" it adds "/storage/music", "/storage" and finally the part before the
     * leading slash, stopping once no slash is left.
     */
    private static void addParentDirs(String dir) {
        String p = dir;
        while (p != null) {
            int i = p.lastIndexOf("/");
            if (i != -1) {
                p = p.substring(0, i);
                parentDirs.add(p);
            } else {
                break;
            }
        }
    }

    /**
     * One shared empty array returned for every "no result" case in `getAllSongsUnderSelectedDir`,
     * so no new array is built each time.
     */
    private static final long[] emptyIds = new long[0];

    /**
     * @param context  The {@link Context} to use
     * @param mDirPath /media/sdcard0
     * @return The Ids of all the Songs which come up in the query.
     */
    public static long[] getAllSongsUnderSelectedDir(final Context context, String[] mDirPath) {
        // Returns the ids of music rows whose path lies anywhere below one of the given
        // directories, ordered by path; a null or empty array, or a null cursor, gives `emptyIds`.
        final StringBuilder selection = new StringBuilder();
        long[] mIdList = null;
        if (mDirPath == null) return emptyIds;
        if (mDirPath.length <= 0) return emptyIds;
        selection.append("(");
        for (int i = 0; i < mDirPath.length; i++) {
            selection.append(MediaStore.Audio.Media.DATA + " GLOB ");
            DatabaseUtils.appendEscapedSQLString(selection, mDirPath[i]);
            selection.deleteCharAt(selection.length() - 1);
            selection.append("/*'");
            // Clauses for several directories are joined with OR inside the opening parenthesis,
            // so the music filter below applies to all of them.
            if (mDirPath.length > 1) {
                if (i < mDirPath.length - 1) {
                    selection.append(" OR ");
                }
            }
        }

        selection.append(") AND " + MediaStore.Audio.Media.IS_MUSIC + "!=0");
        // Unlike `query`, this calls the resolver directly, so a provider exception reaches the
        // caller instead of becoming null.
        final Cursor c = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, selection.toString(), null,
                MediaStore.Audio.Media.DATA);
        if (c != null) {
            final int len = c.getCount();
            mIdList = new long[len];
            c.moveToFirst();
            int columnIndex = -1;
            try {
                columnIndex = c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            } catch (final IllegalArgumentException notaplaylist) {
                columnIndex = c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            }
            // The array size comes from the row count before the loop, so each row fills exactly
            // one slot in path order.
            for (int i = 0; i < len; i++) {
                final long id = c.getLong(columnIndex);
                mIdList[i] = id;
                c.moveToNext();
            }
            c.close();
        } else {
            mIdList = emptyIds;
        }
        return mIdList;
    }

    /**
     * Builds a list of the distinct directories holding music files, together with their parent directories.
     *
     * @return List<String> List of distinct Audio media directory .
     */
    public static ArrayList<String> getDistinctMediaDirs(Context context) {
        // Returns null when the query fails or finds no music rows; otherwise the list holds each
        // distinct parent folder of a music file plus all of that folder's ancestors, in
        // first-seen order.
        final String[] cols = new String[]{
                MediaStore.Audio.Media.DATA
        };
        final StringBuilder where = new StringBuilder();
        ArrayList<String> musicDirs = null;
        where.append(MediaStore.Audio.Media.IS_MUSIC + "!=0");
        final Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, where.toString(), null, null);
        if (cursor != null && cursor.moveToFirst()) {
            musicDirs = new ArrayList<String>();
            String mediaDir = null;
            int len = cursor.getCount();
            for (int i = 0; i < len; i++) {
                String path = cursor.getString(0);
                File file = new File(path);
                mediaDir = file.getParent();
                // A folder already in the list, either found directly or added as an ancestor of
                // an earlier folder, is skipped together with its ancestors.
                if (mediaDir != null && !musicDirs.contains(mediaDir)) {
                    musicDirs.add(mediaDir);
                    ArrayList<String> parentDirs = null;
                    if (mediaDir != null) {
                        // The shared scratch list is emptied before and after it is filled, and
                        // the local variable of the same name only points at it during this pass.
                        SangeethaSahayika.parentDirs.clear();
                        addParentDirs(mediaDir);
                        parentDirs = SangeethaSahayika.parentDirs;
                    }
                    if (parentDirs != null) {
                        for (String str : parentDirs) {
                            if (!musicDirs.contains(str)) {
                                musicDirs.add(str);
                            }
                        }
                        SangeethaSahayika.parentDirs.clear();
                    }
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return musicDirs;
    }

    /**
     * Returns a cursor over music rows with the `trackColumns` layout; the caller must close it.
     */
    public static Cursor getAllSongCursor(Context context, Object constraint) {
        final StringBuilder mSelection = new StringBuilder();
        mSelection.append(MediaStore.Audio.Media.IS_MUSIC + "=1");
        String[] selectionArgs = null;
        if (constraint != null) {
            // A non-empty filter matches titles, artists or albums containing it anywhere, for
            // example "love" becomes "%love%" for each of the three placeholders; the text is
            // bound as arguments, not pasted into the SQL.
            String filter = String.valueOf(constraint);
            if (!filter.isEmpty()) {
                mSelection.append(" AND (" + MediaStore.Audio.Media.TITLE + " LIKE ? OR "
                        + MediaStore.Audio.Media.ARTIST + " LIKE ? OR " + MediaStore.Audio.Media.ALBUM + " LIKE ?) ");
                selectionArgs = new String[]{"%" + filter + "%", "%" + filter + "%",
                        "%" + filter + "%"};
            }
        }
        // Sort column comes from the saved preference, title by default.
        String sortOrder = getSongSortOrder(context);
        // Date added and duration sort newest or longest first; every other column keeps the
        // provider's default ascending order.
        if (sortOrder.equals(MediaStore.Audio.Media.DATE_ADDED) || sortOrder.equals(MediaStore.Audio.Media.DURATION)) {
            sortOrder = sortOrder + " DESC;";
        }
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackColumns, mSelection.toString(), selectionArgs, sortOrder);
    }

    /**
     * Deletes the matching media rows and then the files themselves; the toast reports the number
     * of ids requested, not the number of files actually removed.
     */
    public static void TracksKalayuka(Context context, long[] ids) {
        String[] cols = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID
        };
        final StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Audio.Media._ID + " IN (");
        for (int i = 0; i < ids.length; i++) {
            selection.append(ids[i]);
            if (i < ids.length - 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        // The cursor is taken before the rows are deleted, because the file paths are read from it
        // afterwards.
        Cursor c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                cols, selection.toString(), null, null);
        if (c != null) {
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection.toString(), null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final String name = c.getString(1);
                final File f = new File(name);
                // A SecurityException on one file is caught and the loop moves to the next row; a
                // file that silently fails to delete is also passed over.
                try {
                    f.delete();
                    c.moveToNext();
                } catch (SecurityException ex) {
                    c.moveToNext();
                }
            }
            c.close();
        }
        Toast.makeText(context, String.format(context.getResources().getString(R.string.songs_to_delete),
                ids.length), Toast.LENGTH_SHORT).show();
        // Signals the root media URI so every observer of the media provider reloads.
        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
    }

    /**
     * Defaults to sorting by title. Returns null only if reading
     * preferences throws.
     */
    private static String getSongSortOrder(Context context) {
        // Reads the same preference file and key that `setSongSortOrder` writes.
        String value = null;
        try {
            value = context.getSharedPreferences(abyutils.sortdetails,
                    Context.MODE_PRIVATE).getString(
                    "key_songsort",
                    MediaStore.Audio.AudioColumns.TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Stores a column name used as the song sort order; `commit` writes synchronously, so a
     * following `getAllSongCursor` sees the new value.
     */
    public static void setSongSortOrder(Context context, String value) {
        try {
            context
                    .getSharedPreferences(abyutils.sortdetails, Context.MODE_PRIVATE)
                    .edit()
                    .putString("key_songsort", value)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when writing system settings is already allowed or the version flag is off;
     * otherwise opens the permission screen with a request code and returns false, so the caller
     * must try again later.
     */
    public static boolean checkWriteSettingsPermission(Context context) {
        if (abyutils.ismarshmallowLater && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(new Intent(context, activity_permission.class));
            Bundle args = new Bundle();
            args.putInt("what_permission", 2423);
            intent.putExtras(args);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Wraps the single id in a one-element array under "items", the same key the delete
     * confirmation uses, so the tag editor receives an id list.
     */
    public static void editTag(Context context, long id) {
        long[] songs = new long[1];
        songs[0] = id;
        Bundle args = new Bundle();
        args.putLongArray("items", songs);
        Intent intent = new Intent();
        intent.setClass(context, act_edit_tag.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Deletes each file directly and falls back to the storage access helper for files that plain
     * deletion cannot remove; returns false for a null or empty id array and when the helper lacks
     * access, and true otherwise, including when the query itself fails.
     */
    public static boolean deleteTracksapi21(final Context context, SammathaSahayam sahayam, long[] songIds) {
        boolean sucessready = false;
        if (songIds == null || songIds.length == 0) {
            sucessready = false;
            return sucessready;
        }

        String[] cols = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID
        };
        final StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Audio.Media._ID + " IN (");
        for (int i = 0; i < songIds.length; i++) {
            selection.append(songIds[i]);
            if (i < songIds.length - 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        Cursor c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                cols, selection.toString(), null, null);

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final String name = c.getString(1);
                final File file = new File(name);
                try {
                    if (file.delete()) {
                        c.moveToNext();
                    } else {
                        // Plain delete failed: fall back to the storage access helper
                        if (!sahayam.isPermissionAvail()) {
                            // Stopping here returns before the media rows are deleted, although
                            // files already removed in earlier passes stay deleted on disk.
                            c.close();
                            showSdcardPermissionDialog(context);
                            sucessready = false;
                            return sucessready;
                        } else {
                            // A result of 4 from the helper is treated like missing access: the
                            // permission dialog is shown and the method stops; any other result
                            // moves on to the next row.
                            int Kethy = sahayam.KalayukaFiles(name);
                            if (4 == Kethy) {
                                c.close();
                                showSdcardPermissionDialog(context);
                                sucessready = false;
                                return sucessready;
                            } else {
                                c.moveToNext();
                            }
                        }
                    }
                } catch (Exception ex) {
                    c.moveToNext();
                }
            }
            // Media rows are removed only after every file has been handled, so an early return
            // leaves the library listing unchanged.
            context
                    .getContentResolver()
                    .delete(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            selection.toString(),
                            null);
            c.close();
        }
        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
        sucessready = true;
        return sucessready;
    }

    /**
     * Plays the track in this app's own player activity, passing a file-provider content URI
     * instead of a raw file path; a missing file shows the "not found" toast.
     */
    public static void playUsingOpenWith(Context context, long id) {
        try {
            String mPath = getPathById(context, id);
            if (mPath != null && new File(mPath).exists()) {
                Uri uri = FileProvider.getUriForFile(context, "mp3.cutter.ringtone.maker.trimmer.provider", new File(mPath));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // An explicit component inside this package is set, so no other app handles this
                // view intent.
                intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".act.CheriyaPlayer"));
                intent.setDataAndType(uri, "audio/*");
                context.startActivity(intent);
            } else {
                Toast.makeText(context,
                        context.getResources().getString(R.string.filenotfound),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the path through the media library first, then reads the lyrics field from the
     * file's tag; any failure, including an unresolved path, returns null.
     */
    public static String getLyrics(Context context, String path) {
        try {
            if (path != null) {
                String xPath = getExactPath(context, path);
                Tag tag = AudioFileIO.read(new File(xPath)).getTag();
                return tag.getFirst(FieldKey.LYRICS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 for a null or empty path, a null cursor, or no matching row, since reading from
     * an empty cursor throws and is caught.
     */
    public static long getMediaItemIdFromAbspath(Context context, String filepath) {
        long mediaId = -1;
        try {
            if (filepath == null || filepath.equals(null)) {
                return mediaId;
            } else if (filepath.length() <= 0) {
                return mediaId;
            }
            // The path is bound as a selection argument, so quotes or other special characters in
            // file names need no escaping.
            final Cursor c = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID},
                    MediaStore.Audio.Media.DATA + " IN ( ? )",
                    new String[]{filepath}, null);
            if (c == null) {
                return mediaId;
            } else {
                try {
                    c.moveToFirst();
                    mediaId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID));
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaId;
    }

    /**
     * Returns the file path stored in the media library for a media content URI or a file path, or
     * an empty string for null input, no match, or any error.
     */
    public static String getExactPath(Context context, String audioPath) {
        String mPath = "";
        // The `_id` column is aliased with its table name; only column 1, the path, is read.
        final String[] proj = new String[]{"audio._id AS _id", MediaStore.Audio.Media.DATA};
        Cursor c = null;
        try {
            if (null == audioPath) return mPath;
            ContentResolver contentResolver = context.getContentResolver();
            Uri baseUri = Uri.parse(audioPath);
            String whereClause = null;
            String[] whereVal = null;
            if (!audioPath.startsWith("content://media/")) {
                baseUri = MediaStore.Audio.Media.getContentUriForPath(audioPath);
                whereClause = MediaStore.Audio.Media.DATA + "=?";
                whereVal = new String[]{audioPath};
            }
            c = contentResolver.query(baseUri, proj, whereClause, whereVal, null);
            if (c != null && c.getCount() == 0) {
                c.close();
                return mPath;
            }
            // On a fresh cursor this moves to the first row, so the first match's path is
            // returned.
            c.moveToNext();
            mPath = c.getString(1);

        } catch (Exception ignored) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mPath;
    }

    /**
     * Request code `deleteSongsByIds` uses when starting the delete confirmation, so the calling
     * activity can recognise its result.
     */
    public interface Defs {
        int DELETE_REQUEST = 134;
    }
}
