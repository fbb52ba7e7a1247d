/*
 * The songs tab: every audio file of the device's MediaStore, newest scan on each start of the
 * tab while storage access is granted. MediaLoaderTask (mode 6) queries MediaStore in the sort
 * order of sortOptions and fills the SongListAdapter; emptyView shows while it loads, and
 * progressBar (the "no songs" view) when the list comes back empty.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class MediaListFragment extends Fragment {

    /** Whether the list has loaded once; kept across configuration changes. */
    public static final class ListViewModel extends ViewModel {
        public boolean loaded;
    }

    /** The MediaStore order: sortType 2 by size, 3 by duration, else by title. */
    public static final class SortOptions {
        public int sortType = 1;
        public boolean titleAscending = true;
        public boolean durationAscending = true;
        public boolean sizeAscending = true;
    }

    public final SortOptions sortOptions = new SortOptions();
    public ListViewModel viewModel;
    public SongListAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public View progressBar;
    public MediaLoaderTask task;

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        recyclerView = view.findViewById(R.id.song_list);
        emptyView = view.findViewById(R.id.song_loading);
        progressBar = view.findViewById(R.id.song_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SongListAdapter(requireContext(), new ArrayList(), new ArrayList(), new ArrayList(), (MainActivity) getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        load();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
        }
    }

    /** Loads the songs; does nothing without storage access. */
    public void load() {
        if (!PermissionHelper.hasStorage(requireContext())) {
            return;
        }
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
        }
        task = new MediaLoaderTask(this, (byte) 6);
        task.execute(new Void[0]);
    }
}
