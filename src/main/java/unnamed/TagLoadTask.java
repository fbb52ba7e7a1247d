/*
 * Loads a song's album id, tags and cover art in the background for the tag editor, then copies
 * the results into the activity's fields and views. doInBackground fills a LoadResult without
 * touching the UI and swallows failures, so each part can be missing on its own. onPostExecute
 * applies whatever arrived, but only while the activity is still alive. updateTags decides whether
 * progress is shown and the text fields filled, and a given imageFile replaces any embedded art.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.admob.ads.taglib.CoverArt;
import com.admob.ads.taglib.MediaMetadata;
import com.admob.ads.taglib.TagLib;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;

public final class TagLoadTask extends AsyncTaskBase {
    public final Activity_EditTag activity;
    public final boolean updateTags;
    public final File imageFile;

    public TagLoadTask(Activity_EditTag activity, boolean updateTags, File imageFile) {
        this.activity = activity;
        this.updateTags = updateTags;
        this.imageFile = imageFile;
    }

    @Override
    public final void onPreExecute() {
        if (updateTags) {
            activity.showProgress(R.string.edittag_mp3_load);
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        LoadResult result = new LoadResult();
        long albumId = -1L;
        result.albumId = -1L;
        // A songId of zero or less falls back to a lookup by the song's path.
        Uri uri = activity.songId > 0L
                ? ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, activity.songId)
                : null;
        String[] projection = {"album_id"};
        // try-with-resources closes the cursor even when reading throws, and a null cursor is
        // simply skipped.
        try (Cursor cursor = uri != null
                ? activity.getContentResolver().query(uri, projection, null, null, null)
                : MediaUtils.queryByPath(activity, activity.songPath)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("album_id");
                if (columnIndex != -1) {
                    albumId = cursor.getLong(columnIndex);
                }
            }
        } catch (Exception ignored) {
        }
        result.albumId = albumId;
        try {
            // Initialisation runs only when TagLib reports that it is not yet initialised.
            if (!TagLib.isInitialized()) TagLib.init();
            String tagPath = MediaUtils.resolveMediaPath(activity, activity.songPath);
            MediaMetadata metadata = TagLib.readAll(tagPath);
            String tagLyrics = null;
            // Lyrics come from a separate handle, so if opening or reading it fails they stay null
            // and the other tags are kept.
            try (TagLib.FileHandle fileHandle = TagLib.open(tagPath)) {
                tagLyrics = fileHandle.getLyrics();
            } catch (Exception ignored) {
            }
            result.tags = SongTags.fromTagInfo(metadata.tagInfo(), tagLyrics);
            if (imageFile == null) {
                CoverArt coverArt = metadata.coverArt();
                if (coverArt != null && coverArt.imageData() != null) {
                    result.art = Activity_EditTag.decodeScaledBitmap(coverArt.imageData());
                }
            }
        } catch (Throwable ignored) {
        }
        // Decoded outside the try, so a chosen image still applies when tag reading fails.
        if (imageFile != null) {
            result.art = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object loaded) {
        LoadResult result = (LoadResult) loaded;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.dismissProgress();
            // A result of -1 or 0 keeps the activity's existing albumId.
            if (result.albumId > 0) activity.albumId = result.albumId;
            if (updateTags) {
                if (result.tags != null) {
                    activity.titleEdit.setText(result.tags.title);
                    activity.artistEdit.setText(result.tags.artist);
                    activity.albumEdit.setText(result.tags.album);
                    activity.commentEdit.setText(result.tags.comment);
                    activity.yearEdit.setText(result.tags.year);
                    activity.trackEdit.setText(result.tags.track);
                    activity.genreEdit.setText(result.tags.genre);
                    activity.lyricsEdit.setText(result.tags.lyrics);
                    activity.loadedTags = result.tags;
                } else {
                    activity.loadedTags = SongTags.EMPTY;
                    Toast.makeText(activity, R.string.edittag_mp3_load_fail, Toast.LENGTH_SHORT).show();
                }
            }
            if (result.art != null) {
                activity.artView.setImageBitmap(result.art);
            } else if (activity.albumId > 0) {
                ArtLoader.getInstance().loadArt(activity.prefs,
                        activity.albumId,
                        "content://media/external/audio/albumart/" + activity.albumId,
                        activity.artView);
            }
            activity.invalidateOptionsMenu();
        }
    }
}
