/*
 * Lists the folder tab's current folder in the background: its sub-folders that hold media (or
 * any sub-folder when the tab includes all files) and its audio files, folders first, each group
 * by name. forceRefresh forgets the cached list of media folders first. The result becomes the
 * view model's outputFiles and the adapter's rows.
 */
package unnamed;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public final class DirectoryLoadTask extends AsyncTaskBase {
    public final AudioFileListFragment fragment;
    public final boolean isParentLevel;
    public final boolean forceRefresh;
    public final boolean scanOnly;
    public final boolean fullScan;

    public DirectoryLoadTask(AudioFileListFragment fragment, boolean isParentLevel, boolean forceRefresh, boolean scanOnly, boolean fullScan) {
        this.fragment = fragment;
        this.isParentLevel = isParentLevel;
        this.forceRefresh = forceRefresh;
        this.scanOnly = scanOnly;
        this.fullScan = fullScan;
    }

    public void start() {
        execute(new Void[0]);
    }

    @Override
    public void onPreExecute() {
        if (forceRefresh) {
            fragment.viewModel.pendingFiles = null;
        }
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        File dir = fragment.viewModel.outputFile;
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return new File[0];
        }
        ArrayList<File> folders = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        for (File child : children) {
            if (cancelled.get()) {
                return null;
            }
            if (child.isHidden()) {
                continue;
            }
            if (child.isDirectory()) {
                if (fragment.includeAllFiles || fragment.hasMediaInDirectory(child.getAbsolutePath())) {
                    folders.add(child);
                }
            } else if (AudioFileListFragment.hasAudioExtension(child.getName())) {
                files.add(child);
            }
        }
        Comparator<File> byName = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        folders.sort(byName);
        files.sort(byName);
        folders.addAll(files);
        // Row 0 stands for the parent folder ("..") while there is one: the tab's clicks
        // (DelegatingListener kind 11) read outputFiles by row.
        if (dir.getParentFile() != null) {
            folders.add(0, dir.getParentFile());
        }
        return folders.toArray(new File[0]);
    }

    @Override
    public void onPostExecute(Object result) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (result == null) {
            return;
        }
        File[] files = (File[]) result;
        fragment.viewModel.outputFiles = files;
        fragment.viewModel.enabled = fragment.viewModel.outputFile != null && fragment.viewModel.outputFile.getParent() != null;
        AppState.initialized = true;
        if (fragment.adapter != null) {
            fragment.adapter.files = files;
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
