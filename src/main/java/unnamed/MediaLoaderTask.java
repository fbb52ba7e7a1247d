/*
 * Runs one of nine background jobs, chosen by the mode byte given at construction, and casts
 * target to the screen or controller that mode expects. doInBackground does the work off the UI
 * thread. The jobs are releasing a video view, scanning a storage folder, querying MediaStore for
 * audio, or copying two values into shared preferences. onPreExecute shows a progress or empty
 * view for some modes. onPostExecute puts the returned MediaItem list into that screen's adapter
 * and marks its state loaded. Most modes check the shared cancelled flag both before loading and
 * before touching the screen, so a cancelled task leaves the screen's list unchanged.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.admob.ads.media.player.abMediaPlayer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

public final class MediaLoaderTask extends AsyncTaskBase {

    // Selects which screen the task works for; target is that screen.
    public final byte mode;
    public final Object target;

    /**
     * The mode must match the runtime type of target, because each branch casts target without a
     * check. A mismatch throws ClassCastException only when the task runs, not here.
     */
    public MediaLoaderTask(Object target, byte mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    /**
     * Returns null for mode 0 and the default branch. The list modes return an ArrayList of
     * MediaItem, or null when cancelled early or when loading throws. The matching branch of
     * onPostExecute receives that value.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        // Any mode value other than 0 to 8 falls to the default branch, which expects a
        // MediaSessionController as target.
        switch (mode) {
            case 0:
                ActivityVideoPlayback playback = (ActivityVideoPlayback) this.target;
                try {
                    try {
                        // Nothing is released when the view is already null. Any exception during
                        // release is printed and swallowed, so this mode always ends by returning
                        // null.
                        if (playback.videoView != null) {
                            MediaVideoView mediaVideoView = playback.videoView;
                            if (mediaVideoView.mediaPlayer != null) {
                                mediaVideoView.release(true);
                            }
                            playback.videoView.release(true);
                            abMediaPlayer.native_profileEnd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return null;
            case 1:
                Void[] voidArr = (Void[]) params;
                FileListFragment fileListFragment = (FileListFragment) this.target;
                ArrayList<MediaItem> arrayList = null;
                try {
                    // The full listing runs once per view model, because initialListLoaded stays
                    // true after it succeeds. If the listing throws, the flag stays false and the
                    // next run tries it again before the audio-only listing.
                    if (!fileListFragment.viewModel.initialListLoaded) {
                        try {
                            ArrayList<MediaItem> listFiles = FileUtils.loadFolders(this, fileListFragment.requireContext());
                            // The list is saved only when the task is not cancelled, but the UI
                            // update below is posted either way.
                            if (!this.cancelled.get()) {
                                fileListFragment.saveList(listFiles);
                            }
                            // Posts the first listing to the UI thread straight away, so the
                            // screen can show it before the audio-only listing below completes.
                            fileListFragment.getHostActivity().runOnUiThread(new ListUpdateRunnable((byte) 7, this, listFiles, false));
                            fileListFragment.viewModel.initialListLoaded = true;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    // This audio listing, not the first one, becomes the task's result, and
                    // onPostExecute passes it to setItems.
                    ArrayList<MediaItem> audioFiles = FileUtils.loadVideoFolders(this, fileListFragment.requireContext());
                    if (!this.cancelled.get()) {
                        fileListFragment.saveList(audioFiles);
                    }
                    arrayList = audioFiles;
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // Stays null if the audio listing threw, and is also null when the first listing
                // succeeded but the second one failed.
                return arrayList;
            case 2:
                String[] strArr = (String[]) params;
                TrimmedVideoFragment editorState = (TrimmedVideoFragment) this.target;
                ArrayList<MediaItem> arrayList2 = null;
                // A task cancelled before it starts returns null without querying.
                if (!this.cancelled.get()) {
                    try {
                        // Only params[0] is used, wrapped in a new one-element array; any further
                        // params are ignored.
                        arrayList2 = FileUtils.collectMediaFiles(this, editorState.requireContext(), new String[]{strArr[0]});
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
                return arrayList2;
            case 3:
                String[] strArr2 = (String[]) params;
                ProgressFileFragment audioListFragment = (ProgressFileFragment) this.target;
                ArrayList<MediaItem> arrayList3 = null;
                if (!this.cancelled.get()) {
                    try {
                        // Params are ignored here; the scan always uses the fragment's storageDir.
                        arrayList3 = DataConverter.scanFiles(audioListFragment.storageDir.getAbsolutePath());
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                return arrayList3;
            case 4:
                String[] strArr3 = (String[]) params;
                FileListFragment2 fileListFragment2 = (FileListFragment2) this.target;
                ArrayList<MediaItem> arrayList4 = null;
                if (!this.cancelled.get()) {
                    try {
                        // Same scan as mode 3, applied to this fragment's storageDir; params are
                        // ignored.
                        arrayList4 = DataConverter.scanFiles(fileListFragment2.storageDir.getAbsolutePath());
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                }
                return arrayList4;
            case 5:
                Void[] voidArr2 = (Void[]) params;
                String[] strArr4 = {"_id", "artist", "title", "_data", "_display_name", "duration", "album", "album_id"};
                // Songs added during the last 14 days
                String str = "date_added>" + ((System.currentTimeMillis() / 1000) - 1209600);
                SongListFragment songListFragment = (SongListFragment) this.target;
                ArrayList<MediaItem> arrayList5 = null;
                // Without a host activity there is no ContentResolver to query, and the task
                // returns null.
                if (songListFragment.getHostActivity() != null) {
                    // Rows come newest first because of the date_added DESC order.
                    Cursor query = songListFragment.getHostActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr4, str, null, "date_added DESC");
                    if (query != null) {
                        arrayList5 = new ArrayList<>();
                        // A cursor with no rows still produces an empty list rather than null.
                        if (query.moveToFirst()) {
                            int columnIndex = query.getColumnIndex("_id");
                            int columnIndex2 = query.getColumnIndex("album_id");
                            int columnIndex3 = query.getColumnIndex("album");
                            int columnIndex4 = query.getColumnIndex("_data");
                            int columnIndex5 = query.getColumnIndex("title");
                            int columnIndex6 = query.getColumnIndex("artist");
                            int columnIndex7 = query.getColumnIndex("duration");
                            do {
                                // A row that fails to read is printed and skipped, and the loop
                                // goes on with the next row.
                                try {
                                    String string = query.getString(columnIndex4);
                                    long j = query.getLong(columnIndex);
                                    String string2 = query.getString(columnIndex5);
                                    String string3 = query.getString(columnIndex6);
                                    long j2 = query.getLong(columnIndex7);
                                    // Size comes from the file on disk, in KiB, by integer
                                    // division. For example, 5,000,000 bytes gives 4882.
                                    // File.length returns 0 for a missing file, so such rows show
                                    // size 0.
                                    long length = new File(string).length() / 1024;
                                    MediaItem mediaItem = new MediaItem(j, string2, string3, string, Long.valueOf(j2), Long.valueOf(length));
                                    // The album id goes into timestamp and the album name into
                                    // label.
                                    mediaItem.createdAt = query.getLong(columnIndex2);
                                    mediaItem.album = query.getString(columnIndex3);
                                    arrayList5.add(mediaItem);
                                } catch (Exception e8) {
                                    e8.printStackTrace();
                                }
                            } while (query.moveToNext());
                        }
                        // Closed only after every row has been read.
                        query.close();
                    }
                }
                return arrayList5;
            case 6:
                Void[] voidArr3 = (Void[]) params;
                String[] strArr5 = {"_id", "artist", "title", "_data", "_display_name", "duration", "album_id", "album", "_size"};
                MediaListFragment mediaListFragment = (MediaListFragment) this.target;
                ArrayList<MediaItem> arrayList6 = null;
                if (mediaListFragment.getHostActivity() != null) {
                    // Sort type 2 orders by size, 3 by duration, anything else by title
                    int sortType = mediaListFragment.sortOptions.sortType;
                    String descending = " DESC";
                    // The sort type picks the column and its flag picks the direction. For
                    // example, sortType 3 with durationAscending false gives "duration DESC". Sort
                    // type 1 with titleAscending true gives a case-insensitive ascending title
                    // order.
                    Cursor query2 = mediaListFragment.getHostActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr5, null, null,
                            sortType != 2
                                    ? sortType != 3 ? "title COLLATE NOCASE".concat(mediaListFragment.sortOptions.titleAscending ? "" : descending)
                                    : "duration".concat(mediaListFragment.sortOptions.durationAscending ? "" : descending)
                                    : "_size".concat(mediaListFragment.sortOptions.sizeAscending ? "" : descending));
                    ArrayList<MediaItem> arrayList7 = new ArrayList<>();
                    if (query2 != null) {
                        if (query2.moveToFirst()) {
                            // If the task is already cancelled here, no rows are read and the
                            // empty list is returned.
                            if (!this.cancelled.get()) {
                                int columnIndex8 = query2.getColumnIndex("_id");
                                int columnIndex9 = query2.getColumnIndex("album_id");
                                int columnIndex10 = query2.getColumnIndex("album");
                                int columnIndex11 = query2.getColumnIndex("_data");
                                int columnIndex12 = query2.getColumnIndex("title");
                                int columnIndex13 = query2.getColumnIndex("artist");
                                int columnIndex14 = query2.getColumnIndex("duration");
                                int columnIndex15 = query2.getColumnIndex("_size");
                                do {
                                    // Checked on every row, so a cancel stops the scan partway and
                                    // returns the rows read so far.
                                    if (this.cancelled.get()) {
                                        break;
                                    }
                                    try {
                                        long j3 = query2.getLong(columnIndex8);
                                        String string4 = query2.getString(columnIndex11);
                                        String string5 = query2.getString(columnIndex12);
                                        String string6 = query2.getString(columnIndex13);
                                        long j4 = query2.getLong(columnIndex14);
                                        long j5 = query2.getLong(columnIndex15);
                                        // A stored size of 0 or less falls back to the file's
                                        // length on disk. Both values are bytes, converted to KiB
                                        // below.
                                        if (j5 <= 0) {
                                            j5 = new File(string4).length();
                                        }
                                        long j6 = j5 / 1024;
                                        MediaItem mediaItem2 = new MediaItem(j3, string5, string6, string4, Long.valueOf(j4), Long.valueOf(j6));
                                        mediaItem2.createdAt = query2.getLong(columnIndex9);
                                        mediaItem2.album = query2.getString(columnIndex10);
                                        arrayList7.add(mediaItem2);
                                    } catch (Exception e9) {
                                        e9.printStackTrace();
                                    }
                                } while (query2.moveToNext());
                                query2.close();
                            }
                        } else {
                            // For an empty cursor, it is closed at once and an empty list is
                            // returned.
                            query2.close();
                        }
                        // arrayList6 stays null only when the query itself returned null or there
                        // was no host activity.
                        arrayList6 = arrayList7;
                    }
                }
                return arrayList6;
            case 7:
                String[] strArr6 = (String[]) params;
                ProgressFileFragment progressFileFragment = (ProgressFileFragment) this.target;
                ArrayList<MediaItem> arrayList8 = null;
                if (!this.cancelled.get()) {
                    try {
                        // Params are ignored; the scan uses the fragment's storageDir.
                        arrayList8 = DataConverter.scanFiles(progressFileFragment.storageDir.getAbsolutePath());
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                }
                return arrayList8;
            case 8:
                String[] strArr7 = (String[]) params;
                TrimmedAudioFragment trimmedAudioFragment = (TrimmedAudioFragment) this.target;
                ArrayList<MediaItem> arrayList9 = null;
                if (!this.cancelled.get()) {
                    try {
                        // Params are ignored; the scan uses the fragment's storageDir.
                        arrayList9 = DataConverter.scanFiles(trimmedAudioFragment.storageDir.getAbsolutePath());
                    } catch (Exception e11) {
                        e11.printStackTrace();
                    }
                }
                return arrayList9;
            default:
                // Copies min_rate and min_rate_day from the app state into the activity's
                // preferences. If a read throws, any value put before it is still written.
                Void[] voidArr4 = (Void[]) params;
                MediaSessionController mediaSessionController = (MediaSessionController) this.target;
                MainActivity activity = (MainActivity) mediaSessionController.activity;
                FirebaseRemoteConfig appState = (FirebaseRemoteConfig) mediaSessionController.appState;
                SharedPreferences.Editor edit = activity.prefs.edit();
                try {
                    Object options = ImageUtils.defaultOptions;
                    edit.putLong("min_rate", appState.getLong("min_rate"));
                    edit.putLong("min_rate_day", appState.getLong("min_rate_day"));
                } catch (Exception e12) {
                    e12.printStackTrace();
                }
                // apply runs even when a read above failed, and it writes the preferences
                // asynchronously.
                edit.apply();
                return null;
        }
    }

    /**
     * Runs on the UI thread before doInBackground. Modes 0, 2, 4 and 8 and the default branch
     * change nothing here.
     */
    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 1:
                FileListFragment fileListFragment = (FileListFragment) this.target;
                View view = fileListFragment.progressBar;
                if (view != null) {
                    FileListViewModel fileListViewModel = fileListFragment.viewModel;
                    // progressPending is cleared as the bar is shown, so only the first run that
                    // finds it set shows the spinner. Later mode 1 runs leave the bar as it is.
                    if (fileListViewModel.progressPending) {
                        fileListViewModel.progressPending = false;
                        view.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ((ProgressFileFragment) this.target).progressBar.setVisibility(View.VISIBLE);
                return;
            case 5:
                ((SongListFragment) this.target).progressBar.setVisibility(View.VISIBLE);
                return;
            case 6:
                ((MediaListFragment) this.target).emptyView.setVisibility(View.VISIBLE);
                return;
            case 7:
                ((ProgressFileFragment) this.target).progressBar.setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

    /**
     * Runs on the UI thread with the value doInBackground returned. Mode 0 and the default branch
     * do nothing.
     */
    @Override
    public void onPostExecute(Object result) {
        switch (this.mode) {
            case 1:
                ArrayList<MediaItem> result2 = (ArrayList<MediaItem>) result;
                FileListFragment fileListFragment = (FileListFragment) this.target;
                View view = fileListFragment.progressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                // The progress bar is hidden before the cancel check, so it is cleared even for a
                // cancelled task.
                if (!this.cancelled.get()) {
                    fileListFragment.setItems(result2);
                    return;
                }
                return;
            case 2:
                ArrayList<MediaItem> result3 = (ArrayList<MediaItem>) result;
                TrimmedVideoFragment editorState = (TrimmedVideoFragment) this.target;
                try {
                    if (!this.cancelled.get()) {
                        // clear and then addAll replaces the list's contents. A null result makes
                        // addAll throw; the exception is caught, leaving the list empty and loaded
                        // unset.
                        editorState.adapter.items.clear();
                        editorState.adapter.items.addAll(result3);
                        editorState.adapter.refresh();
                        editorState.viewModel.loaded = true;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                ArrayList<MediaItem> result4 = (ArrayList<MediaItem>) result;
                ProgressFileFragment audioListFragment = (ProgressFileFragment) this.target;
                try {
                    View view2 = audioListFragment.progressBar;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    if (!this.cancelled.get()) {
                        ActionModeState actionModeState = audioListFragment.fileAdapter;
                        actionModeState.items.clear();
                        actionModeState.items.addAll(result4);
                        actionModeState.notifyDataSetChanged();
                        audioListFragment.viewState.loaded = true;
                        // Only a non-null list gets this far, since addAll above throws on null.
                        // An empty list shows emptyView.
                        if (result4 != null && !result4.isEmpty()) {
                            audioListFragment.emptyView.setVisibility(View.GONE);
                        } else {
                            audioListFragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 4:
                ArrayList<MediaItem> result5 = (ArrayList<MediaItem>) result;
                FileListFragment2 fileListFragment2 = (FileListFragment2) this.target;
                try {
                    if (!this.cancelled.get()) {
                        ActionModeState actionModeState2 = fileListFragment2.fileAdapter;
                        actionModeState2.items.clear();
                        actionModeState2.items.addAll(result5);
                        actionModeState2.notifyDataSetChanged();
                        fileListFragment2.viewModel.loaded = true;
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 5:
                ArrayList<MediaItem> result6 = (ArrayList<MediaItem>) result;
                SongListFragment songListFragment = (SongListFragment) this.target;
                try {
                    View view3 = songListFragment.progressBar;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    // This mode does not check cancelled, so even a cancelled load replaces the
                    // songs and sets loaded.
                    SongListAdapter songListAdapter = songListFragment.adapter;
                    songListAdapter.songs.clear();
                    songListAdapter.songs.addAll(result6);
                    // ids is emptied every time the songs list is replaced.
                    songListAdapter.ids.clear();
                    songListAdapter.notifyDataSetChanged();
                    songListFragment.viewModel.loaded = true;
                    if (result6 != null && !result6.isEmpty()) {
                        songListFragment.emptyView.setVisibility(View.GONE);
                    } else {
                        songListFragment.emptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            case 6:
                ArrayList<MediaItem> result7 = (ArrayList<MediaItem>) result;
                MediaListFragment mediaListFragment = (MediaListFragment) this.target;
                try {
                    // emptyView, which onPreExecute made visible, is hidden first whether or not
                    // the task was cancelled.
                    View view4 = mediaListFragment.emptyView;
                    if (view4 != null) {
                        view4.setVisibility(View.GONE);
                    }
                    if (!this.cancelled.get()) {
                        SongListAdapter songListAdapter2 = mediaListFragment.adapter;
                        songListAdapter2.songs.clear();
                        songListAdapter2.songs.addAll(result7);
                        songListAdapter2.ids.clear();
                        songListAdapter2.notifyDataSetChanged();
                        mediaListFragment.viewModel.loaded = true;
                        if (result7 != null && !result7.isEmpty()) {
                            mediaListFragment.progressBar.setVisibility(View.GONE);
                        } else {
                            mediaListFragment.progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
            case 7:
                ArrayList<MediaItem> result8 = (ArrayList<MediaItem>) result;
                ProgressFileFragment progressFileFragment = (ProgressFileFragment) this.target;
                try {
                    View view5 = progressFileFragment.progressBar;
                    if (view5 != null) {
                        view5.setVisibility(View.GONE);
                    }
                    if (!this.cancelled.get()) {
                        ActionModeState actionModeState3 = progressFileFragment.fileAdapter;
                        actionModeState3.items.clear();
                        actionModeState3.items.addAll(result8);
                        actionModeState3.notifyDataSetChanged();
                        // This fragment keeps its loaded flag on viewState rather than on
                        // viewModel.
                        progressFileFragment.viewState.loaded = true;
                        if (result8 != null && !result8.isEmpty()) {
                            progressFileFragment.emptyView.setVisibility(View.GONE);
                        } else {
                            progressFileFragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                } catch (Exception e6) {
                    e6.printStackTrace();
                    return;
                }
            case 8:
                ArrayList<MediaItem> result9 = (ArrayList<MediaItem>) result;
                TrimmedAudioFragment trimmedAudioFragment = (TrimmedAudioFragment) this.target;
                try {
                    // Mode 8 changes no progress or empty view; it only refills the adapter when
                    // the task was not cancelled.
                    if (!this.cancelled.get()) {
                        ActionModeState actionModeState4 = trimmedAudioFragment.fileAdapter;
                        actionModeState4.items.clear();
                        actionModeState4.items.addAll(result9);
                        actionModeState4.notifyDataSetChanged();
                        trimmedAudioFragment.viewModel.loaded = true;
                    }
                    return;
                } catch (Exception e7) {
                    e7.printStackTrace();
                    return;
                }
            default:
        }
    }
}
