/*
 * A fragment that shows result files in a RecyclerView, backed by the ResultViewModel's lists, and
 * reloads them through a LoadTask. onCreate must run before onCreateView, because the adapter is
 * built from the view model's lists. onViewCreated and the "filedel"/"fileren" events each flag
 * any unfinished LoadTask as cancelled before starting a new one, and onDestroyView cancels it
 * too.
 */
package app.result;

import app.ads.RecyclerViewHelper;
import app.audio.browse.LoadTask;
import app.ui.ActionClickListener;
import app.ui3.WrapperListener;
import app.util.AppConstants;

import audio.list.EditorAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;

import task.BackgroundTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseFragment;

public class VideoCutResultFragment extends BaseFragment {

    public ResultViewModel viewModel;

    public EditorAdapter adapter;

    public File outputDir;

    public LoadTask pendingLoad;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext();
        outputDir = AppConstants.getMergedDir();
        viewModel = new ViewModelProvider(this).get(ResultViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragmnt_vidcut_result, container, false);
        root.findViewById(R.id.close).setOnClickListener(new ActionClickListener(this, 7));
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view_ordr);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EditorAdapter(getContext(), viewModel.files, viewModel.selectedFiles, null);
        recyclerView.setAdapter(adapter);
        RecyclerViewHelper.attach(recyclerView).listener = new WrapperListener(this, 27);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        BackgroundTask task = pendingLoad;
        // A task in state 3 is left alone. Any other task is flagged cancelled and the reference
        // is cleared, so later code sees no pending load.
        if (task != null && task.state != 3) {
            task.cancelled = true;
            pendingLoad = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Only delete and rename messages trigger a reload; any other string, or null, is ignored.
        if (event != null && (event.equals("filedel") || event.equals("fileren"))) {
            BackgroundTask req = pendingLoad;
            if (req != null && req.state != 3) {
                req.cancelled = true;
            }
            // The old task is flagged cancelled but not waited for, so it may still be running
            // while the new one starts.
            pendingLoad = new LoadTask(this, 8);
            pendingLoad.execute(null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When skipLoad is set, no initial load is started, and any existing pendingLoad keeps its
        // current state.
        if (VideoCutState.skipLoad) return;
        BackgroundTask task = pendingLoad;
        if (task != null && task.state != 3) {
            task.cancelled = true;
        }
        pendingLoad = new LoadTask(this, 8);
        pendingLoad.execute(null);
    }
}
