/*
 * Shows a list of media items held by a SearchViewModel and keeps it current through two
 * MediaLoadTask jobs. A mode-0 task starts from onViewCreated when loadState.loaded is false, and
 * a mode-1 task starts from search with a filter string. The adapter is built over the view
 * model's filtered list. The view model's query is run again when a "filedel" or "fileren" event
 * arrives on the main thread. Tasks are stopped by setting their cancelled flag, and cancelTasks
 * runs from both onDestroyView and onDestroy.
 */
package mp3.cutter.ringtone.maker.trimmer.video.frg_srch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.view.MenuHost;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.videolist.VideoListAdapter;

import org.greenrobot.eventbus.Subscribe;

import search.MediaLoadTask;
import search.SearchMenuProvider;
import search.SearchViewModel;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.RecyclerHelper;

import base.BaseFragment;

import app.util.CommonUtils;

import search.VideoItemClickListener;

public class FragmentSearch extends BaseFragment {

    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SearchViewModel viewModel;
    /**
     * Each field holds the latest task of its kind; a task whose status is 3 is left alone by
     * every cancel check.
     */
    public MediaLoadTask loadTask, searchTask;

    /**
     * An unfinished earlier search is flagged cancelled before a new mode-1 task replaces it in
     * searchTask, so the fragment tracks only the newest search; the filter is the task's single
     * argument.
     */
    public final void search(String filter) {
        if (searchTask != null && searchTask.status != 3) {
            searchTask.cancelled = true;
        }
        searchTask = new MediaLoadTask(this, 1);
        searchTask.execute(new String[]{filter});
    }

    /**
     * Both onDestroyView and onDestroy call this, so the second call finds the fields null or the
     * tasks at status 3. A task with status 3 stays referenced because only unfinished tasks are
     * nulled.
     */
    public final void cancelTasks() {
        if (loadTask != null && loadTask.status != 3) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        if (searchTask != null && searchTask.status != 3) {
            searchTask.cancelled = true;
            searchTask = null;
        }
        if (adapter != null) {
            // cancelPendingTasks is static, so the adapter check only gates it on a list having
            // been built in this fragment.
            VideoListAdapter.cancelPendingTasks();
        }
    }

    // Create view model.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the filtered list and the query outlive the view being
        // destroyed and rebuilt.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_album, viewGroup, false);
        progressBar = inflate.findViewById(R.id.progressBar);
        recyclerView = inflate.findViewById(R.id.rv);
        // Set views from view model.
        ArrayList list = viewModel.filtered;
        Context context = requireContext();
        // The adapter gets the view model's own filtered list rather than a new one, so the list
        // kept across view rebuilds is the one shown.
        adapter = new VideoListAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerHelper recyclerViewHelper = RecyclerHelper.of(recyclerView);
        VideoItemClickListener wrapperListener = new VideoItemClickListener(this);
        // Row clicks are routed through the RecyclerHelper bound to this RecyclerView, with the
        // fragment handed to VideoItemClickListener.
        recyclerViewHelper.onItemClickListener = wrapperListener;
        recyclerView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        cancelTasks();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        cancelTasks();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // A switch on a null String throws NullPointerException, so null events are dropped before
        // the switch.
        if (event == null) return;
        // The search is rerun only when CommonUtils.isPlayerPlaying reports true for the load task
        // and the view model holds a query; any other event string falls through and does nothing.
        boolean playing = CommonUtils.isPlayerPlaying(loadTask);
        if (playing) {
            switch (event) {
                case "filedel":
                case "fileren":
                    String query = viewModel.query;
                    if (query != null) {
                        search(query);
                    }
                    break;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // viewModel.sortMode is used as an adapter position: 0 or more refreshes that one row
            // on each resume, and a negative value refreshes nothing.
            int index = viewModel.sortMode;
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load the list unless it is already loaded.
        if (!loadState.loaded) {
            // Cancel the previous load task.
            if (loadTask != null && loadTask.status != 3) {
                loadTask.cancelled = true;
            }
            loadTask = new MediaLoadTask(this, 0);
            loadTask.execute(null);
        }
        MenuHost activity = getActivity();
        if (activity != null) {
            // Bound to the view lifecycle owner with RESUMED, the menu provider is active only
            // while the view is resumed and is removed when the view is destroyed, so rebuilt
            // views do not stack providers.
            activity.addMenuProvider(new SearchMenuProvider(this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }
}
