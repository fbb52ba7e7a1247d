/*
 * Fragment listing files from the output directory: onCreate sets the directory and view model,
 * onCreateView binds a list adapter to the view model's items, and reloadFiles starts a background
 * loader. Loading starts when the view is created unless lazy loading is on, and again whenever a
 * "filedel" or "fileren" string arrives on the event bus's main thread.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileListFragment2 extends BaseListFragment {

    public FileListViewModel viewModel;
    public ActionModeState fileAdapter;
    public MediaLoaderTask loadTask;
    public File storageDir;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved before any view exists, so the loader started from onViewCreated can use it.
        storageDir = FragmentUtils.outputDirectory(true);
        viewModel = new ViewModelProvider(this).get(FileListViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492957, viewGroup, false);
        inflate.findViewById(2131296634).setOnClickListener(new ClickDispatcher(this, (byte) 7));
        RecyclerView recyclerView = inflate.findViewById(2131297215);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares the view model's list and state objects, so the loader's updates
        // reach the list.
        fileAdapter = new ActionModeState(getContext(), viewModel.itemList, viewModel.itemState, null);
        recyclerView.setAdapter(fileAdapter);
        // Item clicks go through a handler that holds a reference back to this fragment.
        RecyclerHelper.of(recyclerView).onItemClickListener = new DelegatingHandler(this, (byte) 12);
        return inflate;
    }

    public final void reloadFiles() {
        MediaLoaderTask loadMusicHelper = loadTask;
        // A loader still running is cancelled before the new one starts, so only one load updates
        // the list at a time.
        if (loadMusicHelper != null && loadMusicHelper.getStatus() != TaskState.FINISHED) {
            loadTask.cancel();
        }
        loadTask = new MediaLoaderTask(this, (byte) 4);
        loadTask.execute(new String[0]);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MediaLoaderTask loadMusicHelper = loadTask;
        // The field is cleared only when a running task was cancelled; a finished task stays
        // referenced.
        if (loadMusicHelper != null && loadMusicHelper.getStatus() != TaskState.FINISHED) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // When lazy loading is on, nothing loads here and some other caller must call reloadFiles.
        if (!options.lazyLoad) {
            reloadFiles();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Other strings on the bus are ignored; a null message is checked first, so it does not
        // throw.
        if (message != null && (message.equals("filedel") || message.equals("fileren"))) {
            reloadFiles();
        }
    }
}
