/*
 * A pull-to-refresh gesture reloads the fragment's current folder; loadFolder first flags any load
 * still running as cancelled.
 */
package file.browser;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final FileListFragment fragment;
	
	public FileRefreshListener(FileListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh() {
		FileListFragment f = fragment;
		f.loadFolder(f.folderPath);
	}
}
