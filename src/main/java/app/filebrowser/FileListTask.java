/*
 * Lists the fragment's current directory in the background and gives the result to the list
 * adapter. A readable folder is kept if it is visible, has no .nomedia marker, lies outside /proc,
 * /sys and /dev, and the fragment counts it as a media folder. A file is kept only if it has a
 * supported extension. Folders come before files, both sorted with one comparator, and a "..."
 * parent row goes on top while going up is allowed. On the main thread the result replaces the
 * view model's listing, with the scroll position kept if requested.
 */
package app.filebrowser;

import android.view.View;

import audio.list.FileListAdapter;

import tasks.BackgroundTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class FileListTask extends BackgroundTask {
    public final FileBrowserFragment fragment;
    public final boolean clearSelection;
    public final boolean keepScroll;
    public final boolean hasParent;
    public final boolean includeRoots;

    /**
     * clear drops the view model's mediaDirs on success and scroll keeps the scroll position.
     * parent and roots decide what an empty listing falls back to.
     */
    public FileListTask(final FileBrowserFragment browser, final boolean clear, final boolean scroll,
                 final boolean parent, final boolean roots) {
        this.fragment = browser;
        this.clearSelection = clear;
        this.keepScroll = scroll;
        this.hasParent = parent;
        this.includeRoots = roots;
    }

    @Override
    public final Object doInBackground(final Object... arguments) {
        // cancelled is checked at the start and again for each file, so a stopped load returns
        // null quickly.
        if (this.cancelled) return null;
        try {
            File[] files = this.fragment.viewModel.currentDir.listFiles();
            ArrayList songs = new ArrayList();
            ArrayList dirs = new ArrayList();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (this.cancelled) return null;
                    if (file.canRead()) {
                        if (file.isDirectory()) {
                            try {
                                // The isHidden and .nomedia checks skip the folder. If these
                                // checks throw, the remaining filters are skipped too, but the
                                // folder still has to pass the media-folder check.
                                if (file.isHidden()) continue;
                                String absolutePath = file.getAbsolutePath();
                                if (new File(absolutePath + "/.nomedia").exists()) continue;
                                if (absolutePath.startsWith("/proc/")) continue;
                                if (absolutePath.startsWith("/sys/")) continue;
                                if (absolutePath.startsWith("/dev/")) continue;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (this.fragment.isInMediaFolder(file.getAbsolutePath())) {
                                dirs.add(file);
                            }
                        } else if (FileBrowserFragment.isSupportedExtension(file.getName())) {
                            songs.add(file);
                        }
                    }
                }
            }
            com.google.gson.internal.f_2 filecomparator = new com.google.gson.internal.f_2(6);
            Collections.sort(songs, filecomparator);
            Collections.sort(dirs, filecomparator);
            // Inserting dirs at index 0 puts every folder before every file.
            songs.addAll(0, dirs);
            // An empty listing always resets to root. With parent set, roots adds the storage
            // roots; without roots, going up is turned off.
            if (songs.isEmpty()) {
                this.fragment.resetToRoot();
                if (this.hasParent) {
                    if (this.includeRoots) {

                        songs.addAll(this.fragment.getStorageRoots());
                    } else {
                        this.fragment.viewModel.canGoUp = false;
                    }
                }
            }
            // The "..." entry stands for going up one level.
            if (this.fragment.viewModel.canGoUp) {
                // This row is added after the empty check, so an empty folder with canGoUp set
                // still yields a one-row listing.
                songs.add(0, new File("..."));
            }
            // An empty list returns null, which onPostExecute ignores.
            if (!songs.isEmpty()) {
                File[] result = new File[songs.size()];
                return songs.toArray(result);
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Object result) {
        View progress_bar = this.fragment.progressBar;
        // The progress bar is hidden even when the result is dropped.
        if (progress_bar != null) {
            progress_bar.setVisibility(View.GONE);
        }
        if (!this.cancelled && result != null) {
            try {
                if (this.clearSelection && this.fragment.viewModel.mediaDirs != null) {
                    this.fragment.viewModel.mediaDirs.clear();
                    this.fragment.viewModel.mediaDirs = null;
                }
                int index1 = -1;
                int top = -1;
                if (this.keepScroll) {
                    try {
                        index1 = this.fragment.layoutManager.findFirstVisibleItemPosition();
                        top = 0;
                        View topView = this.fragment.recyclerView.getChildAt(0);
                        if (topView != null) {
                            // top is the first visible row's offset from the padded top edge. For
                            // example, a row at 40 px with 16 px padding gives 24.
                            top = topView.getTop() - this.fragment.recyclerView.getPaddingTop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        top = -1;
                    }
                }
                this.fragment.viewModel.rootDirs = (File[]) result;
                FileBrowserFragment.checkStoredPath(this.fragment);
                FileBrowserFragment.checkStoredPath(this.fragment);
                FileListAdapter adapter = this.fragment.adapter;
                adapter.files = this.fragment.viewModel.rootDirs;
                adapter.selectedPositions = this.fragment.viewModel.selectedPositions;
                adapter.notifyDataSetChanged();
                // The position is restored only when keepScroll is set and a first visible index
                // was read.
                if (this.keepScroll && index1 != -1) {
                    this.fragment.layoutManager.scrollToPositionWithOffset(index1, top);
                }
                // loaded is set only after the adapter holds the new listing.
                this.fragment.loadState.loaded = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
