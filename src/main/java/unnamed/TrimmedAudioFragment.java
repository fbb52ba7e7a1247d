package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

/**
 * The saved files: the app's output folder listed by MediaLoaderTask mode 8, which fills
 * fileAdapter and marks the view model loaded. Shown as "trimmed_audio" from the cutter's menu
 * and post-save sheet.
 */
public class TrimmedAudioFragment extends Fragment {

    public FileListViewModel viewModel;
    public ActionModeState fileAdapter;
    public MediaLoaderTask loadTask;
    public File storageDir;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storageDir = FragmentUtils.outputDirectory(true);
        viewModel = new ViewModelProvider(this).get(FileListViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492957, viewGroup, false);
        RecyclerView recyclerView = inflate.findViewById(2131297215);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fileAdapter = new ActionModeState(getContext(), viewModel.itemList, viewModel.itemState, null);
        recyclerView.setAdapter(fileAdapter);
        return inflate;
    }

    public final void reloadFiles() {
        MediaLoaderTask task = loadTask;
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
        }
        loadTask = new MediaLoaderTask(this, (byte) 8);
        loadTask.execute(new String[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        reloadFiles();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MediaLoaderTask task = loadTask;
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
            loadTask = null;
        }
    }
}
