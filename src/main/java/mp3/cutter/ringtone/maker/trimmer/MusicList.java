/*
 * Fragment that shows the device's audio files in a searchable list with a quick-action popup.
 * onCreateView inflates the layout, prepares the Merged output folder and the popup, attaches the
 * search watcher and starts MusicListLoadTask. displaylist turns a list of paths into rows of file
 * names and gives the item click listener that same list. queryAudioPaths supplies paths from the
 * media store and is reached from outside through audioPaths.
 */
package mp3.cutter.ringtone.maker.trimmer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import unnamed.MusicListActionClickListener;
import unnamed.MusicListDismissListener;
import unnamed.MusicListSearchWatcher;
import unnamed.MusicListItemClickListener;
import unnamed.MusicListLoadTask;

@SuppressLint("NewApi")
public class MusicList extends Fragment {
	public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    public ListView listView;
    public QuickActionPopup popup;
    public ArrayList mp3Files;
    public EditText searchBox;
    public View emptyView;
    public View rootView;
    /**
     * Mode codes with the same values that OutputFiles compares its argument against.
     */
    int mergerMode = 8;
    int trimmerMode = 4;
    int pickerMode = 5;
    public static ArrayList Al_listOf_Mp3_URL_In_SDcard;

    // use this as the entry point into the fragment.
    public static final MusicList newInstance(String message) {
        MusicList f = new MusicList();
        Bundle bdl = new Bundle(1);
        bdl.putString(EXTRA_MESSAGE, message);
        f.setArguments(bdl);
        return f;
    }

    // basically the same as activity onCreate
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The argument is read, but its value is not used in this fragment.
        getArguments().getString(EXTRA_MESSAGE);

        rootView = inflater.inflate(R.layout.mp3_browser, container, false);

        // Ensures the Merged output folder exists under external storage; mkdirs does nothing when
        // it is already there.
        new File( Environment.getExternalStorageDirectory()+"/mp3cutter/Merged" ).mkdirs();
        GlobelData.setmergerbuttonactive = false;
        GlobelData.mergebutton_clickable=true;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        mp3Files = new ArrayList<String>();

        searchBox = (EditText) rootView.findViewById(R.id.et_search);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        searchBox.setEnabled(true);

        // Broadcasts ACTION_MEDIA_MOUNTED for the external storage root. Any exception is only
        // logged, so the view is still built.
        try{getActivity().sendBroadcast(new Intent( Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }catch(Exception e){e.printStackTrace();}

        // popup
        QuickActionItem editItem = new QuickActionItem(2,getString(R.string.ctx_menu_ringtone), getResources().getDrawable(R.drawable.iconshare));
        QuickActionItem playItem = new QuickActionItem(1,getString(R.string.ctx_menu_edit), getResources().getDrawable(R.drawable.iconedit));
        QuickActionItem deleteItem = new QuickActionItem(0,getString(R.string.ctx_menu_delete),	getResources().getDrawable(R.drawable.icondelete));
        QuickActionItem shareItem = new QuickActionItem(4,	getActivity().getString(R.string.ctx_menu_play),	getResources().getDrawable(R.drawable.ic_media_play));

        popup = new QuickActionPopup(getActivity(), 0);
        // Items are added in the order of their labels: edit, ringtone, delete, play.
        popup.addActionItem(playItem);
        popup.addActionItem(editItem);
        popup.addActionItem(deleteItem);
        popup.addActionItem(shareItem);
        popup.setOnActionItemClickListener(new MusicListActionClickListener(this));
        // setup a listener for when the popup disappears
        popup.setOnDismissListener(new MusicListDismissListener(this));

        searchBox.addTextChangedListener(new MusicListSearchWatcher(this));

        MusicListLoadTask loadTask = new MusicListLoadTask(this);
        loadTask.execute();
        return rootView;
    }

    // SHOW the retrieved MP3 files in ListView ///////////////

    public void displaylist(ArrayList MP3WrappingData) {
        // Each path becomes one row labelled with its last path segment, so row i and
        // MP3WrappingData index i refer to the same file; the click listener receives that same
        // list. Any exception is logged and leaves the list as it was.
        try {
            int i = 0;

            ArrayList<raw> rowItems = new ArrayList<raw>();
            for (i = 0; i < MP3WrappingData.size(); i++) {
                raw item = new raw(
                        R.drawable.s_music_notes,
                        lastPathSegment(MP3WrappingData.get(i).toString()),
                        "");
                rowItems.add(item);
            }

            listView = (ListView) rootView.findViewById(R.id.lv_mp3);
            listHolder adapter = new listHolder(getActivity(),
                    R.layout.single_row, rowItems);
            listView.setOnItemClickListener(new MusicListItemClickListener(this, MP3WrappingData));
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // FETCH file name from a complete path
    public static String fileNameOf(String completePath) {
        return lastPathSegment(completePath);
    }

    /**
     * Returns the text after the last '/', e.g. /sdcard/Music/a.mp3 gives a.mp3. A path with no
     * slash comes back whole, since lastIndexOf gives -1. A null input is logged and yields an
     * empty string.
     */
    private static String lastPathSegment(String input) {
        String result = "";
        try {
            result = input.substring(input.lastIndexOf('/') + 1, input.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Static entry point to the private media-store query for code outside this class.
     */
    public static String[] audioPaths(MusicList musicList) {
        return musicList.queryAudioPaths();
    }

    // Query the media store for the paths of all audio files, sorted by title

    private String[] queryAudioPaths() {
        // Queries only the DATA (file path) column of external audio, sorted by title ignoring
        // case via LOWER(title) ASC. The array is sized to the row count, so no results give an
        // empty array, while any exception gives null. The cursor is closed in finally either way.
        String[] data = null;
        String[] audioProjection = { MediaStore.MediaColumns.DATA };

        Cursor audioCursor = null;
        try {
            audioCursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioProjection, null, null, "LOWER(" + MediaStore.Audio.Media.TITLE + ") ASC");

            data = new String[audioCursor.getCount()];

            if (audioCursor.moveToFirst()) {
                int count = 0;
                do {
                    data[count] = audioCursor.getString(0);
                    count++;
                } while (audioCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            if (audioCursor != null) {
                audioCursor.close();
            }
        }

        return data;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
