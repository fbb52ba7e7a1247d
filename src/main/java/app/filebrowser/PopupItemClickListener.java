/*
 * Handles a choice from the popup menu of one row in the file browser. The merge item builds a
 * single media item and hands it to the host activity. That item comes from the media store when
 * the id resolves to song info, and otherwise from the file at the row's position, with its
 * duration read by FFmpegMeta. Any other item goes to the shared song-action handler with this one
 * id.
 */
package app.filebrowser;

import app.core.ActivityCallback;

import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.ads.MediaUtils;
import app.data.SongInfo;
import app.media.MediaItem;

import com.admob.ads.FFmpegMeta;

import host.AudioSource;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final long fileId;
    public final int position;
    public final String path;
    public final FileBrowserFragment fragment;

    public PopupItemClickListener(final FileBrowserFragment browser, final long id,
                                  final int position, final String path) {
        this.fragment = browser;
        this.fileId = id;
        this.position = position;
        this.path = path;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == R.id.action_merge) {
            SongInfo info = MediaUtils.getSongInfo(this.fragment.getContext(), this.fileId);
            ArrayList songs = new ArrayList();
            if (info != null) {
                // Size is in KiB, by integer division.
                long size = new File(info.album).length() / 1024;
                songs.add(new MediaItem(fileId, info.artist, info.title, info.album, info.durationMs, size));
            } else {
                // Not in the media store: read the duration from the file itself.
                File file = this.fragment.viewModel.rootDirs[position];
                long fileSize = file.length() / 1024;
                FFmpegMeta media_meta = new FFmpegMeta();
                try {
                media_meta.setDataSource(this.fragment.getContext(),
                        Uri.fromFile(this.fragment.viewModel.rootDirs[position]));
                // The duration text is parsed as a long. A missing or non-numeric value throws out
                // of this handler after the finally block has released the reader.
                long duration = Long.parseLong(media_meta.extractMeta("duration"));
                File file2 = this.fragment.viewModel.rootDirs[position];
                // The id is -1, the file name fills the position that otherwise takes info.artist,
                // and the stored path fills the one that takes info.album.
                songs.add(
                        new MediaItem(-1, file2.getName(), "", path, duration, fileSize));
                } finally {
                    // The reader is released even when setting the source or parsing fails.
                    media_meta.release();
                }
            }
            AudioSource tmp_listener = this.fragment.listener;
            if (tmp_listener != null) {
                ((MainActivity) tmp_listener).addFilesToMerge(songs);
            }
        } else {
            // Non-merge items act on this single id through an ActivityCallback.
            MediaUtils.onSongAction(this.fragment.getActivity(),
                    new long[]{this.fileId},
                    item.getItemId(),
                    new ActivityCallback(
                            this, 21
                    ));
        }
        return true;
    }
}
