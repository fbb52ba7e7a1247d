/*
 * Shows the device's songs in a RecyclerView backed by a media-store Cursor. The list reloads on a
 * background AsyncTask when the fragment starts, when the search text changes and when a sort
 * order is chosen. Each reload cancels the previous task, swaps the new cursor into the adapter
 * and restores the scroll position. Tapping a row opens the song for cutting, and the row menu
 * shows a popup whose actions pass the song id and title to SangeethaSahayika.
 */
package mp3.cutter.ringtone.maker.trimmer.frg;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import mp3.cutter.ringtone.maker.trimmer.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.adapter.adapter_details_recyclerview;
import mp3.cutter.ringtone.maker.trimmer.extras.ItemClickSupport;
import mp3.cutter.ringtone.maker.trimmer.extras.RecyclerViewFastScroller;
import mp3.cutter.ringtone.maker.trimmer.util.SangeethaSahayika;

public class Frag_song extends Fragment implements adapter_details_recyclerview.menuClick {

    private adapter_details_recyclerview adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * The task still running or last run; refreshAsynchTask replaces it and cancelLoadTask clears
     * it.
     */
    private SongLoadTask loadTask;
    /**
     * Last text typed into the search box, null until the user types, reused by sort changes and
     * the first load.
     */
    private String query;
    private ProgressBar progressBar;


    /**
     * Cancels with interruption and drops the reference only if the task hasn't finished; a
     * finished task stays referenced.
     */
    private void cancelLoadTask() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Handles the adapter's menu callback for a row view and its position: it reads that row's
     * title and id from the adapter's cursor and shows a popup anchored on the row's img_menu
     * view. Nothing happens for a null or empty cursor, and every menu choice reports handled.
     */
    @Override
    public void menuClicked(View v, int p) {
        Cursor c = ((adapter_details_recyclerview) recyclerView.getAdapter()).getCursor();
        if (c != null && c.getCount() > 0) {
            try {
                c.moveToPosition(p);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Title and id are copied into final locals so the popup listener, which runs later,
            // keeps this row's values whatever the cursor does meanwhile.
            final String title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
            final long songId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID));
            PopupMenu popup = new PopupMenu(getActivity(), v.findViewById(R.id.img_menu));
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.popup_menu_songs, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_setasring:
                            SangeethaSahayika.setRingtone(getActivity(), songId, title);

                            break;
                        case R.id.action_send:
                            long[] id = {songId};
                            SangeethaSahayika.sendSongbyId(getActivity(), id);
                            break;
                        case R.id.action_delete:
                            SangeethaSahayika.deleteSongsByIds(getActivity(), new long[]{songId}, title);
                            break;
                        case R.id.action_play:
                            SangeethaSahayika.playUsingOpenWith(getActivity(), songId);
                            break;
                        case R.id.action_cut:
                            SangeethaSahayika.cutSong(getActivity(), songId);
                            break;
                        case R.id.action_details:
                            SangeethaSahayika.getSongDetailsFrmId(getActivity(), songId);
                            break;
                        case R.id.action_edittag:
                            SangeethaSahayika.editTag(getActivity(), songId);
                            break;
                        case R.id.action_search:
                            SangeethaSahayika.songThirayukaIntentil(getActivity(), songId, 103);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            popup.show();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshAsynchTask(query);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_songs, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String newText) {
                query = newText;
                refreshAsynchTask(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {
                refreshAsynchTask(query);
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The adapter starts with no cursor and is attached to the list only when a load finishes.
        View layout = inflater.inflate(R.layout.fragment_song, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.rv);
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar2);
        adapter = new adapter_details_recyclerview(getActivity(), null);
        final RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) layout.findViewById(R.id.fastscroller);

        // When MainActivity.isApi11 is false the fast scroller is hidden but still wired to the
        // list.
        if (!MainActivity.isApi11) {
            fastScroller.setVisibility(View.GONE);
        }
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recyclerview_fast_scrol_thumbs, R.id.fastscroller_bubble, R.id.fastscroller_handle);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                // The cursor is taken at click time and read in a posted Runnable; the
                // moveToPosition check skips a position the cursor doesn't have, such as
                // NO_POSITION (-1).
                final Cursor c = ((adapter_details_recyclerview) Frag_song.this.recyclerView.getAdapter()).getCursor();
                if (c != null) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (c.moveToPosition(position)) {
                                long songId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID));
                                SangeethaSahayika.cutSong(getActivity(), songId);
                            }
                        }
                    });
                }


            }
        });

        return layout;
    }

    @Override
    public void onDestroy() {
        cancelLoadTask();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops loading and detaches the cursor from the adapter while the view goes away.
        cancelLoadTask();
        if (adapter != null)
            adapter.changeCursor(null);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each sort item saves a media-store column as the sort order and reloads with the current
        // query; both defaulto and title sort by TITLE. True is returned only for these items, so
        // any others pass on to other handlers.
        boolean x = false;
        switch (item.getItemId()) {
            case R.id.action_duration:
                x = true;
                SangeethaSahayika.setSongSortOrder(getActivity(), MediaStore.Audio.Media.DURATION);
                refreshAsynchTask(query);
                break;
            case R.id.action_artist:
                x = true;
                SangeethaSahayika.setSongSortOrder(getActivity(), MediaStore.Audio.Media.ARTIST);
                refreshAsynchTask(query);
                break;
            case R.id.action_album:
                x = true;
                SangeethaSahayika.setSongSortOrder(getActivity(), MediaStore.Audio.Media.ALBUM);
                refreshAsynchTask(query);
                break;
            case R.id.action_date:
                x = true;
                SangeethaSahayika.setSongSortOrder(getActivity(), MediaStore.MediaColumns.DATE_ADDED);
                refreshAsynchTask(query);
                break;
            case R.id.action_defaulto:
                x = true;
                SangeethaSahayika.setSongSortOrder(getActivity(), MediaStore.Audio.Media.TITLE);
                refreshAsynchTask(query);
                break;
            case R.id.action_title:
                x = true;
                SangeethaSahayika.setSongSortOrder(getActivity(), MediaStore.Audio.Media.TITLE);
                refreshAsynchTask(query);
                break;
            default:
                break;
        }
        return x;
    }

    /**
     * A running task is cancelled with interruption before a new one starts; AsyncTask then sends
     * its result to onCancelled instead of onPostExecute, so an older query can't overwrite the
     * newer list.
     */
    public void refreshAsynchTask(String q) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new SongLoadTask();
        loadTask.execute(q);
    }

    /**
     * Raw AsyncTask: the argument is the query string or null, and the result is the Cursor from
     * SangeethaSahayika.getAllSongCursor, or null if cancellation came before the work began.
     */
    private final class SongLoadTask extends AsyncTask {

        protected final Object doInBackground(final Object[] args) {
            return isCancelled() ? null : SangeethaSahayika.getAllSongCursor(getActivity(), args[0]);
        }

        @Override
        protected final void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (isCancelled() || result == null)
                return;

            // The first visible row and its pixel offset are read before the adapter swap and
            // reapplied afterwards to keep the user's place. Example: row 12 first visible, its
            // top at 40 px and 8 px of top padding give offset 32, so the list returns to row 12
            // shifted 32 px.
            int firstVisVisible = -1; //first visible item in recycler view
            int topVieOffSet = 0; //offset px from the top of recycler view

            try {
                firstVisVisible = layoutManager.findFirstVisibleItemPosition();
                View v = recyclerView.getChildAt(0);
                topVieOffSet = (v == null) ? 0 : (v.getTop() - recyclerView.getPaddingTop());
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the offset becomes -1, and restoring still happens only if a position
                // was read.
                topVieOffSet = -1;
            }

            // The menu callback and colour are set again on every load, and setAdapter runs even
            // when the adapter is already attached.
            adapter.changeCursor((Cursor) result);
            adapter.setMmenuClick(Frag_song.this);
            adapter.setFolderColor(MyApplication.getSecColor());
            recyclerView.setAdapter(adapter);

            if (firstVisVisible != -1)
                layoutManager.scrollToPositionWithOffset(firstVisVisible, topVieOffSet);
        }

        @Override
        protected final void onCancelled(final Object result) {
            // A cursor that finished loading after cancellation is closed here because no adapter
            // will take it.
            if (result != null)
                ((Cursor) result).close();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }
}
