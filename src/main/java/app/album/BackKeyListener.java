/*
 * Handles key presses for four fragments, choosing the behaviour by kind: 0 for AlbumFragment, 1
 * for FileListFragment, 2 for FinishFragment, and any other value for FileBrowserFragment. The
 * fragment is cast to the type its kind expects, so a mismatched pair throws ClassCastException on
 * the first key press. Every branch returns false for any key code other than 4, which lets that
 * key pass on.
 */
package app.album;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import audio.list.FinishFragment;

import app.filebrowser.FileBrowserFragment;
import app.filebrowser.FileBrowserViewModel;

import file.browser.FileListFragment;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class BackKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Fragment fragment;

    public BackKeyListener(Fragment fragment, int index) {
        this.kind = index;
        this.fragment = fragment;
    }

    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                if (keyEvent.getAction() == 0 && i == 4) {
                    ActionMode actionMode = ((AlbumFragment) this.fragment).viewModel.actionMode;
                }
                return false;
            case 1:
                FileListFragment fileListFragment = (FileListFragment) this.fragment;
                if (i != 4 || keyEvent.getAction() != 0) {
                    return false;
                } else {
                    // Returns whether a back-stack entry was popped, so with an empty stack the
                    // key passes on.
                    return fileListFragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            case 2:
                FinishFragment finishFragment = (FinishFragment) this.fragment;
                if (i == 4) {
                    if (keyEvent.getAction() == 0) {
                        finishFragment.getActivity().finish();
                    }
                    // All events of key code 4 are consumed, but only action 0 finishes the
                    // activity.
                    return true;
                } else {
                    return false;
                }
            default:
                boolean up = false;
                if (i != 4) {
                    return false;
                } else {
                    if (keyEvent.getAction() == 0) {
                        FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) this.fragment;
                        try {
                            if (fileBrowserFragment.getActivity() instanceof MainActivity) {
                                FileBrowserViewModel fileBrowserViewModel = fileBrowserFragment.viewModel;
                                if (fileBrowserViewModel.actionMode == null) {
                                    if (!fileBrowserViewModel.canGoUp) {
                                        // The key passes on only when the browser sits in
                                        // MainActivity with no selection mode and cannot go up.
                                        // Every other key-4 case is consumed, even when an
                                        // exception was caught.
                                        return false;
                                    } else {
                                        fileBrowserFragment.goUp(up);
                                    }
                                }
                            }
                        } catch (Exception e10) {
                            e10.printStackTrace();
                        }
                    }
                    return true;
                }
        }
    }
}
