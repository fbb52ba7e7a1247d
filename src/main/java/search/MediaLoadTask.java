/*
 * Runs a two-mode background job for the video search screen. Mode 0 queries MediaStore for videos
 * newest first and keeps media files that pass the hidden and extension filters. It then stores
 * them in the view model, marks loading done and replays any query typed meanwhile. Any other mode
 * filters that stored list by a case-insensitive path substring, then fills the filtered list and
 * refreshes the adapter. The view model's results, filtered, query and pendingQuery fields are the
 * state shared with the fragment and the query listener.
 */
package search;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.frg_srch.FragmentSearch;
import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

import app.task.BackgroundTask;

import app.ads.MediaUtils;


import unnamed.MediaExtensions;

public final class MediaLoadTask extends BackgroundTask {
    public final FragmentSearch fragment;
    /**
     * Selects the behaviour in every callback: 0 loads media, and any other value filters by
     * query.
     */
    public final int mode;
    public MediaLoadTask(FragmentSearch fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                // Old results are dropped before the new scan. onPostExecute refills the list only
                // if the task completes without being cancelled.
                fragment.viewModel.results.clear();
                fragment.progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] args) {
        switch (mode) {
            case 0: {
                final Void[] empty = (Void[]) args;
                Context ctx = fragment.getContext();
                List mediaFiles = unnamed.FileUtils.mediaFsTypes;
                String[] projection = {"bucket_id", "bucket_display_name", "datetaken", "_data"};
                // The selection is empty and rows come newest first by date_added. The helper may
                // return null, which skips the scan and returns an empty list.
                Cursor cursor = MediaUtils.safeQuery(ctx, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "",
                        "date_added DESC");
                ArrayList<MediaWrapper> result = new ArrayList<>();
                Context appContext = ctx.getApplicationContext();
                // Hidden files are excluded unless the preference stored under this key is on. It
                // defaults to off.
                boolean showHidden = PreferenceManager.getDefaultSharedPreferences(appContext)
                        .getBoolean(appContext.getString(R.string.pref_show_hidenvid), false);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int dataIndex = cursor.getColumnIndex("_data");
                            do {
                                // The cursor is closed here because this return skips the close
                                // below. Returning null makes onPostExecute ignore the run.
                                if (this.cancelled) {
                                    cursor.close();
                                    return null;
                                }
                                String path = cursor.getString(dataIndex);
                                if (path != null && path.length() > 0) {
                                    File file = new File(path);
                                    // Keep directories and files with a supported, non-excluded extension
                                    boolean accepted;
                                    if (showHidden || !file.isHidden()) {
                                        if (!file.isDirectory()) {
                                            // Example: Clip.MP4 lowercases to clip.mp4, and the
                                            // last dot is at index 4, so the extension kept with
                                            // its dot is .mp4. Names without a dot are rejected.
                                            String name = file.getName().toLowerCase(Locale.ENGLISH);
                                            int dotIndex = name.lastIndexOf(".");
                                            if (dotIndex == -1) {
                                                accepted = false;
                                            } else {
                                                String extension = name.substring(dotIndex);
                                                // The extension must be in the media set and must
                                                // not be in the excluded set.
                                                if (extension == null || MediaExtensions.excludedExtensions.contains(extension)
                                                        || !MediaExtensions.mediaExtensions.contains(extension)) {
                                                    accepted = false;
                                                } else {
                                                    accepted = true;
                                                }
                                            }
                                        } else {
                                            accepted = true;
                                        }
                                    } else {
                                        accepted = false;
                                    }
                                    // Directories pass the filter above but fail isFile, so only
                                    // regular files are wrapped, by absolute path.
                                    if (accepted && file.isFile()) {
                                        result.add(new MediaWrapper(file.getAbsolutePath()));
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        // If the scan fails partway, the error is logged and the rows gathered so
                        // far are still returned.
                        e.printStackTrace();
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return result;
            }
            default: {
                // Filter mode expects the query as the first string argument.
                final String[] firstArgs = (String[]) args;
                ArrayList filtered = new ArrayList();
                ArrayList results = this.fragment.viewModel.results;
                // With no loaded results, an empty list is returned and the stored query is left
                // unchanged.
                if (results != null && !results.isEmpty()) {
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        Object object = iterator.next();
                        MediaWrapper mediaWrapper = (MediaWrapper) object;
                        if (this.cancelled) {
                            return null;
                        }
                        String path = mediaWrapper.path;
                        if (path != null) {
                            // Match if the path contains the query string
                            boolean matches = path.toLowerCase().contains(firstArgs[0].toLowerCase());
                            if (matches) {
                                File f = new File(path);
                                // Files deleted since the scan are left out of the filtered list
                                // but stay in results.
                                if (f.exists()) {
                                    filtered.add(mediaWrapper);
                                }
                            }
                        }
                    }
                    // The query is stored lowercased only after a full pass that was not
                    // cancelled.
                    this.fragment.viewModel.query = firstArgs[0].toLowerCase();
                }
                return filtered;
            }
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (mode) {
            case 0: {
                final List<MediaWrapper> list = (List<MediaWrapper>) object;
                FragmentSearch fragment = (FragmentSearch) this.fragment;
                View progressBar = fragment.progressBar;
                // The progress bar is hidden before the cancelled check, so it also disappears for
                // a cancelled run.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (!this.cancelled && list != null) {
                    fragment.viewModel.results.clear();
                    fragment.viewModel.results.addAll(list);
                    // Setting loaded lets the query listener search directly instead of storing
                    // its query as pending.
                    fragment.loadState.loaded = true;
                    final SearchViewModel viewModel = fragment.viewModel;
                    // A query typed during loading is replayed once. The flag is cleared first so
                    // the query is not replayed again.
                    if (viewModel.pendingQuery) {
                        viewModel.pendingQuery = false;
                        final String query = viewModel.query;
                        if (query != null) {
                            fragment.search(query);
                        }
                    }
                }
                return;
            }
            default: {
                final List<MediaWrapper> results = (ArrayList<MediaWrapper>) object;
                FragmentSearch fragment = this.fragment;
                try {
                    // Skip when cancelled or while the list is computing its layout
                    if (!cancelled && results != null) {
                        RecyclerView rv = fragment.recyclerView;
                        // If the view is missing or mid-layout, the new matches are dropped and
                        // the previous filtered list stays on screen.
                        if (rv != null && !rv.isComputingLayout()) {
                            fragment.viewModel.filtered.clear();
                            fragment.viewModel.filtered.addAll(results);
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
