/*
 * Shows a browsable list of folders and cuttable audio files and opens per-item actions such as
 * cutting, sending or deleting. It starts at a remembered folder or at external storage.
 * listDirectoryContents builds currentFiles, keeping only folders found in a static media-folder
 * cache and audio files accepted by abyutils. getDisplayPaths turns currentFiles into row strings,
 * with a "..." row at position 0 whenever hasParent is true, so other rows map to currentFiles by
 * subtracting one. The first load and home reloads go through startFolderLoad and FolderLoadTask,
 * while taps, parent navigation and refreshAsynchTask list the folder directly on the calling
 * thread.
 */
package mp3.cutter.ringtone.maker.trimmer.frg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.adapter.Adapter_dir;
import mp3.cutter.ringtone.maker.trimmer.extras.ItemClickSupport;
import mp3.cutter.ringtone.maker.trimmer.extras.RecyclerViewFastScroller;
import mp3.cutter.ringtone.maker.trimmer.util.SangeethaSahayika;
import mp3.cutter.ringtone.maker.trimmer.util.abyutils;

public class Fragment_lib_folder_list extends Fragment  implements Adapter_dir.stickyListener
{
    /**
     * Shared by all instances: the folder paths accepted as media folders. It is filled lazily in
     * listDirectoryContents and set to null by clearMediaDirCache so the next listing rebuilds it.
     */
    private static ArrayList<String> mediaDirCache;
    private RecyclerView recyclerView;
    private File currentDir;
    private LinearLayoutManager layoutManager;
    private Adapter_dir folderAdapter;
    /**
     * Entries of currentDir as last listed, folders first; while hasParent adds the "..." row, row
     * indices are one higher than indices here.
     */
    private File[] currentFiles;
    private FolderLoadTask loadTask;
    private ProgressBar progressBar;
    /**
     * True while a "..." row is shown at row 0; back navigation then moves up a folder instead of
     * finishing the activity.
     */
    private boolean hasParent = true;
    private SharedPreferences prefs;
    /**
     * Preference key holding a remembered start folder; the value defaultPath in that key means no
     * folder is remembered.
     */
    private String prefKey = "STICKDPATH";
    String defaultPath="--";
    /**
     * Set after the first empty load so the fallback to external storage in FolderLoadTask happens
     * at most once.
     */
    private boolean initialPathChecked = false;

    /**
     * Moves currentDir up one level and recomputes hasParent from the new folder's own parent. The
     * adapter is refreshed only when the new folder lists something.
     */
    private void goToParentDirectory()
    {
        try
        {
            currentDir = currentDir.getParentFile();
            hasParent = currentDir.getParent() != null;
            File[] files = listDirectoryContents();
            if(files != null)
            {
                currentFiles = files;
                folderAdapter.refresh(getDisplayPaths());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }catch (Throwable tr)
        {
            tr.printStackTrace();
        }
    }

    /**
     * Builds one row string per entry: with hasParent and 4 files the array has 5 slots, "..." at
     * 0 and absolute paths at 1 to 4. If currentFiles is null the length access throws, the catch
     * runs, and the initial empty array is returned.
     */
    private String[] getDisplayPaths()
    {
        String[] paths = new String[0];
        try
        {
            paths = new String[hasParent ? currentFiles.length + 1 :
                    currentFiles.length];
            if(hasParent)
                paths[0] = "...";
            for(int i = 0; i < currentFiles.length; i++)
            {
                // An entry that is no longer readable leaves its slot null.
                if(currentFiles[i].canRead())
                    paths[hasParent ? i + 1 : i] = currentFiles[i].getAbsolutePath();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Lists currentDir, keeping readable folders that are in the media-folder cache and readable
     * files whose name abyutils accepts for cutting. Returns null when listFiles gives null or no
     * entries; when entries exist but all are filtered out, the result is an empty array instead.
     */
    private File[] listDirectoryContents()
    {
        File[] files = null;
        try
        {
            File[] children = currentDir.listFiles();
            if(children == null || children.length == 0)
            {
                files = null;
            } else
            {
                List<File> fileList = new ArrayList<File>();
                List<File> dirList = new ArrayList<File>();
                for(File file : children)
                {
                    if(file.canRead())
                    {
                        if(file.isDirectory())
                        {
                            // Hidden folders, folders holding a .nomedia file, and paths under
                            // /proc/, /sys/ or /dev/ are skipped; if one of these checks throws,
                            // the folder goes on to the media-folder check.
                            try
                            {
                                if(file.isHidden())
                                    continue;
                                String absolutepath_ = file.getAbsolutePath();
                                File check = new File(absolutepath_ + "/.nomedia");
                                if(check.exists() || absolutepath_.startsWith("/proc/") || absolutepath_.startsWith("/sys/"))
                                    continue;
                                if(absolutepath_.startsWith("/dev/"))
                                    continue;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            String path = file.getAbsolutePath();
                            boolean isMediaDirectory = false;
                            // Built once per cache lifetime from
                            // SangeethaSahayika.getDistinctMediaDirs. If that gives null, no
                            // folder passes the check below and the query is repeated for the next
                            // folder.
                            if(Fragment_lib_folder_list.mediaDirCache == null)
                            {
                                Fragment_lib_folder_list.mediaDirCache = new ArrayList<>();
                                Fragment_lib_folder_list.mediaDirCache = SangeethaSahayika.getDistinctMediaDirs(getActivity());
                            }
                            if(Fragment_lib_folder_list.mediaDirCache != null && Fragment_lib_folder_list.mediaDirCache.contains(path))
                                isMediaDirectory = true;
                            if(isMediaDirectory == true)
                                dirList.add(file);
                        } else
                        {
                            if(abyutils.isAudioSupportForCut(file.getName()))
                                fileList.add(file);
                        }
                    }
                }
                // Both lists sort by lower-cased name, then folders are inserted ahead of files,
                // e.g. [Music, ringtones, a.mp3, B.mp3].
                Collections.sort(fileList, new FileNameComparator());
                Collections.sort(dirList, new FileNameComparator());
                fileList.addAll(0, dirList);
                files = fileList.toArray(new File[fileList.size()]);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Clears and drops the shared cache so the next listDirectoryContents queries media folders
     * again.
     */
    private static void clearMediaDirCache()
    {
        if(Fragment_lib_folder_list.mediaDirCache != null)
        {
            Fragment_lib_folder_list.mediaDirCache.clear();
            Fragment_lib_folder_list.mediaDirCache = null;
        }
    }

    /**
     * The parameters are not used; a new fragment with default state is returned.
     */
    public static Fragment_lib_folder_list newInstance(int page, String title)
    {
        return new Fragment_lib_folder_list();
    }

    /**
     * Home action: jumps back to external storage, asks for a media scan, drops the media-folder
     * cache and reloads through FolderLoadTask.
     */
    @Override
    public void homeClicked(View v)
    {
        currentDir = Environment.getExternalStorageDirectory();
        hasParent = currentDir.getParent() != null;
        try
        {
            // On API 19 and later, broadcasts a media-scanner request for the public Music
            // directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                Intent serviceIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                String pa = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
                serviceIntent.setData(Uri.fromFile(new File(pa)));
                getActivity().sendBroadcast(serviceIntent);
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Clearing the cache makes the reload below read media folders afresh rather than reuse
        // the old set.
        Fragment_lib_folder_list.clearMediaDirCache();
        startFolderLoad();
    }

    /**
     * Chooses the start folder: the remembered path when one is stored and still exists and is
     * readable, else external storage. prefs is set in onCreateView, which runs earlier in the
     * fragment lifecycle. Then it starts the first load and installs tap handling.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        currentDir = Environment.getExternalStorageDirectory();
        if (prefs != null)
            if (!prefs.getString(prefKey, defaultPath).equals(defaultPath)) {
               File temppath = new File(prefs.getString(prefKey, defaultPath));
                if (temppath.exists() && temppath.canRead())
                    currentDir = new File(prefs.getString(prefKey, defaultPath));
            }

        startFolderLoad();

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v)
            {
                synchronized(this)
                {
                    // Row 0 with a parent is the "..." row.
                    if(hasParent && position == 0)
                    {
                        goToParentDirectory();
                    }
                    else
                    {
                        if(currentFiles != null && currentFiles.length > 0)
                        {
                            // With the "..." row present, row 3 maps to currentFiles[2]. Opening a
                            // folder sets hasParent, since a folder reached by a tap always sits
                            // below the one shown.
                            if(currentFiles[hasParent ? position - 1 : position].isDirectory())
                            {
                                currentDir = currentFiles[hasParent ? position - 1 : position];
                                hasParent = true;
                                currentFiles = listDirectoryContents();
                                if(currentFiles != null)
                                {
                                    folderAdapter.refresh(getDisplayPaths());
                                }
                            }
                            else
                            {
                            	// Posting to a Handler made on the click thread defers the cut
                            	// until the click has been handled. The file's media id is looked
                            	// up from its absolute path and passed to
                            	// SangeethaSahayika.cutSong.
                            	new Handler().post(new Runnable()
                                                   {
						        public void run()
						        {
						        	try
						        	{
						        		String absolutepath = currentFiles[hasParent? 
											position - 1: position].getAbsolutePath();
									    	long songIdFromPath = SangeethaSahayika.getMediaItemIdFromAbspath(getActivity(), absolutepath);
    										  SangeethaSahayika.cutSong(getActivity(),songIdFromPath);

						        	}
								catch(Exception e)
								{
									e.printStackTrace();
								}
						        }
                                                  });
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Back navigation: goes up one folder while a parent exists, otherwise finishes the hosting
     * activity.
     */
    public void onBack()
    {
        try
        {
            if(hasParent)
                goToParentDirectory();
            else
                getActivity().finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers for options-menu callbacks; onCreateOptionsMenu itself adds no items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragm_folder, container, false);
        // Opening the preferences here ensures they exist before onActivityCreated reads the
        // remembered folder.
        prefs = getActivity().getSharedPreferences("aby", Context.MODE_PRIVATE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_folder);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) view.findViewById(R.id.fastscroller);

        // When MainActivity.isApi11 is false the fast scroller is hidden, but it is still wired to
        // the list below.
        if (!MainActivity.isApi11)
            fastScroller.setVisibility(View.GONE);

        fastScroller.setRecyclerView(recyclerView);

        fastScroller.setViewsToUse(R.layout.recyclerview_fast_scrol_thumbs, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and is attached to the RecyclerView only after a load
        // finishes.
        folderAdapter = new Adapter_dir(getActivity(),null);
        return view;
    }

    /**
     * Detaches the adapter so no stale rows show while loading, cancels a still-running earlier
     * task, and starts a fresh FolderLoadTask. An AsyncTask instance can run only once, so each
     * load needs a new one.
     */
    private void startFolderLoad()
    {
        try
        {
           recyclerView.setAdapter(null);
            if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
                loadTask.cancel(true);
            loadTask = new FolderLoadTask();
            loadTask.execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Orders files by lower-cased name, so "beat.mp3" sorts before "Song.mp3" regardless of case;
     * an argument that is not a File throws ClassCastException.
     */
    private final class FileNameComparator implements Comparator<Object>
    {
        public final int compare(Object file1, Object file2)
        {
            final File f1 = (File) file1;
            final File f2 = (File) file2;

            return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
        }
    }

    @Override
    public void onDestroy()
    {
        // Cancels an unfinished load so its result is not delivered to a destroyed fragment.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView()
    {
        try
        {
            if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            {
                loadTask.cancel(true);
                loadTask = null;
            }
            // Dropping the shared cache here means a recreated view rebuilds it from media
            // queries.
            Fragment_lib_folder_list.clearMediaDirCache();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }



    /**
     * Re-lists the current folder synchronously and keeps the scroll place; clearMediaCache true
     * forces the media-folder set to be rebuilt first.
     */
    public void refreshAsynchTask(boolean clearMediaCache)
    {
        int firstVisPos;
        if(clearMediaCache)
        {
            Fragment_lib_folder_list.clearMediaDirCache();
        }
        try
        {
            firstVisPos = layoutManager.findFirstVisibleItemPosition();
            View v = recyclerView.getChildAt(0);
            // Offset of the first visible row inside the padding: a child top of 40 with padding 8
            // gives 32, restored below with scrollToPositionWithOffset(firstVisPos, 32).
            int top = (v == null) ? 0 : (v.getTop() - recyclerView.getPaddingTop());
            currentFiles= listDirectoryContents();
            folderAdapter.refresh(getDisplayPaths());
            if(firstVisPos != RecyclerView.NO_POSITION)
            {
                layoutManager.scrollToPositionWithOffset(firstVisPos, top);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads currentDir off the UI thread. onPreExecute shows the progress bar and doInBackground
     * returns listDirectoryContents. Unless cancelled, onPostExecute hides the bar and either
     * installs the rows or handles an empty result.
     */
    final class FolderLoadTask extends AsyncTask<Object, Object, Object>
    {

        @Override
        protected Object doInBackground(Object... params)
        {
            if(isCancelled())
                return null;
            return listDirectoryContents();
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            if(!isCancelled())
            {
                if(progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
                if(result == null)
                {
                    // The remembered folder gave nothing: fall back once to external storage
                    if(!initialPathChecked)
                    {
                        try
                        {
                            // Applies only when the empty folder is the remembered one: the stored
                            // path is reset to defaultPath and a new load starts from external
                            // storage.
                            if(prefs != null && currentDir.getAbsolutePath().equals(prefs.getString(prefKey, defaultPath)))
                            {
                                prefs.edit().putString(prefKey, defaultPath).apply();
                                currentDir = Environment.getExternalStorageDirectory();
                                startFolderLoad();
                            }
                            initialPathChecked = true;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    currentFiles = (File[]) result;
                    if(currentFiles == null)
                    {
                        if(!initialPathChecked)
                        {
                            try
                            {
                                if(prefs != null && currentDir.getAbsolutePath().equals(prefs.getString(prefKey, defaultPath)))
                                {
                                    prefs.edit().putString(prefKey, defaultPath).apply();
                                    currentDir = Environment.getExternalStorageDirectory();
                                    startFolderLoad();
                                }
                                initialPathChecked = true;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        // Rows are built before the adapter is attached. The listener is set on
                        // each load so row menu and home clicks reach rightMenuClicked and
                        // homeClicked here.
                        folderAdapter.refresh(getDisplayPaths());
                        folderAdapter.setListener(Fragment_lib_folder_list.this);
                        recyclerView.setAdapter(folderAdapter);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the popup for a row's menu icon, using the same row-to-index mapping as taps.
     */
    @Override
    public void rightMenuClicked(View v, final int position)
    {
        // Position 0 opens no menu when it is the "..." row.
        if(hasParent && position == 0)
            return;
        if(currentFiles == null)
            return;
        // Folders get the folder menu; the media ids of all songs under the folder are collected
        // when an item is chosen.
        if(currentFiles[hasParent ? position - 1 : position].isDirectory())
        {
            PopupMenu popup = new PopupMenu(getActivity(), v.findViewById(R.id.img_menu));
            popup.getMenuInflater().inflate(R.menu.popup_menu_folder, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                public boolean onMenuItemClick(MenuItem item)
                {
                    String path = currentFiles[hasParent ? position - 1 : position].getAbsolutePath();
                    long[] audioIds = SangeethaSahayika.getAllSongsUnderSelectedDir(getActivity(), new String[]{path});
                    switch (item.getItemId())
                    {
                        case R.id.action_send:
                        {
                            SangeethaSahayika.sendSongbyId(getActivity(), audioIds);
                            break;
                        }
                       
                        case R.id.action_delete:
                        {
                        	SangeethaSahayika.deleteSongsByIds(getActivity(), audioIds,null);
                            break;
                        }
                       
                        default:
                            break;
                    }
                    return true;
                }
            });
            popup.show();
        }
        else
        {
            // For a file, the media id is looked up once when the menu opens and reused by every
            // action below.
            String path = currentFiles[hasParent ? position - 1 : position].getAbsolutePath();
            final long audioId = SangeethaSahayika.getMediaItemIdFromAbspath(getActivity(), path);
            PopupMenu popup = new PopupMenu(getActivity(), v.findViewById(R.id.img_menu));
            popup.getMenuInflater().inflate(R.menu.popup_menu_songs, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                public boolean onMenuItemClick(MenuItem item)
                {
                    switch (item.getItemId())
                    {
                        case R.id.action_search:
                            SangeethaSahayika.songThirayukaIntentil(getActivity(), audioId, 103);
                            break;
                        case R.id.action_send:
                        {
                            SangeethaSahayika.sendSongbyId(getActivity(),new long[]{audioId});
                            break;
                        }
                        case R.id.action_delete:
                        {
                            SangeethaSahayika.deleteSongsByIds(getActivity(),new long[]{audioId},"");
                            break;
                        }
                        case R.id.action_play:
                        {
                        	SangeethaSahayika.playUsingOpenWith(getActivity(), audioId);
                            
                            break;
                        }
                        case R.id.action_cut:
                        {
                            SangeethaSahayika.cutSong(getActivity(), audioId);
                            break;
                        }
                        case R.id.action_setasring:
                        {
                        	SangeethaSahayika.setRingtone(getActivity(),audioId,"");
                            break;
                        }
                        case R.id.action_details:
                        {
                            SangeethaSahayika.getSongDetailsFrmId(getActivity(), audioId);
                            break;
                        }
                        case R.id.action_edittag:
                        {
                            SangeethaSahayika.editTag(getActivity(), audioId);
                            break;
                        }
                        default:
                            break;
                    }
                    return true;
                }
            });
            popup.show();
        }
    }
}
