/*
 * Fragment that lists files with a progress bar and empty-state text, and needs the host
 * MainActivity for its adapter. It keeps the activity between onAttach and onDetach, creates the
 * view model and output directory in onCreate, and reloads through a background loader when its
 * view is created (unless lazy loading is on) or when a "filedel" or "fileren" string arrives on
 * the event bus.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressFileFragment extends BaseListFragment {
    public ProgressListViewModel viewModel;
    public ActionModeState fileAdapter;
    public TextView emptyView;
    public ProgressBar progressBar;
    public MediaLoaderTask loadTask;
    public MainActivity activity;
    public File storageDir;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host of another type is passed to the checker and the field stays null.
        try {
            activity = (MainActivity) context;
        } catch (ClassCastException e) {
            ContextChecker.onInvalidContext(context);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ProgressListViewModel.class);
        storageDir = FragmentUtils.outputDirectory(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492951, viewGroup, false);
        emptyView = inflate.findViewById(2131297492);
        RecyclerView recyclerView = inflate.findViewById(2131297242);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The activity may be null here if the host was not a MainActivity.
        fileAdapter = new ActionModeState(getContext(), viewModel.itemList, viewModel.itemState, activity);
        recyclerView.setAdapter(fileAdapter);
        // Kept in a field with the empty view so the loader can show them.
        progressBar = inflate.findViewById(2131297171);
        return inflate;
    }

    public final void reloadFiles() {
        MediaLoaderTask loadMusicHelper = loadTask;
        // A running loader is cancelled first, so results from an old load do not overwrite a
        // newer one.
        if (loadMusicHelper != null && loadMusicHelper.getStatus() != TaskState.FINISHED) {
            loadTask.cancel();
        }
        loadTask = new MediaLoaderTask(this, (byte) 7);
        loadTask.execute(new String[0]);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once detached.
        activity = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MediaLoaderTask loadMusicHelper = loadTask;
        // Only a loader still running is cancelled and dropped.
        if (loadMusicHelper != null && loadMusicHelper.getStatus() != TaskState.FINISHED) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // With lazy loading on, files are not loaded here.
        if (!options.lazyLoad) {
            reloadFiles();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Null and other strings are ignored.
        if (message != null && (message.equals("filedel") || message.equals("fileren"))) {
            reloadFiles();
        }
    }
}
