/*
 * Loads a folder's media in two passes off the main thread. A quick search for videos is posted to
 * the main thread at once. Then, unless cancelled, a fuller collection runs and is returned only
 * when its size differs from the first pass, and onPostExecute shows it.
 */
package file.browser;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.async.AppExecutors;
import app.task.BackgroundTask;
import app.media.files.MediaFiles;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

public final class FileLoadTask extends BackgroundTask {
	/**
	 * True until a full scan matches the first pass; onPreExecute and onPostExecute reset it.
	 */
	public boolean refreshPending = true;
	public final FileListFragment fragment;
	
	public FileLoadTask(FileListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final Object doInBackground(Object[] objects) {
		int count = 0;
		FileListFragment fr = fragment;
		String[] paths = (String[])objects;
		
		try {
			ArrayList<MediaWrapper> list = MediaFiles.findVideosInFolders(FileLoadTask.this, fr.getContext(), new String[]{paths[0]});
			
			if (list != null) {
				ArrayList[] arr = new ArrayList[]{list};
				AppExecutors.instance.mainHandler.post(() -> {
					FileListFragment f = FileLoadTask.this.fragment;
					FileListFragment.showList(f, (ArrayList) arr[0]);
				});
				count = list.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// only a full scan that differs from the first result is returned
		ArrayList<MediaWrapper> result = null;
		if (!cancelled) {
			try {
				ArrayList<MediaWrapper> allItems = MediaFiles.collectMediaFiles(FileLoadTask.this, fr.getContext(), new String[]{paths[0]}, 5);
				// With 12 items from the quick pass and 12 from the full scan, nothing is returned
				// and the list is not redrawn; 15 items would replace it.
				if (allItems != null && count == allItems.size()) refreshPending = false;
				else result = allItems;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public final void onPostExecute(Object objects) {
		ArrayList<MediaWrapper> list = (ArrayList<MediaWrapper>) objects;
		FileListFragment fr = fragment;
		try {
			// A task that was replaced or torn down must not touch the fragment, so it stops here.
			if (cancelled) return;
			SwipeRefreshLayout l = fr.refreshLayout;
			if (l != null) l.setRefreshing(false);
			if (refreshPending) FileListFragment.showList(fr, list);
			refreshPending = true;
			fr.loadState.loaded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onPreExecute() {
		refreshPending = true;
	}
}
