/*
 * Lists media files in a RecyclerView, showing a saved JSON list at once and refreshing it from a
 * background MediaLoaderTask. C gets the view model and preferences, D builds the views and fills
 * the adapter from the list stored under prefKey, and O and K start a load once permission is
 * granted and nothing has loaded yet. setItems swaps in a new list and marks it loaded, saveList
 * writes a list back as JSON, and E and F cancel any load still running. Delete and rename events
 * reload the list.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileListFragment extends BaseListFragment {
    /**
     * Preference key for the saved list; a different key would not find lists saved under this
     * one.
     */
    public final String prefKey;
    public FileListViewModel viewModel;

    public ProgressBar progressBar;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public View permissionView;
    public SharedPreferences prefs;
    public ActivityResultLauncher launcher;
    public MediaLoaderTask task;
    public FileListAdapter adapter;

    /**
     * Built once so that the same callback object is registered with the activity.
     */
    public final EditorBridge permissionCallback;

    public FileListFragment() {
        prefKey = "saveKeyV4";
        permissionCallback = new EditorBridge(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model stored under the default key for this class.
        viewModel = new ViewModelProvider(this).get(FileListViewModel.class);
        prefs = requireContext().getSharedPreferences("localpref", 0);
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        launcher = registerForActivityResult(contract, (androidx.activity.result.ActivityResultCallback) new MultiCallback(this, (byte) 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_file_list, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // C must have run first, since viewModel and prefs are set there.
        adapter = new FileListAdapter(requireContext(), viewModel.baseDir, viewModel.mimeTypes);

        ArrayList audioFiles = null;

        try {
            Gson gson = new Gson();
            String str = prefs.getString(prefKey, "");
            // Which view-model flag gets cleared depends on whether a saved string exists.
            if (str == null || str.equals("")) {
                viewModel.emptyListPending = false;
            } else {
                viewModel.savedListPending = false;
            }
            // A parse failure is caught below, leaving audioFiles null and the adapter empty.
            audioFiles = (ArrayList) gson.fromJson(str, new SignalListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ---- Clear and add items
        adapter.items.clear();
        // Items are cleared before adding, so the adapter holds the saved list and not a mix with
        // earlier items.
        if (audioFiles != null) {
            adapter.items.addAll(audioFiles);
        }
        adapter.refresh();
        // ---- Clear and add items

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerHelper.of(recyclerView).onItemClickListener = new DelegatingHandler(this, (byte) 11);
        RecyclerHelper.of(recyclerView).onItemLongClickListener = permissionCallback;
        emptyView = rootView.findViewById(R.id.no_files_view);
        progressBar = rootView.findViewById(R.id.progress_view);
        permissionView = rootView.findViewById(R.id.group_permission_view);
        Button button = rootView.findViewById(R.id.button_allow);
        button.setOnClickListener(new ResetClickListener(this, (byte) 13));
        recyclerView.setAdapter(adapter);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new KeyListener(this, (byte) 0));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // An unfinished load is cancelled and dropped so it keeps no work going past this
        // lifecycle step.
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
            task = null;
        }
        super.onDestroyView();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // On return the permission views are updated, and a load starts only if permission is now
        // granted and nothing has loaded yet.
        if (updatePermissionView() && !viewState.loaded) {
            // reload data if needed
            loadFiles();
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        if (updatePermissionView() && !viewState.loaded) {
            // load data if needed
            loadFiles();
        }
        if (viewModel.selectionMode != null) {
            viewModel.selectionMode =
                    ((AppCompatActivity) getActivity()).startSupportActionMode(permissionCallback);
            ImageUtils.applyWindowBackground(getActivity());
        }

        ComponentActivity activity = getActivity();

        // A menu handler is added only while the fragment is attached to an activity.
        if (activity != null) {
            activity.addMenuProvider(new MenuActionHandler(this, (byte) 0), getViewLifecycleOwner());
        }
    }

    public final boolean updatePermissionView() {
        boolean hasPermission;
        // API 33 and up checks the media permissions, older versions the storage ones; null views
        // are skipped because this can run before D sets them.
        if (Build.VERSION.SDK_INT >= 33) {
            hasPermission = PermissionHelper.hasPermission(requireContext(), PermissionHelper.permissionsApi33);
        } else {
            hasPermission = PermissionHelper.hasPermission(requireContext(), PermissionHelper.permissionsLegacy);
        }

        if (permissionView != null) {
            permissionView.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
        }
        return hasPermission;
    }

    public final void setItems(ArrayList items) {
        try {
            if (adapter != null) {
                // With no adapter nothing happens, and loadState stays unchanged too.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                adapter.items.clear();
                if (items != null) {
                    adapter.items.addAll(items);
                }
                adapter.refresh();
                // A null list leaves the empty view's visibility as it was; an empty list shows
                // it.
                if (items != null) {
                    emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // Marks the data loaded so that O and K do not start another load.
                viewState.loaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadFiles() {
        // The old task is cancelled and replaced, so only the newest load is tracked.
        if (task != null && task.getStatus() != TaskState.FINISHED) {
            task.cancel();
        }
        task = new MediaLoaderTask(this, (byte) 1);
        task.execute(new Void[0]);
    }

    public final void saveList(ArrayList list) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json;
        // The IOException handling differs: with a null list it is logged and nothing is saved,
        // while with a list it is rethrown as JsonWriteException.
        if (list == null) {
            StringWriter stringWriter = new StringWriter();
            try {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(stringWriter));
            } catch (IOException e) {
                Log2.logError(e);
                return;
            }
            json = stringWriter.toString();
        } else {
            Class type = list.getClass();
            StringWriter stringWriter = new StringWriter();
            try {
                gson.toJson(list, type, gson.newJsonWriter(stringWriter));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = stringWriter.toString();
        }

        prefsEditor.putString(prefKey, json);
        // apply writes the preference in the background without waiting.
        prefsEditor.apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event != null) {
            // A reload happens only when no load is pending and the event is "filedel" or
            // "fileren"; other strings are ignored.
            if (ImageUtils.isFinished(task)) {
                if (event.equals("filedel") || event.equals("fileren")) {
                    loadFiles();
                }
            }
        }
    }

}
