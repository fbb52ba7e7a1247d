/*
 * Shows the media files of one folder in a swipe-to-refresh list. The folder path and mode come
 * from the arguments. loadFolder runs a FileLoadTask whose results replace the view model's items
 * in place, and since the adapter was built on that same list, updates reach the screen. Swipe
 * refresh and file delete or rename events reload the folder, and an action mode kept in the view
 * model is restarted when the view is rebuilt.
 */
package file.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuHost;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.RecyclerViewHelper;
import app.album.BackKeyListener;
import app.album.OptionsMenuProvider;
import app.task.BackgroundTask;
import app.base.BaseFragment;
import app.core.ActivityCallback;
import app.event.Subscribe;
import app.util.AppConstants;
import app.util.CommonUtils;
import app.videolist.VideoListAdapter;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

import org.greenrobot.eventbus.ThreadMode;

public class FileListFragment extends BaseFragment {
	public RecyclerView recyclerView;
	
	public VideoListAdapter adapter;
	public final ActionModeCallback actionModeCallback;
	public FileListViewModel viewModel;
	public String folderPath;
	public SwipeRefreshLayout refreshLayout;
	/**
	 * Newest load task; older ones are flagged cancelled when replaced.
	 */
	public FileLoadTask fileTask;
	public int viewMode;
	
	public FileListFragment() {
		this.actionModeCallback = new ActionModeCallback(this);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewModelProvider provider = new ViewModelProvider(this);
		// The view model must exist before onCreateView, which hands its item list to the adapter.
		this.viewModel = provider.get(FileListViewModel.class);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);
		recyclerView = v.findViewById(R.id.rv);
		adapter = new VideoListAdapter(requireContext(), viewModel.items);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		RecyclerViewHelper rh = RecyclerViewHelper.attach(recyclerView);
		rh.listener = new ActivityCallback(this, 13);
		refreshLayout = v.findViewById(R.id.swiperefresh);
		refreshLayout.setOnRefreshListener(new FileRefreshListener(this));
		
		recyclerView.setAdapter(adapter);
		Bundle args = getArguments();
		// Arguments are required: a missing bundle makes these reads throw.
		folderPath = args.getString("folpath");
		viewMode = args.getInt(AppConstants.KEY_MODE);
		
		// Taking focus lets the back-key listener receive key events.
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		v.setOnKeyListener(new BackKeyListener(this, 1));
		return v;
	}
	
	@Override
	public final void onDestroy() {
		BackgroundTask task = fileTask;
		// A task whose status is not 3 is flagged cancelled so its onPostExecute leaves this
		// fragment alone; the view teardown below does the same.
		if (task != null && task.status != 3) {
			task.cancelled = true;
			fileTask = null;
		}
		if (adapter != null) VideoListAdapter.cancelThumbnailTasks();
		super.onDestroy();
	}
	
	@Override
	public final void onDestroyView() {
		BackgroundTask task = fileTask;
		if (task != null && task.status != 3) {
			task.cancelled = true;
			fileTask = null;
		}
		if (adapter != null) VideoListAdapter.cancelThumbnailTasks();
		super.onDestroyView();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(String msg) {
		// Reloads only for the delete and rename messages, and only when
		// CommonUtils.isPlayerPlaying returns true for the current task.
		if (msg != null && CommonUtils.isPlayerPlaying(fileTask)) {
			if (msg.equals("filedel") || msg.equals("fileren"))
				loadFolder(folderPath);
		}
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// loadState.loaded is set by FileLoadTask after a finished load, so a rebuilt view reuses
		// the kept items instead of scanning again.
		if (!loadState.loaded) loadFolder(folderPath);
		FileListViewModel vm = viewModel;
		if (vm.actionMode != null) {
			// A new action mode is started and stored back, with the bar tinted to match.
			vm.actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
			CommonUtils.tintActionModeBar(getActivity());
		}
		MenuHost mh = getActivity();
		if (mh != null) mh.addMenuProvider(new OptionsMenuProvider(this, 1), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
	}
	
	/**
	 * Replaces the items in place and asks the adapter to load their info; does nothing when the
	 * view is not built, and any exception is only printed.
	 */
	public static void showList(FileListFragment fr, ArrayList<MediaWrapper> list) {
		try {
			if (fr.recyclerView != null && fr.adapter != null) {
				fr.viewModel.items.clear();
				fr.viewModel.items.addAll(list);
				fr.adapter.loadVideoInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void loadFolder(String folPath) {
		BackgroundTask task = fileTask;
		if (task != null && task.status != 3) task.cancelled = true;
		fileTask = new FileLoadTask(this);
		fileTask.execute(new String[]{folPath});
	}
}
