/*
 * Runs one of several background jobs chosen by taskId, each for a different screen object held in
 * target and cast inside its branch. onPreExecute shows that screen's progress view.
 * doInBackground then queries MediaStore, lists a folder, releases a video, scans video folders or
 * copies remote promo settings into preferences. onPostExecute puts the returned list into the
 * target's adapter and sets its loadState.loaded. The cancelled flag, set by callers that start a
 * replacement load, is checked before most of the work and again before results are applied. Ids 4
 * and 6 do all their work in the background step.
 */
package app.audio.browse;

import audio.list.AudioAdapter;
import audio.list.EditorAdapter;

import app.album.AlbumFragment;
import app.album.AlbumViewModel;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import app.concurrent.DispatchTask;
import config.ConfigEntry;
import app.core.MultiHandler;
import filemanager.FileUtils;
import folders.FolderListFragment;
import app.media.MediaItem;
import app.media.files.MediaFiles;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

import org.json.JSONException;
import org.json.JSONObject;

import playlist.PlaylistFragment;
import promo.PromoCache;
import promo.PromoRecord;
import promo.PromoStore;
import remote.RemoteConfig;
import result.ResultListFragment;
import songs.SongListFragment;
import app.task.BackgroundTask;
import ui.VideoCutResultFragment;
import app.util.CommonUtils;
import video.VideoListFragment;

import java.io.File;
import java.util.ArrayList;

public final class LoadTask extends BackgroundTask {
    /**
     * Picks the branch in all three callbacks; target must be of the type cast in that branch.
     */
    public final int taskId;
    /**
     * Object the branch works on, for example an AudioListFragment for id 0 and a SongListFragment
     * for ids outside 0 to 8.
     */
    public final Object target;

    public LoadTask(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override // tasks.BackgroundTask
    public final Object doInBackground(Object[] objArr) {
        int i = this.taskId;
        ArrayList arrayList = null;
        Object obj = this.target;
        switch (i) {
            case 0:
                Void[] voidArr = (Void[]) objArr;
                // Columns for every audio file in external storage, ordered by title; applySort
                // then reorders them by the saved mode.
                String[] strArr = {"_id", "artist", "title", "_data", "_display_name", "duration", "album_id", "album"};
                AudioListFragment audioListFragment = (AudioListFragment) obj;
                // Returns null when the fragment has no activity or the resolver gives no cursor.
                if (audioListFragment.getActivity() != null) {
                    Cursor query = audioListFragment.getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, null, null, "title");
                    ArrayList arrayList2 = new ArrayList();
                    if (query != null) {
                        if (query.moveToFirst()) {
                            // Cancellation is checked once, before the rows are read; a cancelled
                            // task closes the cursor and returns the still-empty list.
                            if (!this.cancelled) {
                                int columnIndex = query.getColumnIndex("_id");
                                int columnIndex2 = query.getColumnIndex("album_id");
                                int columnIndex3 = query.getColumnIndex("album");
                                int columnIndex4 = query.getColumnIndex("_data");
                                int columnIndex5 = query.getColumnIndex("title");
                                int columnIndex6 = query.getColumnIndex("artist");
                                int columnIndex7 = query.getColumnIndex("duration");
                                // A row that throws, such as one whose path is null, is printed
                                // and skipped, and the other rows stay in the list.
                                do {
                                    try {
                                        long j = query.getLong(columnIndex);
                                        String string = query.getString(columnIndex4);
                                        String string2 = query.getString(columnIndex5);
                                        String string3 = query.getString(columnIndex6);
                                        long j2 = query.getLong(columnIndex7);
                                        // Size is kept in whole kilobytes, rounded down: 5,000,000
                                        // bytes becomes 4882. A file that no longer exists gives
                                        // 0.
                                        long length = new File(string).length() / 1024;
                                        MediaItem mediaItem = new MediaItem(j, string2, string3, string, Long.valueOf(j2), Long.valueOf(length));
                                        // album_id is stored in rank and the album name in label.
                                        mediaItem.rank = query.getLong(columnIndex2);
                                        mediaItem.label = query.getString(columnIndex3);
                                        arrayList2.add(mediaItem);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } while (query.moveToNext());
                                query.close();
                                // Sorting here also writes the sort preferences, from the
                                // background step.
                                AudioListFragment.applySort(audioListFragment, arrayList2);
                            } else {
                                query.close();
                            }
                        } else {
                            // With no rows, the empty list still goes through applySort, so the
                            // preferences are still written.
                            query.close();
                            AudioListFragment.applySort(audioListFragment, arrayList2);
                        }
                        arrayList = arrayList2;
                    }
                }
                return arrayList;
            case 1:
                String[] strArr2 = (String[]) objArr;
                ArrayList arrayList3 = null;
                if (!this.cancelled) {
                    try {
                        // Lists the folder's file paths; any failure leaves the result null.
                        arrayList3 = FileUtils.listFilePaths(((FolderListFragment) obj).folder.getAbsolutePath());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return arrayList3;
            // Same listing as id 1, over the VideoCutResultFragment cache directory.
            case 2:
                String[] strArr3 = (String[]) objArr;
                ArrayList arrayList4 = null;
                if (!this.cancelled) {
                    try {
                        arrayList4 = FileUtils.listFilePaths(((VideoCutResultFragment) obj).cacheDir.getAbsolutePath());
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                return arrayList4;
            case 3:
                String[] strArr4 = (String[]) objArr;
                ArrayList arrayList5 = null;
                if (!this.cancelled) {
                    try {
                        // Uses only the first execute argument as the path, so the caller must
                        // pass at least one string. A missing one is caught like any other failure
                        // and gives null.
                        arrayList5 = MediaFiles.listMediaInPaths(this, ((PlaylistFragment) obj).getContext(), new String[]{strArr4[0]});
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                return arrayList5;
            case 4:
                try {
                    // Releases the player in the background; neither onPreExecute nor
                    // onPostExecute has a step for this id.
                    ActivityVideoPlayback.releaseVideo((ActivityVideoPlayback) obj);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                return null;
            case 5:
                Void[] voidArr2 = (Void[]) objArr;
                AlbumFragment albumFragment = (AlbumFragment) obj;
                try {
                    // The first block runs while the placeholder is not shown and the stored flag
                    // still holds its default of true. After success the flag is committed as
                    // false, so later loads skip the block. An exception inside it skips both
                    // updates, and the block is tried again on the next load.
                    if (!albumFragment.viewModel.showPlaceholder && albumFragment.prefs.getBoolean("ldfrmedistrv3", true)) {
                        try {
                            ArrayList loadVideoBuckets = MediaFiles.loadVideoBuckets(this, albumFragment.getContext());
                            if (!this.cancelled) {
                                AlbumFragment.saveItems(albumFragment, loadVideoBuckets);
                            }
                            // Passes this first result to the UI thread in a DispatchTask with
                            // code 7, before the full scan below starts.
                            albumFragment.getActivity().runOnUiThread(new DispatchTask(this, loadVideoBuckets, 7, false));
                            albumFragment.viewModel.showPlaceholder = true;
                            albumFragment.prefs.edit().putBoolean("ldfrmedistrv3", false).commit();
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    }
                    // The full folder scan runs on every load and is returned. Once the task is
                    // cancelled, saving is skipped, but the list is still returned.
                    ArrayList scannedFolders = MediaFiles.scanVideoFolders(this, albumFragment.getContext());
                    if (!this.cancelled) {
                        AlbumFragment.saveItems(albumFragment, scannedFolders);
                    }
                    arrayList = scannedFolders;
                    return arrayList;
                } catch (Exception e7) {
                    e7.printStackTrace();
                    return arrayList;
                }
            case 6:
                Void[] voidArr4 = (Void[]) objArr;
                MultiHandler multiHandler = (MultiHandler) obj;
                // The MultiHandler carries the MainActivity in spare and the RemoteConfig in
                // target; every value goes into the activity's prefs.
                MainActivity mainActivity = (MainActivity) multiHandler.spare;
                RemoteConfig remoteConfig = (RemoteConfig) multiHandler.target;
                SharedPreferences.Editor edit = mainActivity.prefs.edit();
                try {
                    ConfigEntry config = CommonUtils.imageLoadConfig;
                    // The two rating values are put first, so a later failure in this block still
                    // leaves them in the editor for apply.
                    edit.putLong("min_rate", remoteConfig.getLong("min_rate"));
                    edit.putLong("min_rate_day", remoteConfig.getLong("min_rate_day"));
                    PromoStore promoStore = remoteConfig.promoStore;
                    PromoCache primaryCache = promoStore.primaryCache;
                    PromoRecord primaryRecord = primaryCache.read();
                    String promoJson;
                    // promojson comes from the primary cache when it has one, which also notifies
                    // the store's listeners with that record. Otherwise it comes from the fallback
                    // cache, and failing both it is set to the empty string.
                    if (primaryRecord != null) {
                        try {
                            promoJson = primaryRecord.values.getString("promojson");
                        } catch (JSONException e) {
                            promoJson = null;
                        }
                    } else {
                        promoJson = null;
                    }
                    if (promoJson != null) {
                        promoStore.callListeners("promojson", primaryCache.read());
                    } else {
                        PromoRecord fallbackRecord = promoStore.fallbackCache.read();
                        if (fallbackRecord != null) {
                            try {
                                promoJson = fallbackRecord.values.getString("promojson");
                            } catch (JSONException e) {
                                promoJson = null;
                            }
                        } else {
                            promoJson = null;
                        }
                        if (promoJson == null) {
                            int valueSource = PromoStore.defaultSource;
                            promoJson = "";
                        }
                    }
                    // Needs promo_pkg, intent_pkg and an intent_t inside the langs entry named by
                    // the key_locale string. A missing key or unparsable text throws, and the
                    // remaining puts are skipped.
                    JSONObject jSONObject = new JSONObject(promoJson);
                    String string5 = jSONObject.getString("promo_pkg");
                    String string6 = jSONObject.getString("intent_pkg");
                    edit.putString("intent_t", jSONObject.getJSONObject("langs").getJSONObject(mainActivity.getString(R.string.key_locale)).getString("intent_t"));
                    edit.putString("promo_pkg", string5);
                    edit.putString("intent_pkg", string6);
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
                // apply runs whether or not parsing failed and saves asynchronously whatever was
                // put.
                edit.apply();
                return null;
            // Same listing as id 1, over the VideoListFragment folder.
            case 7:
                String[] strArr5 = (String[]) objArr;
                ArrayList arrayList6 = null;
                if (!this.cancelled) {
                    try {
                        arrayList6 = FileUtils.listFilePaths(((VideoListFragment) obj).folder.getAbsolutePath());
                    } catch (Exception e9) {
                        e9.printStackTrace();
                    }
                }
                return arrayList6;
            // Same listing as id 1, over the ResultListFragment output directory.
            case 8:
                String[] strArr6 = (String[]) objArr;
                ArrayList arrayList7 = null;
                if (!this.cancelled) {
                    try {
                        arrayList7 = FileUtils.listFilePaths(((ResultListFragment) obj).outputDir.getAbsolutePath());
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                }
                return arrayList7;
            // Any other id, handled as 9 in the other two callbacks, loads recently added audio
            // for a SongListFragment. This branch has no cancellation check.
            default:
                Void[] voidArr3 = (Void[]) objArr;
                String[] strArr7 = {"_id", "artist", "title", "_data", "_display_name", "duration", "album", "album_id"};
                // date_added counts seconds, so the millisecond clock is divided by 1000 before
                // the window is subtracted.
                StringBuilder sb = new StringBuilder();
                // only audio added within the last 14 days
                sb.append("date_added>" + ((System.currentTimeMillis() / 1000) - 1209600));
                SongListFragment songListFragment = (SongListFragment) obj;
                if (songListFragment.getActivity() != null) {
                    // Newest first; no further sort is applied and the sort preferences are left
                    // alone.
                    Cursor query2 = songListFragment.getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr7, sb.toString(), null, "date_added DESC");
                    // A cursor with no rows yields an empty list; a missing activity or cursor
                    // yields null.
                    if (query2 != null) {
                        ArrayList arrayList8 = new ArrayList();
                        arrayList = arrayList8;
                        if (query2.moveToFirst()) {
                            int columnIndex8 = query2.getColumnIndex("_id");
                            int columnIndex9 = query2.getColumnIndex("album_id");
                            int columnIndex10 = query2.getColumnIndex("album");
                            int columnIndex11 = query2.getColumnIndex("_data");
                            int columnIndex12 = query2.getColumnIndex("title");
                            int columnIndex13 = query2.getColumnIndex("artist");
                            int columnIndex14 = query2.getColumnIndex("duration");
                            do {
                                try {
                                    String path = query2.getString(columnIndex11);
                                    long j3 = query2.getLong(columnIndex8);
                                    String string7 = query2.getString(columnIndex12);
                                    String string8 = query2.getString(columnIndex13);
                                    long j4 = query2.getLong(columnIndex14);
                                    // Same kilobyte size, rank and label mapping as id 0.
                                    long length2 = new File(path).length() / 1024;
                                    MediaItem mediaItem2 = new MediaItem(j3, string7, string8, path, Long.valueOf(j4), Long.valueOf(length2));
                                    mediaItem2.rank = query2.getLong(columnIndex9);
                                    mediaItem2.label = query2.getString(columnIndex10);
                                    arrayList8.add(mediaItem2);
                                } catch (Exception e11) {
                                    e11.printStackTrace();
                                }
                            } while (query2.moveToNext());
                        }
                        query2.close();
                    }
                }
                return arrayList;
        }
    }

    /**
     * Applies doInBackground's result to the target unless the task was cancelled. Every branch
     * except 5 wraps its updates in a catch that prints and swallows the exception. Ids 4 and 6
     * fall to default and do nothing here.
     */
    @Override // tasks.BackgroundTask
    public void onPostExecute(Object result) {
        Object obj = this.target;
        switch (this.taskId) {
            case 0: {
                ArrayList list = (ArrayList) result;
                AudioListFragment audioListFragment = (AudioListFragment) obj;
                try {
                    // The progress bar is hidden whether or not the task was cancelled.
                    View progressBar = audioListFragment.progressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (!this.cancelled) {
                        AudioAdapter adapter = audioListFragment.adapter;
                        ArrayList items = adapter.items;
                        // The adapter's own list is replaced in place, not reassigned, and its
                        // selection is cleared so no selection carries over to the new rows.
                        items.clear();
                        items.addAll(list);
                        adapter.selection.clear();
                        adapter.notifyDataSetChanged();
                        // Marks the load done, so onViewCreated will not start another one for a
                        // recreated view.
                        audioListFragment.loadState.loaded = true;
                        // The empty-state text shows when the result is null or empty and hides
                        // otherwise.
                        if (list != null && !list.isEmpty()) {
                            audioListFragment.emptyView.setVisibility(View.GONE);
                        } else {
                            audioListFragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                ArrayList list = (ArrayList) result;
                FolderListFragment folderListFragment = (FolderListFragment) obj;
                try {
                    View progressView = folderListFragment.progressView;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                    if (!this.cancelled) {
                        EditorAdapter adapter = folderListFragment.adapter;
                        ArrayList items = adapter.items;
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        folderListFragment.loadState.loaded = true;
                        if (list != null && !list.isEmpty()) {
                            folderListFragment.emptyView.setVisibility(View.GONE);
                        } else {
                            folderListFragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Ids 2 and 8 touch no progress or empty-state view.
            case 2: {
                ArrayList list = (ArrayList) result;
                VideoCutResultFragment videoCutResultFragment = (VideoCutResultFragment) obj;
                try {
                    if (!this.cancelled) {
                        EditorAdapter adapter = videoCutResultFragment.adapter;
                        ArrayList items = adapter.items;
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        videoCutResultFragment.loadState.loaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                ArrayList list = (ArrayList) result;
                PlaylistFragment playlistFragment = (PlaylistFragment) obj;
                try {
                    if (!this.cancelled) {
                        // The playlist's data list is replaced in place and its list view
                        // refreshed.
                        playlistFragment.playlistData.items.clear();
                        playlistFragment.playlistData.items.addAll(list);
                        playlistFragment.listView.refresh();
                        playlistFragment.loadState.loaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 5: {
                ArrayList list = (ArrayList) result;
                AlbumFragment albumFragment = (AlbumFragment) obj;
                // Only the progress bar is handled here; showItems fills the AlbumFragment's
                // display.
                View progressBar = albumFragment.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (!this.cancelled) {
                    albumFragment.showItems(list);
                }
                return;
            }
            case 7: {
                ArrayList list = (ArrayList) result;
                VideoListFragment videoListFragment = (VideoListFragment) obj;
                try {
                    View progressView = videoListFragment.progressView;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                    if (!this.cancelled) {
                        EditorAdapter adapter = videoListFragment.adapter;
                        ArrayList items = adapter.items;
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        videoListFragment.loadState.loaded = true;
                        if (list != null && !list.isEmpty()) {
                            videoListFragment.emptyView.setVisibility(View.GONE);
                        } else {
                            videoListFragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 8: {
                ArrayList list = (ArrayList) result;
                ResultListFragment resultListFragment = (ResultListFragment) obj;
                try {
                    if (!this.cancelled) {
                        EditorAdapter adapter = resultListFragment.adapter;
                        ArrayList items = adapter.items;
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        resultListFragment.loadState.loaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Pairs with the default branch of doInBackground.
            case 9: {
                ArrayList list = (ArrayList) result;
                SongListFragment songListFragment = (SongListFragment) obj;
                try {
                    View progressView = songListFragment.progressView;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                    if (!this.cancelled) {
                        AudioAdapter adapter = songListFragment.adapter;
                        ArrayList items = adapter.items;
                        items.clear();
                        items.addAll(list);
                        adapter.selection.clear();
                        adapter.notifyDataSetChanged();
                        songListFragment.loadState.loaded = true;
                        if (list != null && !list.isEmpty()) {
                            songListFragment.emptyView.setVisibility(View.GONE);
                        } else {
                            songListFragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Shows the target's progress view before the background work starts; ids 2, 3, 4, 6 and 8
     * show nothing.
     */
    @Override // tasks.BackgroundTask
    public void onPreExecute() {
        int i = this.taskId;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((AudioListFragment) obj).progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                ((FolderListFragment) obj).progressView.setVisibility(View.VISIBLE);
                break;
            // The bar shows only when hasSavedItems is set, and the flag is then cleared so the
            // next load does not show it. If the bar is null, the flag stays as it was.
            case 5:
                AlbumFragment albumFragment = (AlbumFragment) obj;
                View progressBar = albumFragment.progressBar;
                if (progressBar != null) {
                    AlbumViewModel albumViewModel = albumFragment.viewModel;
                    if (albumViewModel.hasSavedItems) {
                        albumViewModel.hasSavedItems = false;
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            case 7:
                ((VideoListFragment) obj).progressView.setVisibility(View.VISIBLE);
                break;
            case 9:
                ((SongListFragment) obj).progressView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
