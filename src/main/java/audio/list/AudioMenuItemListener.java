/*
 * Handles the popup menu of one editor row, acting on the file path that EditorAdapter gives for
 * the position stored in EditorMoreClickListener. Each menu id maps to one action: queue for
 * merge, open in a player or tag editor, rename, set as ringtone, share, open in the cutter, show
 * details or request deletion. Only the merge item reports the click as handled; every other
 * branch returns false after acting.
 */
package audio.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.admob.ads.FFmpegMeta;

import java.io.File;
import java.util.ArrayList;

import app.ads.MediaUtils;
import extensions.ContextUtilsKt;
import filemanager.DialogButtonListener;
import filemanager.FileUtils;
import app.media.MediaItem;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import sources.AudioSource;
import time.TimeUtils;

/**
 * Created once per popup by EditorMoreClickListener; it keeps no state beyond that parent.
 */
public final class AudioMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final EditorMoreClickListener parent;


    public AudioMenuItemListener(EditorMoreClickListener parent) {
        this.parent = parent;
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        EditorAdapter editor = this.parent.editor;
        int position = this.parent.position;
        AudioSource loader = editor.loader;
        Context context = editor.context;
        String path = editor.getPath(position);
        // A single-entry list, so the share and delete paths can use their list-based forms.
        ArrayList<String> pathes = new ArrayList<>();
        pathes.add(path);

        if (menuItem.getItemId() == R.id.action_addtomerge) {
            // Merging needs the MainActivity as loader; with no loader the item does nothing but
            // is still reported as handled.
            if(loader != null) {
                String title = ContextUtilsKt.getFileTitle(path);
                ArrayList<MediaItem> selection = new ArrayList<>();
                // A minimal item is built from the path alone: empty artist, albumId -1, and the
                // file title.
                MediaItem item = new MediaItem();
                item.artist = "";
                item.albumId = -1L;
                item.path = path;
                item.title = title;
                selection.add(item);
                MainActivity f = (MainActivity) loader;
                f.addFilesToMerge(selection);
            }
            return true;
        } else {
            String path1;
            if (menuItem.getItemId() == R.id.action_openwithplay) {
                MediaUtils.openInPlayer(context, path);
            } else if (menuItem.getItemId() == R.id.action_edittag) {
                    // No media id is known for a path-only row, so -1 is passed along with the
                    // path.
                    MediaUtils.openTagEditor(-1L, context, path);
            } else if (menuItem.getItemId() == R.id.action_rename) {
                FileUtils.showRenameDialog(context, path);
            } else if (menuItem.getItemId() == R.id.action_setasring) {
                MediaUtils.confirmSetRingtone(context, new File(path));
            } else if (menuItem.getItemId() == R.id.action_send) {
                // Share the files through content URIs, with a link to the app's store page
                if (pathes.size() >= 1) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (String sendPath : pathes) {
                        try {
                            File file = new File(sendPath);
                            // Missing files are skipped, so uris can be shorter than pathes; a
                            // FileProvider error for one file is printed and that file is skipped.
                            if (file.exists()) {
                                // The authority string has to match a FileProvider declared in the
                                // manifest, or getUriForFile throws.
                                uris.add(FileProvider.getUriForFile(context,
                                        "mp3.cutter.ringtone.maker.trimmer.provider", file));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent();
                    // The share text and target package come from the preference keys intent_t and
                    // intent_pkg, falling back to the bundled string and this app's own package.
                    String shareText = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("intent_t", context.getString(R.string.share_mp3_cut));
                    String packageName = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("intent_pkg", context.getPackageName());
                    intent.putExtra("android.intent.extra.SUBJECT",
                            shareText + " https://play.google.com/store/apps/details?id=" + packageName);
                    intent.putExtra("android.intent.extra.TEXT",
                            shareText + " https://play.google.com/store/apps/details?id=" + packageName);
                    // Exactly one URI is sent with ACTION_SEND and an audio type; zero or several
                    // URIs use ACTION_SEND_MULTIPLE with a wildcard type and the URI list.
                    if (uris.size() == 1) {
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("audio/*");
                        intent.putExtra("android.intent.extra.STREAM", uris.get(0));
                    } else {
                        intent.setType("*/*");
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    }
                    // Without this flag the receiving app cannot open the content URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.send)));
                }
            } else if (menuItem.getItemId() == R.id.action_cut) {
                // The cutter gets the path plus a title derived from it.
                path1 = ContextUtilsKt.getFileTitle(path);
                MediaUtils.openAudioEditor(context, path, path1);
            } else if (menuItem.getItemId() == R.id.action_details) {
                File file = new File(path);
                try {
                    // A directory gets a title-and-location dialog with an OK button; a file also
                    // gets its duration, read with FFmpegMeta.
                    if (file.isDirectory()) {
                        String[] labels = {context.getString(R.string.title), context.getString(R.string.location)};
                        StringBuilder builder = new StringBuilder();
                        try {
                            StringBuilder message = builder.append(labels[0]).append(" : ").append(file.getName())
                                    .append(System.getProperty("line.separator"))
                                    .append(System.getProperty("line.separator")).append(labels[1]).append(" : ")
                                    .append(file.getAbsolutePath());
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setTitle(file.getName());
                            dialog.setMessage(message);
                            dialog.setPositiveButton(android.R.string.ok, new DialogButtonListener(6));
                            dialog.create().show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FFmpegMeta meta = new FFmpegMeta();
                        String[] labels = {context.getString(R.string.title), context.getString(R.string.duration),
                                context.getString(R.string.location)};
                        StringBuilder builder = new StringBuilder();
                        try {
                            // The duration metadata is parsed as a long and formatted; a missing
                            // or non-numeric value throws, and the dialog is then not shown.
                            meta.setDataSource(file.getAbsolutePath());
                            StringBuilder titleLine = builder.append(labels[0]).append(" : ").append(file.getName());
                            long duration = Long.parseLong(meta.extractMeta("duration"));
                            StringBuilder message = titleLine.append(System.getProperty("line.separator"))
                                    .append(System.getProperty("line.separator")).append(labels[1]).append(" : ")
                                    .append(TimeUtils.formatDuration(duration)).append(System.getProperty("line.separator"))
                                    .append(System.getProperty("line.separator")).append(labels[2]).append(" : ")
                                    .append(file.getPath());
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setTitle(file.getName());
                            dialog.setMessage(message);
                            dialog.setNegativeButton(android.R.string.cancel, new DialogButtonListener(7));
                            dialog.create().show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Released in finally, so the metadata reader is freed whether or not
                            // reading succeeded.
                            meta.release();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (menuItem.getItemId() == R.id.action_delete) {
                // The context must be an Activity, since the delete request is built and launched
                // from one.
                Activity activity = (Activity) context;
                // 112 is the request code of the delete request
                MediaUtils.launchDeleteRequest(activity, MediaUtils.createDeleteRequest(activity, pathes, 112), 112);
            }
        }
        // Returning false for these actions leaves the click unconsumed for PopupMenu; the actions
        // have already run.
        return false;
    }
}
