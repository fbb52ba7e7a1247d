/*
 * Lists the readable, cut-supported audio files in the editor's save directory and loads that list
 * off the main thread. refreshAsynchTask cancels any running ListFilesTask and starts a new one.
 * Its background step calls listAudioFiles, and onPostExecute hides the progress bar and hands the
 * array to the adapter. A load happens when the activity is created, and again on resume or when
 * menu visibility turns on, but only if the shared new-file flag in MyApplication is set; that
 * flag is cleared first. Row taps and row menu actions look the file up by position and act on its
 * media id.
 */
package mp3.cutter.ringtone.maker.trimmer.frg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.adapter.FragAdapter_Trimmed;
import mp3.cutter.ringtone.maker.trimmer.cut.AudioEditor;
import mp3.cutter.ringtone.maker.trimmer.extras.ItemClickSupport;
import mp3.cutter.ringtone.maker.trimmer.extras.RecyclerViewFastScroller;
import mp3.cutter.ringtone.maker.trimmer.util.SangeethaSahayika;
import mp3.cutter.ringtone.maker.trimmer.util.abyutils;

public class Frag_trimd extends Fragment
        implements FragAdapter_Trimmed.menuClick {

    private RecyclerView recyclerView;
    private FragAdapter_Trimmed adapter;
    private ProgressBar progressBar;
    private String path;
    private LinearLayoutManager layoutManager;
    /**
     * Only the most recent listing task is held, so starting a refresh cancels and replaces the
     * older one.
     */
    private ListFilesTask task;

    /**
     * Keeps entries of AudioEditor.SaveDirectory that are readable, not directories, and accepted
     * by abyutils.isAudioSupportForCut. It returns null when listFiles gives null or an empty
     * array, or when any exception is thrown. A non-empty directory with no matching files gives a
     * zero-length array instead. The order is whatever listFiles returns, which File does not
     * guarantee.
     */
    private static File[] listAudioFiles() {
        File[] results = null;
        try {
            File directory = AudioEditor.SaveDirectory;
            File[] files = directory.listFiles();
            if (files != null && files.length != 0) {
                List<File> paths = new ArrayList<>();
                for (File file : files) {
                    String path = file.toString();
                    if (file.canRead() && !file.isDirectory()
                            && abyutils.isAudioSupportForCut(file.getName()))
                        paths.add(file);
                }
                // The array is sized to the filtered count, so toArray fills it exactly rather
                // than allocating a new one.
                results = new File[paths.size()];
                paths.toArray(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
            results = null;
        }
        return results;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mp3.cutter.ringtone.maker.trimmer.R.layout.fragment_song, container, false);
        recyclerView = (RecyclerView) view.findViewById(mp3.cutter.ringtone.maker.trimmer.R.id.rv);
        progressBar = (ProgressBar) view.findViewById(mp3.cutter.ringtone.maker.trimmer.R.id.progressBar2);
        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) view.findViewById(mp3.cutter.ringtone.maker.trimmer.R.id.fastscroller);
        // On the non-API-11 path the scroller is only hidden; it is still attached to the recycler
        // below.
        if (!MainActivity.isApi11)
            fastScroller.setVisibility(View.GONE);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(mp3.cutter.ringtone.maker.trimmer.R.layout.recyclerview_fast_scrol_thumbs,
                mp3.cutter.ringtone.maker.trimmer.R.id.fastscroller_bubble,
                mp3.cutter.ringtone.maker.trimmer.R.id.fastscroller_handle);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with null data; rows appear only after ListFilesTask delivers its
        // result.
        adapter = new FragAdapter_Trimmed(getActivity(), null);
        adapter.setMmenuClick(this);
        recyclerView.setAdapter(adapter);

        // handling Item Click
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                if (adapter != null) {
                    // getFile may return null for the position, in which case the tap does
                    // nothing.
                    final File file = adapter.getFile(position);
                    if (file != null) {
                        // Posting to a Handler created here defers the media-id lookup and the
                        // launch until after the click callback has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The absolute path is mapped to a media id, and playUsingOpenWith
                                // opens the file by that id.
                                final long mediaItemIdFromAbspath = SangeethaSahayika.getMediaItemIdFromAbspath(getActivity(), file.getAbsolutePath());
                                SangeethaSahayika.playUsingOpenWith(getActivity(), mediaItemIdFromAbspath);
                            }
                        });
                    }
                }
            }
        });


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       // The first load runs here, after onCreateView, so progressBar and adapter already exist
       // when the task callbacks touch them.
       refreshAsynchTask(path);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so a later onResume or setMenuVisibility does not
        // reload again for the same new file.
        if (MyApplication.getIsnewfileCreated()) {
            MyApplication.setIsnewfileCreated(false);
           refreshAsynchTask(path);
        }
    }

    @Override
    public void onDestroy() {
        // cancelTask can run from both onDestroyView and onDestroy without harm: a cancelled task
        // is set to null, and a finished one is skipped.
        cancelTask();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        cancelTask();
        super.onDestroyView();
    }

    public void refreshAsynchTask(String path) {
        cancelTask();
        task = new ListFilesTask();
        task.execute(path);
    }

    private void cancelTask() {
        // A finished task stays in the field untouched; only an unfinished one is cancelled, with
        // interruption allowed, and then cleared.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            task = null;
        }
    }

    private final class ListFilesTask extends AsyncTask<Object, Void, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            // Cancellation is checked only once, before the directory scan starts; the scan itself
            // is not interrupted.
            if (isCancelled())
                return null;
            return listAudioFiles();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar becomes visible on the main thread before the background scan and
            // is hidden again in onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The views are updated only when the task was not cancelled, so a task replaced by a
            // newer refresh leaves the list alone.
            if (!isCancelled()) {
                if (progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
                // A null result shows an empty list, while the progress bar is still hidden.
                if (result != null)
                    adapter.refresh((File[]) result);
                else
                    adapter.refresh(new File[0]);
            }
        }
    }


    /**
     * The media id is resolved once, when the menu opens, and each action below reuses it. The
     * popup is anchored to the row's img_menu view. Delete and set-as-ringtone also pass the file
     * name. onMenuItemClick returns true for every item, including unmatched ones, so every click
     * counts as handled.
     */
    @Override
    public void menuClicked(final View v, final int position) {
        if (adapter != null) {
            final File f = adapter.getFile(position);
            if (f != null) {
                final String fname = f.getName();
                final long m_Id = SangeethaSahayika.getMediaItemIdFromAbspath(getActivity(), f.getAbsolutePath());
                PopupMenu popupMenu = new PopupMenu(getActivity(), v.findViewById(mp3.cutter.ringtone.maker.trimmer.R.id.img_menu));
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_songs, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_search:
                                SangeethaSahayika.songThirayukaIntentil(getActivity(), m_Id, 103);
                                break;
                            case R.id.action_send:
                                SangeethaSahayika.sendSongbyId(getActivity(), new long[]{m_Id});
                                break;
                            case R.id.action_delete:
                                SangeethaSahayika.deleteSongsByIds(getActivity(), new long[]{m_Id},f.getName());
                                break;
                            case R.id.action_play:
                                SangeethaSahayika.playUsingOpenWith(getActivity(), m_Id);
                                break;
                            case R.id.action_cut:
                                SangeethaSahayika.cutSong(getActivity(), m_Id);
                                break;
                            case R.id.action_setasring:
                                SangeethaSahayika.setRingtone(getActivity(), m_Id, fname);
                                break;
                            case R.id.action_details:
                                SangeethaSahayika.getSongDetailsFrmId(getActivity(), m_Id);
                                break;
                            case R.id.action_edittag:
                                SangeethaSahayika.editTag(getActivity(), m_Id);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The getView check stops a refresh before onCreateView has built progressBar, which
        // onPreExecute would otherwise use. Like onResume, it clears the new-file flag so the same
        // file triggers only one reload.
        if (menuVisible && getView() != null && MyApplication.getIsnewfileCreated()) {
            MyApplication.setIsnewfileCreated(false);
            refreshAsynchTask(path);
        }
    }

}
