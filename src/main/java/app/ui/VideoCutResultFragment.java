/*
 * Shows a list whose adapter reads the two lists of a fragment-scoped ResultViewModel, with
 * cacheDir taken from AppConstants.getTrimmedDir(). A LoadTask starts when the view is created
 * unless ViewState.loaded is set, and again on the filedel and fileren messages. Each new start
 * first flags the running task as cancelled, and onDestroyView does the same. The close button
 * dismisses the fragment through ActionClickListener event 0.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.RecyclerViewHelper;
import app.audio.browse.LoadTask;
import base.BaseFragment;
import app.task.BackgroundTask;
import app.ui3.WrapperListener;
import app.util.AppConstants;

import audio.list.EditorAdapter;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.greenrobot.eventbus.ThreadMode;

public class VideoCutResultFragment extends BaseFragment {
    public EditorAdapter resultAdapter;
    public LoadTask currentTask;
    public ResultViewModel resultViewModel;
    public File cacheDir;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the lists survive configuration changes and are the same
        // objects the adapter receives in onCreateView.
        this.resultViewModel = new ViewModelProvider(this).get(ResultViewModel.class);
        this.getContext();
        this.cacheDir = AppConstants.getTrimmedDir();
    }

    @Override
    public final
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmnt_vidcut_result, container, false);

        (view.findViewById(R.id.close)).setOnClickListener(new ActionClickListener(this, 0));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_ordr);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.resultAdapter = new EditorAdapter(this.getContext(),
                resultViewModel.selectedItems, resultViewModel.items, null);
        recyclerView.setAdapter(this.resultAdapter);
        // Attaches the helper to the list and sets a WrapperListener with selector 3 as its file
        // listener.
        RecyclerViewHelper.attach(recyclerView).fileListener = new WrapperListener(this, 3);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        BackgroundTask task = this.currentTask;
        // Only a task whose status is other than 3 is flagged, and currentTask is cleared only in
        // that case.
        if (task != null && task.status != 3) {
            task.cancelled = true;
            this.currentTask = null;
        }
    }

    @l5.l_2(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(String message) {
        // Only the filedel and fileren messages trigger a reload; null and any other string are
        // ignored.
        if (message != null && (message.equals("filedel") || message.equals("fileren"))) {
            BackgroundTask task = this.currentTask;
            if (task != null && task.status != 3) {
                task.cancelled = true;
            }
            // The previous task is flagged before this fresh task replaces it and starts
            // immediately.
            this.currentTask = new LoadTask(this, 2);
            this.currentTask.execute(null);
        }

    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!ViewState.loaded) {
            BackgroundTask task = this.currentTask;
            if (task != null && task.status != 3) {
                task.cancelled = true;
            }
            this.currentTask = new LoadTask(this, 2);
            this.currentTask.execute(null);
        }
    }
}
