/*
 * The recently added tab: the audio files MediaStore gained in the last 14 days, newest first.
 * MediaLoaderTask (mode 5) queries them and fills the SongListAdapter; progressBar shows while it
 * loads, and emptyView when nothing was added.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class SongListFragment extends Fragment {
    public MediaListFragment.ListViewModel viewModel;
    public SongListAdapter adapter;
    public RecyclerView recyclerView;
    public View progressBar;
    public View emptyView;
    public MediaLoaderTask task;

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MediaListFragment.ListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        recyclerView = view.findViewById(R.id.song_list);
        progressBar = view.findViewById(R.id.song_loading);
        emptyView = view.findViewById(R.id.song_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SongListAdapter(requireContext(), new ArrayList(), new ArrayList(), new ArrayList(), (MainActivity) getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!PermissionHelper.hasStorage(requireContext())) {
            return;
        }
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
        }
        task = new MediaLoaderTask(this, (byte) 5);
        task.execute(new Void[0]);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
        }
    }
}
