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
 * The trimmed videos: the folder ActivityConvert writes them to (Movies/MP3cutter/Video), listed
 * by MediaLoaderTask mode 2, which fills adapter and marks the view model loaded. ActivityConvert
 * shows it as "playlistfrag" after a video trim (operation 681), as it shows TrimmedAudioFragment
 * after an audio export.
 */
public class TrimmedVideoFragment extends Fragment {

    public FileListViewModel viewModel;
    public VideoListAdapter adapter;
    public MediaLoaderTask loadTask;
    public File storageDir;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storageDir = new File(ImageUtils.getPublicDirectory(113, "MP3cutter/Video"));
        viewModel = new ViewModelProvider(this).get(FileListViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492957, viewGroup, false);
        RecyclerView recyclerView = inflate.findViewById(2131297215);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoListAdapter(requireContext(), viewModel.files);
        recyclerView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        MediaLoaderTask task = loadTask;
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
        }
        loadTask = new MediaLoaderTask(this, (byte) 2);
        loadTask.execute(new String[]{storageDir.getAbsolutePath()});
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
