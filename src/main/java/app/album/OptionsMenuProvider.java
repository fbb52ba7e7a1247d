/*
 * Supplies the options menu for two fragments, chosen by kind: 0 inflates video_folder for
 * AlbumFragment, and any other value inflates video_list for FileListFragment. Choosing a sort
 * item stores a sort code through AppUtils.saveSortOrder and then reloads the list. In the album
 * menu, the search item opens ActivityVideoSearch instead. An id that the branch does not know
 * returns false, leaving the item to other handlers.
 */
package app.album;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import base.BaseFragment;

import file.browser.FileListFragment;

import app.media.util.AppUtils;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoSearch;

public final class OptionsMenuProvider implements MenuProvider {
    public final int kind;
    public final BaseFragment fragment;

    public OptionsMenuProvider(BaseFragment baseFragment, int index) {
        this.kind = index;
        this.fragment = baseFragment;
    }

    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (this.kind) {
            case 0:
                menuInflater.inflate(R.menu.video_folder, menu);
                return;
            default:
                menuInflater.inflate(R.menu.video_list, menu);
                return;
        }
    }

    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Stays true unless no branch matches the item id.
        boolean handled = true;
        switch (this.kind) {
            case 0:
                AlbumFragment albumFragment = (AlbumFragment) this.fragment;
                if (menuItem.getItemId() == R.id.action_search) {
                    Intent intent = new Intent(albumFragment.getContext(), ActivityVideoSearch.class);
                    intent.setFlags(65536);
                    albumFragment.startActivity(intent);
                } else if (menuItem.getItemId() == R.id.action_name) {
                    // The album sort codes are 100, 104 and 102 with second argument 4. The file
                    // list uses 106 to 112 with 5.
                    AppUtils.saveSortOrder(albumFragment.getActivity(), 100, 4);
                    // reload cancels any running load before starting a new one.
                    albumFragment.reload();
                } else if (menuItem.getItemId() == R.id.action_count) {
                    AppUtils.saveSortOrder(albumFragment.getActivity(), 104, 4);
                    albumFragment.reload();
                } else if (menuItem.getItemId() == R.id.action_date) {
                    AppUtils.saveSortOrder(albumFragment.getActivity(), 102, 4);
                    albumFragment.reload();
                } else {
                    handled = false;
                }
                return handled;
            default:
                // This cast assumes that any kind other than 0 was built with a FileListFragment.
                FileListFragment fileListFragment = (FileListFragment) this.fragment;
                if (menuItem.getItemId() == R.id.action_name) {
                    AppUtils.saveSortOrder(fileListFragment.getActivity(), 106, 5);
                    // Reloads the folder currently shown, taken from folderPath.
                    fileListFragment.loadFolder(fileListFragment.folderPath);
                } else if (menuItem.getItemId() == R.id.action_date) {
                    AppUtils.saveSortOrder(fileListFragment.getActivity(), 108, 5);
                    fileListFragment.loadFolder(fileListFragment.folderPath);
                } else if (menuItem.getItemId() == R.id.action_size) {
                    AppUtils.saveSortOrder(fileListFragment.getActivity(), 110, 5);
                    fileListFragment.loadFolder(fileListFragment.folderPath);
                } else if (menuItem.getItemId() == R.id.action_location) {
                    AppUtils.saveSortOrder(fileListFragment.getActivity(), 112, 5);
                    fileListFragment.loadFolder(fileListFragment.folderPath);
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}
