/*
 * Handles the contextual action bar shown while rows of the file browser list are selected. On a
 * click it turns the selected positions held in the fragment's view model into media ids. Selected
 * folders that are not excluded are resolved by path, selected files by file path, and the two id
 * arrays are joined. The merge item builds media items for the host activity, up to 20 ids; any
 * other item goes to the shared song-action handler. Ending the mode clears the selection, and
 * preparing it syncs the select-all checkbox.
 */
package app.filebrowser;

import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.preference.PreferenceManager;

import app.ads.MediaUtils;
import app.data.SongInfo;
import app.media.MediaItem;
import app.util.CommonUtils;

import audio.list.ActionModeFinisher;
import audio.list.SelectAllCheckListener;

import host.AudioSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import loading.ConfigEntry;

public final class ActionModeCallback implements ActionMode.Callback {
    public final FileBrowserFragment fragment;

    public ActionModeCallback(FileBrowserFragment browser) {
        this.fragment = browser;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Objects.toString(item.getTitle());
        FileBrowserFragment browser = this.fragment;
        FileBrowserViewModel viewModel = browser.viewModel;
        String[] paths = null;
        // With no listing there is nothing to resolve, so paths stays null and is passed on as
        // null.
        if (viewModel.rootDirs != null) {
            try {
                ArrayList selected = viewModel.selectedPositions;
                ArrayList tmp = new ArrayList();
                ArrayList parentDirs = MediaUtils.parentDirs;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                        browser.getActivity());
                ArrayList excludedDirs = null;
                // If reading the preference fails before the list is made, excludedDirs stays null
                // and nothing is excluded.
                try {
                    // Excluded folders are stored as one preference string; each token, split on
                    // the two delimiter characters, is one absolute path.
                    String str = prefs.getString("key_exclud_dir", null);
                    if (str != null) {
                        StringTokenizer tokenizer = new StringTokenizer(str, "\u00f3\u0178");
                        excludedDirs = new ArrayList();
                        // countTokens bounds the loop, and the hasMoreTokens check keeps nextToken
                        // from throwing.
                        int numString = tokenizer.countTokens();
                        int i = 0;
                        while (i < numString) {
                            if (tokenizer.hasMoreTokens()) {
                                excludedDirs.add(tokenizer.nextToken());
                            }
                            i++;
                        }
                    }
                } catch (Exception exception) {
                }

                for (Object obj : selected) {
                    int pos = (int) obj;
                    // Negative positions are skipped. Only directories whose path is not in the
                    // excluded list are collected.
                    if (pos >= 0) {
                        FileBrowserViewModel viewModel2 = browser.viewModel;
                        if (viewModel2.rootDirs[pos].isDirectory()) {
                            String str = viewModel2.rootDirs[pos].getAbsolutePath();
                            if (str != null && (excludedDirs == null || !excludedDirs.contains(str))) {
                                tmp.add(browser.viewModel.rootDirs[pos].getAbsolutePath());
                            }
                        }
                    }
                }
                // If any step above throws, paths stays null.
                paths = (String[]) tmp.toArray(new String[tmp.size()]);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        final long[] ids_dir = MediaUtils.getIdsForPaths(browser.getActivity(), paths);
        browser = this.fragment;
        viewModel = browser.viewModel;
        ArrayList paths2 = null;

        if (viewModel.rootDirs != null) {
            try {
                ArrayList selected = viewModel.selectedPositions;
                ArrayList temp2 = new ArrayList();
                // A second pass over the same selection collects the entries that are not
                // directories; these go to a separate file-path lookup.
                for (Object obj : selected) {
                    int pos = (int) obj;
                    FileBrowserViewModel viewModel2 = browser.viewModel;
                    if (!viewModel2.rootDirs[pos].isDirectory()) {
                        temp2.add(browser.viewModel.rootDirs[pos].getAbsolutePath());
                    }
                }
                paths2 = temp2;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        final long[] ids_files = MediaUtils.getIdsForFilePaths(browser.getActivity(), paths2, 112);
        // When both lookups give null nothing is done, though true is still returned.
        if (!(ids_dir == null && ids_files == null)) {
            // Folder ids come first, then file ids. For example, 3 folder ids and 2 file ids give
            // a 5-slot array with the file ids starting at index 3.
            final long[] ids = new long[(ids_dir == null ? 0 : ids_dir.length) + (
                    ids_files == null ? 0 : ids_files.length)];
            if (ids_dir != null) {
                System.arraycopy(ids_dir, 0, ids, 0, ids_dir.length);
            }
            if (ids_files != null) {
                System.arraycopy(ids_files, 0, ids, ids_dir == null ? 0 : ids_dir.length,
                        ids_files.length);
            }
            if (item.getItemId() == R.id.action_merge) {
                ConfigEntry mediaLoader = CommonUtils.imageLoadConfig;
                // More than 20 ids shows the limit toast and sends nothing to merge.
                if (ids.length > 20) {
                    Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.limit_exeed),
                            Toast.LENGTH_LONG)
                            .show();
                } else {
                    ArrayList songs = new ArrayList();
                    for (int i = 0; i < ids.length; ++i) {
                        long id = ids[i];
                        SongInfo info = MediaUtils.getSongInfo(this.fragment.getContext(), id);
                        // Ids with no song info are dropped. Size is the length in KiB of the file
                        // at info.album, by integer division, so 1500 bytes give 1.
                        if (info == null) continue;
                        long size = new File(info.album).length() / 1024;
                        songs.add(new MediaItem(id, info.artist, info.title, info.album,
                                info.durationMs, size));
                    }
                    Object tmp_listener = this.fragment.listener;
                    // The listener is cast to MainActivity; when it is null the built list is not
                    // delivered.
                    if (tmp_listener != null) {
                        ((MainActivity) tmp_listener).addFilesToMerge(songs);
                    }
                }
            } else {
                // Other items go to the shared song-action handler with the combined ids and the
                // mode wrapped in an ActionModeFinisher.
                MediaUtils.onSongAction(this.fragment.getActivity(), ids, item.getItemId(),
                        new ActionModeFinisher(mode, 1));
            }
        }
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.action_mode_fragments, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        FileBrowserFragment fragment0 = this.fragment;
        FileBrowserViewModel viewModel = fragment0.viewModel;
        // Clearing actionMode makes row taps navigate again instead of toggling selection (see
        // FileClickListener).
        viewModel.actionMode = null;
        if (viewModel.selectedPositions != null) {
            viewModel.selectedPositions.clear();
            // All rows are redrawn so that no row still shows as selected.
            fragment0.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        boolean selected = true;
        try {
            CheckBox mCheckBox = (CheckBox) menu.findItem(R.id.action_selectall).getActionView();
            // The listener is detached before setChecked so the programmatic change does not fire
            // the select-all handler; it is reattached afterwards.
            mCheckBox.setOnCheckedChangeListener(null);
            // The checkbox mirrors needsTitleRefresh: it is checked only when that flag is true.
            if (!this.fragment.viewModel.needsTitleRefresh) {
                selected = false;
            }
            mCheckBox.setChecked(selected);
            mCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this, 2));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Returning false tells ActionMode that the menu was not changed.
        return false;
    }
}
