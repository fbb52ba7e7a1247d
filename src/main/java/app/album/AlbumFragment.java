/*
 * Shows the list of albums and keeps it loaded. onCreate must run first, since it sets up the view
 * model and the "localpref" preferences. onCreateView reads those preferences to fill the adapter
 * with the album list cached as JSON under SAVE_ALBUM_LIST_KEY. onViewCreated then starts a
 * LoadTask through reload unless LoadState.loaded is set, and updateList swaps in a new list and
 * sets that flag. reload, onDestroyView and onDestroy stop a running task only by setting its
 * cancelled flag.
 */
package app.album;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuHost;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import app.audio.browse.LoadTask;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import app.core.ActivityCallback;

import events.Subscriber;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;

import model.AlbumItem;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.greenrobot.eventbus.ThreadMode;

import app.ads.RecyclerViewHelper;

import app.util.CommonUtils;

import app.videolist.AlbumAdapter;

public class AlbumFragment extends BaseFragment {
    public final ActionModeCallback actionModeCallback = new ActionModeCallback(this);
    public AlbumAdapter adapter;
    public AlbumViewModel viewModel;
    public SharedPreferences prefs;
    public TextView warnText;
    public ProgressBar progressBar;
    public LoadTask loadTask;
    public final String SAVE_ALBUM_LIST_KEY = "saveKeyV3";

    /**
     * Writes the list as JSON under SAVE_ALBUM_LIST_KEY, using the list's runtime class as the
     * Gson type. A write failure is rethrown unchecked, and apply() stores the value without
     * blocking.
     */
    public static void saveItems(AlbumFragment fragment, ArrayList<AlbumItem> items) {
        SharedPreferences.Editor editor = fragment.prefs.edit();
        Gson gson = new Gson();
        String json;
        if (items == null) {
            StringWriter writer = new StringWriter();
            try {
                gson.f(gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            json = writer.toString();
        } else {
            Class<?> itemsType = items.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(items, itemsType, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        editor.putString(fragment.SAVE_ALBUM_LIST_KEY, json);
        editor.apply();
    }

    public final void reload() {
        // Cancel a load that is still running before starting a new one
        LoadTask task = this.loadTask;
        // Only a task whose status is not 3 is flagged. The old reference is then simply replaced.
        if (task != null && task.status != 3) {
            task.cancelled = true;
        }
        this.loadTask = new LoadTask(this, 5);
        this.loadTask.execute(null);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(AlbumViewModel.class);
        this.prefs = getContext().getSharedPreferences("localpref", Context.MODE_PRIVATE);
    }

    public void onDestroy() {
        LoadTask task = this.loadTask;
        // Unlike reload, this also clears the field so no task stays referenced after teardown.
        if (task != null && task.status != 3) {
            task.cancelled = true;
            this.loadTask = null;
        }
        super.onDestroy();
    }

    public void onDestroyView() {
        LoadTask task = this.loadTask;
        if (task != null && task.status != 3) {
            task.cancelled = true;
            this.loadTask = null;
        }
        super.onDestroyView();
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Reloads only for the "filedel" and "fileren" events, and only when
        // CommonUtils.isPlayerPlaying returns true for the current task.
        if (event != null && CommonUtils.isPlayerPlaying(this.loadTask) && (event.equals("filedel") || event.equals("fileren"))) {
            reload();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LoadState.loaded is static, so once any updateList call succeeds, later views skip the
        // load and show the cached list.
        if (!LoadState.loaded) {
            reload();
        }

        // Restore the selection mode after a configuration change
        if (this.viewModel.actionMode != null) {
            // The stored mode is replaced by the newly started one, which uses the same callback.
            this.viewModel.actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this.actionModeCallback);
            CommonUtils.tintActionModeBar(getActivity());
        }

        MenuHost menuHost = getActivity();
        if (menuHost != null) {
            // Tying the provider to the view lifecycle removes it along with the view, and the
            // menu shows only while the fragment is resumed.
            menuHost.addMenuProvider(new OptionsMenuProvider(this, 0), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.rv);
        this.adapter = new AlbumAdapter(requireContext(), this.viewModel.items, this.viewModel.selectedItems);

        ArrayList<AlbumItem> savedItems;
        try {
            Gson gson = new Gson();
            String json = this.prefs.getString(this.SAVE_ALBUM_LIST_KEY, "");
            // A missing or empty cache sets showPlaceholder to false. Any other string sets
            // hasSavedItems to false.
            if (json == null || json.equals("")) {
                this.viewModel.showPlaceholder = false;
            } else {
                this.viewModel.hasSavedItems = false;
            }

            Type listType = new ItemListTypeToken().getType();
            // Gson returns null for an empty string, and a parse error is caught below. Both cases
            // leave savedItems null and the list empty.
            savedItems = gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
            savedItems = null;
        }

        ArrayList<AlbumItem> itemList = this.adapter.items;
        // The adapter list is cleared even when nothing was cached, so stale rows do not remain.
        itemList.clear();
        if (savedItems != null) {
            itemList.addAll(savedItems);
        }

        this.adapter.notifyDataSetChanged();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewHelper viewHelper = RecyclerViewHelper.attach(recyclerView);
        viewHelper.listener = new ActivityCallback(this, 10);

        this.warnText = view.findViewById(R.id.txt_warn);
        this.progressBar = view.findViewById(R.id.progressBar);
        recyclerView.setAdapter(this.adapter);

        // Focus lets this view receive key events, which BackKeyListener kind 0 handles.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener(this, 0));

        return view;
    }

    public final void updateList(ArrayList<AlbumItem> items) {
        AlbumAdapter async = this.adapter;
        // Returns early when called before onCreateView has built the adapter.
        if (async == null) return;

        try {
            View progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            ArrayList<AlbumItem> itemList = async.items;
            itemList.clear();
            if (items != null) {
                itemList.addAll(items);
            }
            async.notifyDataSetChanged();

            if (items != null) {
                // A null list empties the rows but leaves the warning text as it was. An empty
                // list shows the warning, and a non-empty one hides it.
                this.warnText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
            // Any exception above, such as a null warnText, skips this line, so the next view
            // creation loads again.
            LoadState.loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
