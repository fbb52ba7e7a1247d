/*
 * Lists the readable audio files in AppConfig.outputDir, newest first, and lets the user play
 * them, act on one file through a popup menu, or select several in an action mode. FileLoadTask
 * scans the directory on the thread pool and hands the result to the shared adapter. It then sets
 * the loaded flag, which onViewCreated checks to decide whether a rebuilt view needs a fresh load.
 * selectedItems is shared with the adapter and changed by clicks, long clicks and the select-all
 * checkbox. Reloads come from swipe-to-refresh and from selected EventBus strings, and chosen
 * songs go to the host activity as SongActionListener.
 */
package mp3.cutter.ringtone.maker.trimmer.frg;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.adapters.SongFilesAdapter;
import mp3.cutter.ringtone.maker.trimmer.base.BaseFragment;
import mp3.cutter.ringtone.maker.trimmer.cut.Activity_trimOut;
import mp3.cutter.ringtone.maker.trimmer.listeners.SongActionListener;
import mp3.cutter.ringtone.maker.trimmer.models.SongItem;
import mp3.cutter.ringtone.maker.trimmer.support.ItemClickSupport;
import mp3.cutter.ringtone.maker.trimmer.utils.AppConfig;
import mp3.cutter.ringtone.maker.trimmer.utils.MediaQueryHelper;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_TrimOuts extends BaseFragment implements SongFilesAdapter.OnItemActionListener, SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public SongFilesAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ActionMode actionMode;
    /**
     * Adapter positions of the selected rows. The same list object is handed to the adapter in
     * onCreate, so changes here show up there.
     */
    public ArrayList<Integer> selectedItems;
    public SwipeRefreshLayout refreshLayout;
    public TextView dirText;
    /**
     * Most recent load. startLoading replaces it; cancelLoading clears it only when the task was
     * unfinished.
     */
    public FileLoadTask loadTask;
    /**
     * Stays null if the host activity does not implement SongActionListener, because the failed
     * cast is only logged.
     */
    public SongActionListener actionListener;
    /**
     * Mirrors the select-all checkbox in the action mode menu.
     */
    public boolean selectAll = false;

    /**
     * Reads title and artist tags from the clicked file. If either can't be read, it falls back to
     * the file name and to the unknown string in angle brackets. For example, an untagged "a.mp3"
     * yields the title "a.mp3".
     */
    @Override
    public void onItemClick(View view, int position) {
        File[] files = ((SongFilesAdapter) recyclerView.getAdapter()).files;

        String title = null;
        String artist = null;
        try {
            final MediaMetadataRetriever mr = new MediaMetadataRetriever();
            try {
                mr.setDataSource(files[position].getPath());
                title = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                artist = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            } finally {
                // Released in finally so the retriever is freed even when setDataSource throws.
                // The outer catch then leaves both fields null for the fallbacks below.
                mr.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        title = (title == null) ? files[position].getName() : title;
        artist = (artist == null) ? "<" + getString(R.string.unknown) + ">" : artist;

        actionListener.onSongSelected(new SongItem(title, artist, files[position].getPath()));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        try {
            actionListener = (SongActionListener) activity;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained instance keeps the adapter, selection and running load across configuration
        // changes; only the views are rebuilt in onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        selectedItems = new ArrayList<>();
        // Starts with no files until the first FileLoadTask completes.
        adapter = new SongFilesAdapter(getActivity(), null, selectedItems);
        adapter.listener = this;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_song_files, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv);
        dirText = (TextView) v.findViewById(R.id.txt_dir);
        dirText.setText(AppConfig.outputDir.getAbsolutePath());
        dirText.setVisibility(View.VISIBLE);
        int color = getResources().getColor(R.color.colorPrimary);
        // Tints the text's compound drawables with the primary color.
        for (Drawable drawable : dirText.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // While an action mode is open, a tap toggles selection instead of playing.
                if (adapter != null && actionMode != null) {
                    toggleSelection(position);
                    adapter.notifyItemChanged(position);
                } else {
                    if (adapter == null) {
                        return;
                    }

                    File file = adapter.getFile(position);
                    if (file == null) {
                        return;
                    }

                    final File f = file;
                    // Queues the lookup and playback to run after the current click has been
                    // handled.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty id array makes the tap do nothing.
                            long[] ids = MediaQueryHelper.getSongIds(getActivity(), new String[]{f.getAbsolutePath()});
                            if (ids == null) {
                                return;
                            }

                            if (ids.length < 1) {
                                return;
                            }

                            MediaQueryHelper.playSong(getActivity(), ids[0]);
                        }
                    });
                }
            }
        };

        ItemClickSupport.addTo(recyclerView).onItemLongClickListener = new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, int position, View v) {
                // A long click during an open action mode changes nothing and reports itself as
                // unhandled.
                if (actionMode != null) {
                    return false;
                }

                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);

                // The long-pressed row becomes the first selected item.
                if (selectedItems != null) {
                    toggleSelection(position);
                    adapter.notifyItemChanged(position);
                }

                AppConfig.onActionModeStarted(getActivity());

                return true;
            }
        };


        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After a retained-instance view rebuild, this is false if the first load never completed
        // or if onDestroyView cancelled a running load.
        if (!loaded) {
            startLoading(null);
        }

        // Reopens the action mode if it was open when state was saved. The selected positions
        // survive through the retained instance.
        if (savedInstanceState != null && savedInstanceState.getBoolean("actnmd", false)) {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
            AppConfig.onActionModeStarted(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("actnmd", (actionMode != null));
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Resolves the row's file to a media id first; a file with no id gets no menu.
     */
    @Override
    public void onItemMenuClick(View v, int pos) {
        if (adapter == null) {
            return;
        }

        final File file = adapter.getFile(pos);
        if (file == null) {
            return;
        }

        final String title = file.getName();
        long[] ids = MediaQueryHelper.getSongIds(getActivity(), new String[]{file.getAbsolutePath()});
        if (ids == null) {
            return;
        }

        if (ids.length < 1) {
            return;
        }

        final long id = ids[0];
        PopupMenu popup = new PopupMenu(getActivity(), v.findViewById(R.id.img_menu));
        popup.getMenuInflater().inflate(R.menu.popup_menu_songs, popup.getMenu());

        // Hides the merge entry when the view's context is an Activity_trimOut.
        if (v.getContext().getClass().getName().equals(Activity_trimOut.class.getName())) {
            popup.getMenu().findItem(R.id.action_merge).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_play:
                        MediaQueryHelper.playSong(getActivity(), id);
                        break;

                    case R.id.action_setasring:
                        MediaQueryHelper.setAsRingtone(getActivity(), Long.valueOf(id));
                        break;

                    case R.id.action_details:
                        MediaQueryHelper.showDetails(getActivity(), Long.valueOf(id));
                        break;

                    case R.id.action_edittag:
                        MediaQueryHelper.editTags(getActivity(), new long[]{id});
                        break;

                    case R.id.action_delete:
                        MediaQueryHelper.deleteSongs(getActivity(), new long[]{id});
                        break;

                    case R.id.action_cut:
                        MediaQueryHelper.cutSong(getActivity(), id);
                        break;

                    case R.id.action_search:
                        MediaQueryHelper.searchSong(getActivity(), Long.valueOf(id), 103);
                        break;

                    case R.id.action_send:
                        MediaQueryHelper.sendSongs(getActivity(), new long[]{id}, false);
                        break;

                    case R.id.action_merge:
                        // The array is read as title at index 1, artist at 0 and path at 2,
                        // matching the SongItem(title, artist, path) order used in onItemClick.
                        String[] arr = MediaQueryHelper.getSongInfo(getContext(), id);
                        actionListener.onSongSelected(new SongItem(arr[1], arr[0], arr[2]));
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onRefresh() {
        startLoading(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops an unfinished load so it can't deliver to a destroyed fragment.
        cancelLoading();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing loaded forces onViewCreated to reload when the view is rebuilt.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loaded = false;
        }
        cancelLoading();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event == null) {
            return;
        }

        // Events that arrive while the current load is still unfinished are dropped, not queued.
        if (!AppConfig.isTaskFinished(loadTask)) {
            return;
        }

        // Only these three strings trigger a reload; any other string is ignored.
        switch (event) {
            case "Trimmed":
            case "filedel":
            case "filecretd":
                startLoading(null);
                break;
        }
    }

    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_mode_fragments, menu);
            return true;
        }

        // Syncs the checkbox with selectAll each time the menu is prepared. Returning false
        // reports that the menu itself was not changed.
        @Override
        public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            CheckBox checkBox;
            checkBox = (CheckBox) menu.findItem(R.id.action_selectall).getActionView();
            // The listener is detached before setChecked so syncing the box doesn't fire the
            // handler, which would clear and rebuild the selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(selectAll);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    selectAll = isChecked;
                    selectedItems.clear();

                    // Selects positions 0 to count-1. With 4 rows, the selection becomes [0, 1, 2,
                    // 3] and the title reads "4 selected".
                    if (isChecked) {
                        int count = adapter.getItemCount();
                        for (int i = 0; i < count; i++) {
                            selectedItems.add(i);
                        }
                    }

                    actionMode.setTitle(selectedItems.size() + " " + getString(R.string.selected));
                    adapter.notifyDataSetChanged();
                }
            });

            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem menuItem) {
            try {
                final String[] paths = adapter.getSelectedPaths();
                // Maps the selected paths to media ids; a null result keeps the mode open and does
                // nothing.
                long[] songid = MediaQueryHelper.getSongIds(getActivity(), paths);
                if (songid == null) {
                    return true;
                }

                switch (menuItem.getItemId()) {
                    // Sends each selected song to the host activity one by one and leaves the
                    // action mode open.
                    case R.id.action_merge:
                        String[] arr = null;
                        for (long i : songid) {
                            arr = MediaQueryHelper.getSongInfo(getContext(), i);
                            actionListener.onSongSelected(new SongItem(arr[1], arr[0], arr[2]));
                        }
                        break;

                    default:
                        // Other actions are run by MediaQueryHelper, which calls back onDone to
                        // close the action mode.
                        MediaQueryHelper.handleMenuAction(getActivity(), songid, menuItem.getItemId(), false,
                                new MediaQueryHelper.OnActionDoneListener() {
                                    @Override
                                    public void onDone() {
                                        if (mode != null) {
                                            mode.finish();
                                        }
                                    }
                                });
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(final ActionMode mode) {
            // Closing the mode empties the selection and redraws every row without highlight.
            actionMode = null;

            if (selectedItems != null) {
                selectedItems.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * A finished task is left referenced; only an unfinished one is cancelled and dropped.
     */
    public final void cancelLoading() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * An unfinished earlier load is cancelled before the new one starts, so its onPostExecute
     * returns early and stale results never reach the adapter.
     */
    public void startLoading(String query) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new FileLoadTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
    }

    public void toggleSelection(int position) {
        try {
            if (selectedItems.contains(position)) {
                // The cast makes this remove by value. remove(position) with an int would remove
                // by index instead.
                selectedItems.remove((Integer) position);
                // Unselecting a row while select-all is on clears the flag and invalidates the
                // menu, so onPrepareActionMode unchecks the box.
                if (selectAll && actionMode != null) {
                    selectAll = false;
                    actionMode.invalidate();
                }

            } else {
                selectedItems.add(position);
            }

            // With no action mode open, this throws after the selection has already changed, and
            // the catch below logs it.
            actionMode.setTitle(selectedItems.size() + " " + getString(R.string.selected));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when the directory listing is null or empty. Otherwise it returns the readable,
     * non-directory files that AppConfig.isAudioFile accepts, which may be an empty array.
     */
    public static File[] queryFiles(Fragment_TrimOuts fragment) {
        File[] files = null;
        try {
            File[] dirFiles = AppConfig.outputDir.listFiles();
            if (dirFiles != null && dirFiles.length != 0) {
                List<File> tmpf = new ArrayList<>();
                for (File f : dirFiles) {
                    if (f.canRead() && !f.isDirectory()) {
                        if (AppConfig.isAudioFile(f.getName())) {
                            tmpf.add(f);
                        }
                    }
                }
                files = tmpf.toArray(new File[tmpf.size()]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return files;
    }

    public class FileLoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            if (isCancelled()) {
                return null;
            }

            return queryFiles(Fragment_TrimOuts.this);
        }

        @Override
        public void onPostExecute(Object files) {
            super.onPostExecute(files);
            if (isCancelled()) {
                return;
            }

            File[] loadedFiles = (File[]) files;
            try {
                // Sorts newest modification first. A null array makes the sort throw; that is
                // caught, and the adapter then gets null.
                Arrays.sort(loadedFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            adapter.files = loadedFiles;
            adapter.notifyDataSetChanged();

            // Read by onViewCreated to skip reloading after a view rebuild.
            loaded = true;

            // Stops the swipe-to-refresh spinner once results are shown.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }
}
