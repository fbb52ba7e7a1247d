/*
 * Shows the device's audio library in a RecyclerView, with search and a sort order saved in
 * preferences. onAttach takes the host as the AudioSource that onCreateView passes to the
 * AudioAdapter. onCreateView also restores the sort mode and direction from default
 * SharedPreferences into the SortViewModel. onViewCreated starts a LoadTask with id 0 unless
 * loadState.loaded is already set. applySort is called by that task and by SearchMenuProvider; it
 * sorts through SongSortComparator and writes the choice back to preferences. Delete or rename
 * events reload the adapter, and search text filters it.
 */
package app.audio.browse;

import audio.list.AudioAdapter;
import audio.list.AudioFilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuHost;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import callbacks.AudioSource;

import java.util.ArrayList;
import java.util.Collections;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AppConstants;

public class AudioListFragment extends BaseFragment implements SearchView.OnQueryTextListener {
    public AudioAdapter adapter;
    public AudioSource listener;

    public SharedPreferences prefs;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * Latest load started here, kept so that a newer reload can flag it cancelled before replacing
     * it.
     */
    public LoadTask loadTask;
    /**
     * Holds the sort mode, the per-mode directions and the lists given to the adapter. It comes
     * from ViewModelProvider in onCreate, so it outlasts view recreation.
     */
    public SortViewModel sortState;

    /**
     * Sorts items in place with the current sortState, then saves the mode and the direction of
     * that mode only, under two fixed keys. The other modes' flags are not stored. Example: mode 2
     * with sizeAscending false stores 2 and false. A mode outside 1 to 3 stores just the mode; the
     * comparator returns 0 for it, so the order stays as it was. Needs prefs set, which
     * onCreateView does.
     */
    public static void applySort(AudioListFragment fragment, ArrayList items) {
        Collections.sort(items, new SongSortComparator(fragment));

        SharedPreferences.Editor editor = fragment.prefs.edit();
        editor.putInt(AppConstants.KEY_AUDIO_SORT, fragment.sortState.sortMode);
        SortViewModel state = fragment.sortState;
        int mode = state.sortMode;
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) {
                    editor.putBoolean(AppConstants.KEY_AUDIOSORT_ASCENDING, state.durationAscending);
                }
            } else {
                editor.putBoolean(AppConstants.KEY_AUDIOSORT_ASCENDING, state.sizeAscending);
            }
        } else {
            editor.putBoolean(AppConstants.KEY_AUDIOSORT_ASCENDING, state.nameAscending);
        }
        // commit writes synchronously, so the chosen order is persisted before the method returns.
        editor.commit();
    }

    /**
     * Fails at once if the host activity does not implement AudioSource; the cast result is the
     * listener later handed to the adapter.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (AudioSource) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement TextClicked");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sortState = new ViewModelProvider(this).get(SortViewModel.class);
    }

    /**
     * Builds the adapter over the three SortViewModel lists. It also sets prefs, which applySort
     * relies on, before any load can call it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_album, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rv);

        AudioAdapter audioAdapter = new AudioAdapter(getContext(), this.sortState.songList, this.sortState.albumList, this.sortState.genreList, this.listener);
        this.adapter = audioAdapter;

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        this.prefs = sharedPrefs;

        // Defaults to mode 1, the title order, when nothing is saved. The saved direction is read
        // back only into the flag of the restored mode and defaults to ascending; the other flags
        // keep their ViewModel values.
        this.sortState.sortMode = sharedPrefs.getInt(AppConstants.KEY_AUDIO_SORT, 1);
        SortViewModel state = this.sortState;

        int mode = state.sortMode;
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) {
                    state.durationAscending = this.prefs.getBoolean(AppConstants.KEY_AUDIOSORT_ASCENDING, true);
                }
            } else {
                state.sizeAscending = this.prefs.getBoolean(AppConstants.KEY_AUDIOSORT_ASCENDING, true);
            }
        } else {
            state.nameAscending = this.prefs.getBoolean(AppConstants.KEY_AUDIOSORT_ASCENDING, true);
        }

        this.emptyView = root.findViewById(R.id.txt_warn);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        this.progressBar = root.findViewById(R.id.progressBar);
        return root;
    }

    /**
     * Clears the listener so the fragment no longer holds the activity once detached.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Receives EventBus string events on the main thread. Only "filedel" and "fileren" trigger a
     * full reload; other strings and null are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message != null && (message.equals("filedel") || message.equals("fileren"))) {
            LoadTask task = this.loadTask;
            // An earlier task whose status is not 3 is only flagged cancelled. Its onPostExecute
            // then leaves the adapter untouched, so the new task's result is the one shown.
            if (task != null && task.status != 3) {
                task.cancelled = true;
            }
            LoadTask newTask = new LoadTask(this, 0);
            this.loadTask = newTask;
            newTask.execute(null);
        }
    }

    /**
     * Creates the AudioFilter lazily on the first text change and reuses it afterwards. Returning
     * false leaves SearchView's default handling in place.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        AudioAdapter adapter = this.adapter;
        if (adapter.filter == null) {
            adapter.filter = new AudioFilter(adapter);
        }
        adapter.filter.filter(newText);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only while loadState.loaded is false. LoadTask sets it after filling the adapter,
        // so a recreated view keeps the existing list instead of querying again.
        if (!loadState.loaded) {
            LoadTask task = this.loadTask;
            if (task != null && task.status != 3) {
                task.cancelled = true;
            }
            LoadTask task3 = new LoadTask(this, 0);
            this.loadTask = task3;
            task3.execute(null);
        }

        // Adds the search and sort menu bound to the view lifecycle, present while that lifecycle
        // is RESUMED and removed when the view goes away.
        MenuHost host = getActivity();
        if (host != null) {
            host.addMenuProvider(new SearchMenuProvider(this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }
}
