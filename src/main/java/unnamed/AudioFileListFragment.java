/*
 * Shows the folders and audio files of the current directory in a RecyclerView and lets the user
 * browse and select entries. The current folder, selected positions, action-mode callback and a
 * cached list of audio folders live in the FileSelectionState view model, so they survive view
 * recreation. Listing is done by a DirectoryLoadTask that loadFiles starts; any unfinished task is
 * cancelled first, and again when the view or fragment is destroyed. Browsing starts at external
 * storage, or at the folder saved under STICKDPATH when it still exists and is readable. An
 * EventBus "filedel" message triggers a reload.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioFileListFragment extends Fragment {
    public AudioFileAdapter adapter;
    public DirectoryLoadTask loadTask;
    public MainActivity activity;
    public LinearLayoutManager layoutManager;
    public FileSelectionState viewModel;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public boolean includeAllFiles;
    public boolean pathResetDone = false;
    public final BackPressCallback backCallback = new BackPressCallback(this, false);

    /**
     * Returns true only when the name has a dot after its first character and
     * ImageUtils.isAudioFile accepts it; for example ".mp3" has its dot at index 0 and returns
     * false without the check, and any exception from the check also yields false.
     */
    public static boolean hasAudioExtension(String name) {
        int dot = name.lastIndexOf('.');
        String ext = null;
        if (dot > 0) ext = name.substring(dot + 1);
        if (ext != null) {
            try {
                if (ImageUtils.isAudioFile(name)) return true;
            } catch (Exception ignored) {}
        }
        return false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a MainActivity the cast throws, activity stays null and the
            // context is handed to ContextChecker.check instead.
            activity = (MainActivity) context;
        } catch (ClassCastException ignored) {
            ContextChecker.check(context);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(FileSelectionState.class);
        this.prefs = getActivity().getSharedPreferences("", 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_layout_listfiles, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerfilelist);
        Context context = requireContext();
        File[] files = viewModel.outputFiles;
        ArrayList items = viewModel.items;
        AudioFileAdapter adapter = new AudioFileAdapter();
        adapter.files = files;
        adapter.items = items;
        adapter.color = context.getColor(2131100785);
        this.adapter = adapter;
        adapter.fragment = this;
        recyclerView.setAdapter(this.adapter);
        progressBar = rootView.findViewById(R.id.progresssumm);
        LinearLayoutManager layoutMg = new LinearLayoutManager(getContext());
        this.layoutManager = layoutMg;
        this.recyclerView.setLayoutManager(layoutMg);
        // External storage is set first so it remains the folder whenever no usable saved path
        // exists.
        this.viewModel.outputFile = Environment.getExternalStorageDirectory();
        try {
            // "--" marks that no sticky path is saved.
            if (this.prefs != null && !this.prefs.getString("STICKDPATH", "--").equals("--")) {
                File defaultPath = new File(prefs.getString("STICKDPATH", "--"));
                // A saved path that no longer exists or cannot be read is ignored, leaving the
                // storage root in place.
                if (defaultPath.exists() && defaultPath.canRead())
                    this.viewModel.outputFile = new File(prefs.getString("STICKDPATH", "--"));
            }
        } catch (Exception e) {
            this.viewModel.outputFile = Environment.getExternalStorageDirectory();
            e.printStackTrace();
        }
        RecyclerHelper.of(recyclerView).onItemClickListener = new DelegatingListener(this, (byte) 11);
        RecyclerHelper.of(recyclerView).onItemLongClickListener = new EditorBridge(this);
        // The root view must hold focus for the key listener below to receive key events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new KeyListener(this, (byte) 2));
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // A load still running is cancelled so it does not continue after the views it fills are
        // gone.
        if (this.loadTask != null && this.loadTask.getState() != TaskState.FINISHED) {
            this.loadTask.cancel();
            this.loadTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        try {
            if (this.loadTask != null && this.loadTask.getState() != TaskState.FINISHED) {
                this.loadTask.cancel();
                this.loadTask = null;
            }
            // Dropping the cached audio-folder list makes hasMediaInDirectory query MediaStore
            // again on next use.
            if (viewModel.pendingFiles != null) {
                viewModel.pendingFiles.clear();
                viewModel.pendingFiles = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A listing is started only while AppState.initialized is false.
        if (!AppState.initialized)
            loadFiles(false,false,false,false);
        // A saved callback means selection mode was active before recreation, so action mode is
        // restarted and the new callback stored.
        if (this.viewModel.callback != null) {
            this.viewModel.callback = ((AppCompatActivity) this.getActivity()).startSupportActionMode(this.backCallback);
            ImageUtils.applyWindowBackground(this.getActivity());
        }
    }

    public final void toggleSelection(int position) {
        try {
            // While enabled is set, which goToParentDirectory does when the folder has a parent,
            // position 0 can never be selected.
            if (viewModel.enabled && position == 0) return;
            boolean contains = viewModel.items.contains(position);
            if (contains) {
                // Boxing to Integer removes the value, not an index: toggling position 3 removes
                // the entry 3 even if it sits at index 0.
                this.viewModel.items.remove((Integer) position);
                // With the cancelled flag set, a deselection ends action mode and clears the flag.
                if (this.viewModel.cancelled && this.viewModel.callback != null) {
                    this.viewModel.cancelled = false;
                    this.viewModel.callback.finish();
                }
            } else this.viewModel.items.add(position);
            // If no action mode exists the callback is null, the call throws and the exception is
            // only logged, after the list has already changed.
            this.viewModel.callback.setTitle(this.viewModel.items.size() + " " + getString(2131887499));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetStoragePath() {
        // Runs at most once per fragment; an exception leaves the flag unset, so a later call
        // tries again.
        if (this.pathResetDone) return;
        try {
            // Only when the current folder is the sticky path is that path cleared and the listing
            // reloaded from the storage root.
            if (prefs != null && this.viewModel.outputFile.getAbsolutePath().equals(this.prefs.getString("STICKDPATH", "--"))) {
                this.prefs.edit().putString("STICKDPATH", "--").apply();
                this.viewModel.outputFile = Environment.getExternalStorageDirectory();
                loadFiles(false, false, false, false);
            }
            this.pathResetDone = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void goToParentDirectory(boolean scanMedia) {
        try {
            // Moving up from /storage/emulated/0/Music gives /storage/emulated/0, whose parent
            // exists, so enabled becomes true; at the file-system root getParentFile is null and
            // the following line throws, which is only logged.
            viewModel.outputFile = viewModel.outputFile.getParentFile();
            viewModel.enabled = viewModel.outputFile.getParent() != null;
            loadFiles(false, false, true, scanMedia);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final ArrayList getStorageRoots() {
        ArrayList<File> storages = new ArrayList<>();
        storages.add(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
        try {
            // The second root starts as the SECONDARY_STORAGE environment value and is replaced by
            // the first removable external cache directory found.
            String secondaryStorage = System.getenv("SECONDARY_STORAGE");
            File[] paths = getContext().getExternalCacheDirs();
            for (File file : paths) if (Environment.isExternalStorageRemovable(file)) {
                // Everything before "/Android" is kept, so /storage/ABCD-1234/Android/data/x/cache
                // becomes /storage/ABCD-1234.
                secondaryStorage = file.getPath().split("/Android")[0];
                break;
            }
            // When neither source gives a path, new File(null) throws, the exception is logged and
            // only the primary root is returned.
            storages.add(new File(secondaryStorage));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storages;
    }

    public final boolean hasMediaInDirectory(String path) {
        // The audio-folder list is built once from MediaStore and kept in the view model until
        // onDestroy clears it.
        if (this.viewModel.pendingFiles == null) {
            FragmentActivity host = getActivity();
            ArrayList collected = MediaUtils.parentDirs;
            String[] projection = {"_data"};
            Cursor cursor = MediaUtils.queryMedia(host, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            ArrayList<String> dirs;
            if (cursor != null && cursor.moveToFirst()) {
                dirs = new ArrayList<>();
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    String parent = new File(cursor.getString(0)).getParent();
                    // Each distinct parent folder is added, and the folders MediaUtils collects
                    // for it are merged in without duplicates.
                    if (parent != null && !dirs.contains(parent)) {
                        dirs.add(parent);
                        // MediaUtils.parentDirs is a shared list, so it is cleared before filling
                        // and after merging to keep one parent's results from leaking into the
                        // next.
                        collected.clear();
                        // fills the shared list with further folders found from this parent
                        MediaUtils.addParentDirs(parent);
                        int size = collected.size();
                        int index = 0;
                        while (index < size) {
                            String dir = (String) collected.get(index);
                            index++;
                            if (!dirs.contains(dir)) {
                                dirs.add(dir);
                            }
                        }
                        collected.clear();
                    }
                    cursor.moveToNext();
                }
            } else {
                // No cursor or no rows leaves the cache null, so this call returns false and the
                // next call queries again.
                dirs = null;
            }
            if (cursor != null) cursor.close();
            this.viewModel.pendingFiles = dirs;
        }
        if (this.viewModel.pendingFiles != null) {
            if (this.viewModel.pendingFiles.contains(path)) return true;
            else if (!includeAllFiles) return false;
            else {
                // Used only when includeAllFiles is set and the folder is not in the cache; after
                // the 21st entry is checked count exceeds 20 and the scan stops with false.
                int count = 0;
                File[] files = new File(path).listFiles();
                // An unreadable or missing folder gives null from listFiles and counts as having
                // no audio.
                if (files == null) return false;
                for (File f : files) {
                    count++;
                    if (f != null && !f.isDirectory() && (f.getName().toLowerCase().endsWith("") || f.getName().toLowerCase().endsWith("wav"))) return true;
                    // only the first entries are checked
                    if (count > 20) return false;
                }
            }
        }
        return false;
    }

    /**
     * Only one load runs at a time: an unfinished task is cancelled before the new one starts, and
     * any failure is logged rather than thrown.
     */
    public final void loadFiles(boolean isParentLevel, boolean forceRefresh, boolean scanOnly, boolean fullScan) {
        try {
            if (loadTask != null && loadTask.getState() != TaskState.FINISHED)
                loadTask.cancel();
            loadTask = new DirectoryLoadTask(this, isParentLevel, forceRefresh, scanOnly, fullScan);
            loadTask.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncStoragePathState() {
        if (this.adapter != null && prefs != null) {
            // the adapter is left unchanged whether or not the current folder is the sticky path
            viewModel.outputFile.getAbsolutePath().equals(prefs.getString("STICKDPATH", "--"));
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(String action) {
        // A deletion reloads only when no load is running; a message arriving mid-load triggers no
        // further reload.
        if (action != null && ImageUtils.isFinished(loadTask)) {
            if (action.equals("filedel")) loadFiles(true, true, false, false);
        }
    }


}
