/*
 * Lists the files of a folder in a RecyclerView backed by a ViewModel's list. A FileLoadTask loads
 * the folder in the background and hands its result to setFiles. A new load replaces any
 * unfinished one, onDestroy and onDestroyView cancel running work, and main-thread "filedel" and
 * "fileren" events trigger a reload.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpectrumListFragment extends BaseListFragment {

    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public String folderPath;
    public int sortMode;
    public FileLoadTask loadTask;
    public FileListViewModel viewModel;

    public final TaggedDelegate resultCallback =
            new TaggedDelegate(this, (byte) 22);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModel 초기화
        viewModel = new ViewModelProvider(this).get(FileListViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492955, container, false);

        recyclerView = view.findViewById(2131297242);
        // The adapter shares viewModel.files, so setFiles updates it by changing that list in
        // place.
        adapter = new VideoListAdapter(requireContext(), viewModel.files);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerHelper.of(recyclerView).onItemClickListener = new EditorBridge(this);
        RecyclerHelper.of(recyclerView).onItemLongClickListener = new EditorBridge(this);
        swipeRefresh = view.findViewById(2131297352);
        swipeRefresh.setOnRefreshListener(new EditorController(this));
        recyclerView.setAdapter(adapter);

        // Reads the folder path and sort mode from the arguments; loadFolder later uses
        // folderPath.
        folderPath = getArguments().getString("folpath");
        sortMode = getArguments().getInt(FragmentUtils.sortModeKey);

        return view;
    }

    @Override
    public final void onDestroy() {
        cancelLoad();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        cancelLoad();
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The first load is skipped when the load state asks for it.
        if (!options.lazyLoad) {
            loadFolder(folderPath);
        }
        // A selection mode that was active is restarted through the host activity with
        // resultCallback.
        if (viewModel.selectionMode != null) {
            viewModel.selectionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(resultCallback);
            ImageUtils.applyWindowBackground(getActivity());
        }
        ComponentActivity activity = getActivity();
        if (activity != null) {
            // Registers a MenuActionHandler together with the view owner.
            activity.addMenuProvider(
                    new MenuActionHandler(this, (byte) 4),
                    getViewLifecycleOwner());
        }
    }

    /**
     * Cancels an unfinished earlier task so only the newest result arrives; a fresh task is made
     * on every call.
     */
    public final void loadFolder(String path) {
        FileLoadTask task = loadTask;
        if (task != null && task.getState() != TaskState.FINISHED) {
            loadTask.cancel();
        }
        loadTask = new FileLoadTask(this);
        loadTask.execute(new String[]{path});
    }

    public final void setFiles(ArrayList result) {
        try {
            // Results that arrive before the views exist are dropped; the list is cleared and
            // refilled before the adapter refreshes.
            if (recyclerView != null && adapter != null) {
                viewModel.files.clear();
                viewModel.files.addAll(result);
                adapter.refresh();
            }
        } catch (Exception e) {
            // Failures are only printed, so a failed update leaves the list as it was.
            e.printStackTrace();
        }
    }

    public final void cancelLoad() {
        FileLoadTask task = loadTask;
        // loadTask is cleared only when it was cancelled here; a finished task stays referenced.
        if (task != null && task.getState() != TaskState.FINISHED) {
            loadTask.cancel();
            loadTask = null;
        }
        if (adapter != null) {
            VideoListAdapter.cancelPending();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Reloads only after a delete or rename, and only once ImageUtils.isFinished accepts the
        // current task.
        if (event != null && ImageUtils.isFinished(loadTask)) {
            if (event.equals("filedel") || event.equals("fileren")) {
                loadFolder(folderPath);
            }
        }
    }
}
