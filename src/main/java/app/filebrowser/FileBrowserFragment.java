/*
 * Shows a browsable folder list in a RecyclerView, starting at the path stored under STICKDPATH if
 * that folder still exists and is readable, and otherwise at external storage. Navigation, resets
 * and file-deletion events all go through startLoad, which flags any unfinished FileListTask as
 * cancelled and starts a new one. The adapter reads its rows and selections from the shared
 * FileBrowserViewModel, which keeps the current folder, selection and action mode across view
 * recreation. isInMediaFolder builds a list of audio-holding folders from the media store once and
 * reuses it until the view is destroyed.
 */
package app.filebrowser;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FileListAdapter;
import app.ads.MediaUtils;
import app.ads.RecyclerViewHelper;
import app.album.BackKeyListener;
import app.base.BaseFragment;
import app.callback.AudioSource;
import app.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

import l5.l_2;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.greenrobot.eventbus.ThreadMode;

public class FileBrowserFragment extends BaseFragment {
    public FileBrowserViewModel viewModel;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public AudioSource listener;
    public SharedPreferences prefs;
    public boolean mediaOnly;
    public FileListTask loadTask;
    public ProgressBar progressBar;
    /**
     * Set by the first resetToRoot call, so every later call returns at once.
     */
    public boolean pathReset = false;
    public final ActionCallback actionModeCallback = new ActionCallback(this);

    /**
     * Adds or removes an adapter position from the shared selection, then retitles the action mode
     * with the count, for example "3 " followed by the selected string. Position 0 is never
     * selectable while canGoUp is set. If actionMode is null, setTitle throws and the exception is
     * caught and printed.
     */
    public static void toggleSelection(FileBrowserFragment fragment, int position) {
        try {
            FileBrowserViewModel viewModel = fragment.viewModel;
            if (viewModel.canGoUp && position == 0) return;
            if (viewModel.selectedPositions.contains(position)) {
                // Integer.valueOf makes this remove the element equal to position rather than the
                // element at that index.
                fragment.viewModel.selectedPositions.remove(Integer.valueOf(position));
                if (viewModel.needsTitleRefresh && viewModel.actionMode != null) {
                    viewModel.needsTitleRefresh = false;
                    viewModel.actionMode.invalidate();

                }
            }
            else {
                fragment.viewModel.selectedPositions.add(position);
            }
            fragment.viewModel.actionMode.setTitle(fragment.viewModel.selectedPositions.size() + " " + fragment.getString(R.string.selected));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so the folder, selection and action mode
        // survive view recreation.
        viewModel = new ViewModelProvider(this).get(FileBrowserViewModel.class);
        prefs = getActivity().getSharedPreferences("aby", Context.MODE_PRIVATE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        recyclerView = rootView.findViewById(R.id.rv);
        FragmentActivity activity = requireActivity();
        adapter = new FileListAdapter();
        adapter.textColor = Color.parseColor("#ffd387");
        Color.parseColor("#5087CEE6");
        // The adapter shares the view model's array and selection list, so it sees selection
        // changes without copying them.
        adapter.files = viewModel.rootDirs;
        adapter.selectedPositions = viewModel.selectedPositions;
        adapter.textColor = ContextCompat.getColor(activity, R.color.white);
        adapter.fragment = this;
        recyclerView.setAdapter(adapter);
        progressBar = rootView.findViewById(R.id.progressBar);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Default start folder, replaced below only if the stored path exists and can be read.
        viewModel.currentDir = Environment.getExternalStorageDirectory();

        try {
            // "--" marks that no path is stored; resetToRoot writes it back to clear the stored
            // path.
            if (prefs != null && !prefs.getString("STICKDPATH", "--").equals("--")) {
                String s = prefs.getString("STICKDPATH", "--");
                File f = new File(s);
                if (f.exists()) {
                    if (f.canRead()) {
                        s = prefs.getString("STICKDPATH", "--");
                        viewModel.currentDir = new File(s);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the stored path falls back to the external storage root.
            viewModel.currentDir = Environment.getExternalStorageDirectory();
            e.printStackTrace();
        }
        RecyclerViewHelper.attach(recyclerView).clickListener = new FileClickListener(this);
        RecyclerViewHelper.attach(recyclerView).longClickListener = new BrowserRef(this);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new BackKeyListener(this, 3));
        return rootView;
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        try {
            // The host activity must implement AudioSource; otherwise attaching fails with a
            // ClassCastException.
            listener = (AudioSource) ctx;
        } catch (ClassCastException e) {
            throw new ClassCastException(ctx.toString() + " must implement TextClicked");
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Loads only while BrowserState.loaded is false.
        if (!BrowserState.loaded) startLoad(false, false, false, false);
        // An action mode left over from the previous view is started again on the new activity,
        // replacing the stale instance.
        if (viewModel.actionMode != null) {
            viewModel.actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
            CommonUtils.tintActionModeBar(getActivity());
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            // A task whose status is not 3 gets its cancelled flag set and is dropped.
            if (loadTask != null && loadTask.status != 3) {
                loadTask.cancelled = true;
                loadTask = null;
            }
            if (viewModel.mediaDirs != null) {
                viewModel.mediaDirs.clear();
                // Nulling the cache makes the next isInMediaFolder call query the media store
                // again.
                viewModel.mediaDirs = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onDestroy() {
        if (loadTask != null && loadTask.status != 3) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        super.onDestroy();
    }

    /**
     * Runs at most once per fragment. If the current folder is the stored one, it clears the
     * stored path and reloads from external storage.
     */
    public final void resetToRoot() {
        if (pathReset) return;
        try {
            if (prefs != null && viewModel.currentDir.getAbsolutePath().equals(prefs.getString("STICKDPATH", "--"))) {
                prefs.edit().putString("STICKDPATH", "--").apply();
                viewModel.currentDir = Environment.getExternalStorageDirectory();
                startLoad(false, false, false, false);
            }
            pathReset = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * At the filesystem root getParentFile returns null, so the next line throws and the exception
     * is caught with the folder left as null. canGoUp becomes false once the new folder has no
     * parent.
     */
    public final void goUp(boolean sort) {
        try {
            viewModel.currentDir = viewModel.currentDir.getParentFile();
            viewModel.canGoUp = viewModel.currentDir.getParent() != null;
            startLoad(false, false, true, sort);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void checkStoredPath(FileBrowserFragment fragment) {
        if (fragment.adapter != null && fragment.prefs != null) {
            if (fragment.viewModel.currentDir.getAbsolutePath().equals(fragment.prefs.getString("STICKDPATH", "--"))) {
                fragment.adapter.getClass();
            } else {
                fragment.adapter.getClass();
            }
        }
    }

    /**
     * Returns the primary external storage root, then one secondary root. The secondary is the
     * part before "/Android" of the first removable external cache directory, or SECONDARY_STORAGE
     * if there is none. If neither yields a path, new File(null) throws and only the primary root
     * is returned.
     */
    public final ArrayList getStorageRoots() {
        ArrayList files = new ArrayList();
        files.add(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
        try {
            String rawExternalStorage;
            rawExternalStorage = System.getenv("SECONDARY_STORAGE");
            for (File dirs : getContext().getExternalCacheDirs()) {
                if (Environment.isExternalStorageRemovable(dirs)) {
                    rawExternalStorage = dirs.getPath().split("/Android")[0];
                    break;
                }
            }
            File obbDir = new File(rawExternalStorage);
            files.add(obbDir);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return files;
    }

    /**
     * Returns true when path is one of the cached media folders. In mediaOnly mode it also returns
     * true when a scan of the folder's entries finds an mp3 or wav file.
     */
    public final boolean isInMediaFolder(String path) {
        if (viewModel.mediaDirs == null) {
            // collect every folder that holds audio known to the media store
            ArrayList folderPaths = MediaUtils.folderPaths;
            String[] projection = {"_data"};
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ArrayList dirs = null;
            Cursor cursor = MediaUtils.query(getActivity(), uri, projection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                dirs = new ArrayList<>();
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    // The parent folder of each media file is recorded once. collectFolders then
                    // fills the shared folderPaths list with further folders, which are merged in
                    // without duplicates.
                    String parent = new File(cursor.getString(0)).getParent();
                    if (parent != null && !dirs.contains(parent)) {
                        dirs.add(parent);
                        folderPaths.clear();
                        MediaUtils.collectFolders(parent);
                        for (Object folder : folderPaths) {
                            if (!dirs.contains(folder)) {
                                dirs.add(folder);
                            }
                        }
                        folderPaths.clear();
                    }
                    cursor.moveToNext();
                }
            }
            if (cursor != null) cursor.close();
            // Stays null when the query returns no cursor or no rows, so the query is run again on
            // the next call.
            viewModel.mediaDirs = dirs;
        }
        if (viewModel.mediaDirs != null) {
            if (viewModel.mediaDirs.contains(path)) return true;
            if (mediaOnly) {
                int c = 0;
                File[] files = new File(path).listFiles();
                if (files == null) return false;

                // only the first entries are looked at
                for (File f : files) {
                    c++;
                    if (f != null && !f.isDirectory())
                        if (f.getName().toLowerCase().endsWith("mp3") || f.getName().toLowerCase().endsWith("wav")) {
                            return true;
                        }
                    // c counts entries before this check, so at most 21 entries are examined; a
                    // folder whose audio comes later returns false.
                    if (c > 20) break;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The extension is the text after the last dot, but only when the dot is not the first
     * character, so ".mp3" has no extension and "song.MP3" gives "MP3". A non-zero result from a.o
     * means supported; exceptions give false.
     */
    public static boolean isSupportedExtension(String filepath) {
        String extension = null;
        int dot = filepath.lastIndexOf('.');
        if (dot > 0) {
            extension = filepath.substring(dot + 1);
        }
        if (extension == null)
            return false;
        try {
            int type = com.google.android.gms.ads.a.o(extension.toUpperCase());
             return type != 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Only one task is tracked. The previous one is flagged through cancelled rather than stopped,
     * and the flags are passed unchanged to the new FileListTask.
     */
    public final void startLoad(boolean done, boolean atBottom, boolean wentUp, boolean sort) {
        try {
            if (loadTask != null && loadTask.status != 3) loadTask.cancelled = true;
            loadTask = new FileListTask(this, done, atBottom, wentUp, sort);
            loadTask.execute(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @l_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String result) {
        if (result == null) return;
        if (CommonUtils.isPlayerPlaying(loadTask)) {
            // A "filedel" event reloads the list with done and atBottom set, but only when
            // CommonUtils.isPlayerPlaying accepts the current task.
            if (result.equals("filedel")) {
                startLoad(true, true, false, false);
            }
        }
    }
}
