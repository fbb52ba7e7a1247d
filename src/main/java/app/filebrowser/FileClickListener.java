/*
 * Reacts to a tap on a row of the file browser list. Outside selection mode the tap goes up a
 * level, opens a folder by making it the current directory and reloading, or posts a task for a
 * file. Inside selection mode it toggles that row and redraws only it.
 */
package app.filebrowser;

import android.os.Handler;

import app.ads.OnItemClickListener;
import app.callbacks.ProgressTask;
import audio.list.FileListAdapter;

import java.io.File;

public final class FileClickListener implements OnItemClickListener {
    public final FileBrowserFragment browser;

    public FileClickListener(final FileBrowserFragment browser) {
        this.browser = browser;
    }

    @Override
    public final void onItemClick(final int position) {
        // The listener itself is the lock, so taps handled through this instance do not
        // interleave.
        synchronized (this) {
            FileBrowserFragment browser0 = this.browser;
            if (browser0.viewModel.actionMode == null) {
                // The first row is the parent entry when going up is possible.
                if (browser0.viewModel.canGoUp && position == 0) {
                    browser0.goUp(true);
                } else {
                    try {
                        File[] rootDirs = this.browser.viewModel.rootDirs;
                        if (rootDirs == null) {
                            return;
                        } else if (rootDirs.length >= 1) {
                            // A position past the end of the array throws, and the exception is
                            // caught below, so that tap does nothing.
                            if (rootDirs[position].isDirectory()) {
                                FileBrowserFragment browser1 = this.browser;
                                FileBrowserViewModel viewModel = browser1.viewModel;
                                viewModel.currentDir = viewModel.rootDirs[position];
                                // canGoUp is set so the new listing gets a parent row at position
                                // 0.
                                viewModel.canGoUp = true;
                                browser1.startLoad(false, false, false, false);
                            } else {
                                // Files are handled by a ProgressTask posted to a Handler on the
                                // current thread, so it runs after this click returns.
                                new Handler().post(new ProgressTask(this, position, 3));
                            }
                        }
                    } catch (final Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } else {
                FileBrowserFragment.toggleSelection(browser0, position);
                ((FileListAdapter) this.browser.recyclerView.getAdapter()).notifyItemChanged(position);
            }
        }
    }
}
