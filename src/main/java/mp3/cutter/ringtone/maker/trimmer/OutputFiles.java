/*
 * Fragment that lists the files in one output folder, Trimmed or Merged under the mp3cutter folder
 * on external storage, chosen by the numeric mode passed as its argument. onCreateView clears
 * shared merger UI state in GlobelData, builds the quick-action popup and starts
 * OutputFilesLoadTask. displaylist turns a list of paths into rows of file names. onResume and
 * setMenuVisibility reload when the GlobelData refresh flag for this fragment's mode is set, then
 * clear that flag.
 */
package mp3.cutter.ringtone.maker.trimmer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import unnamed.OutputFilesActionClickListener;
import unnamed.OutputFilesSearchWatcher;
import unnamed.OutputFilesItemClickListener;
import unnamed.OutputFilesLoadTask;

public class OutputFiles extends Fragment {
	public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    public ArrayList mp3Files,fileList;
    public ListView listView;
    public QuickActionPopup popup;
    public EditText searchBox;
    public View emptyView;
    /**
     * Parsed from the argument: 4 selects the Trimmed folder and 8 the Merged folder.
     */
    int mode;
    int pickerMode = 5;
	int mergerMode = 8;
	int trimmerMode = 4;
	File outputDir;
	public View rootView;
    /**
     * onPause cancels loadTask only while taskRunning is true.
     */
    boolean taskRunning = false;
	AsyncTask loadTask;

    public static final OutputFiles newInstance(String message) {
        OutputFiles f = new OutputFiles();
        Bundle bdl = new Bundle(1);
        bdl.putString(EXTRA_MESSAGE, message);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        String message = getArguments().getString(EXTRA_MESSAGE);
       
        rootView = inflater.inflate(R.layout.mp3_browser, container, false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hides the progress circle, blanks both track labels and hides the merger sub-list, all
        // shared views held in GlobelData.
        GlobelData.progresscircle.setVisibility(View.GONE);
        GlobelData.Txt_Track1.setText("");
        GlobelData.Txt_Track2.setText("");
        GlobelData.lnr_sublist_merger.setVisibility(View.GONE);

        Intent currentIntent = new Intent();
        currentIntent = getActivity().getIntent();
        // The argument must be a decimal integer, or parseInt throws. A mode other than 4 or 8
        // leaves outputDir null, and listOutputFiles then returns null through its catch.
        mode = Integer.parseInt(message);

        
        if(mode==trimmerMode){
            outputDir = new File(Environment.getExternalStorageDirectory() + "/mp3cutter/Trimmed/");
        	}
        else if(mode==mergerMode){
        	outputDir = new File(Environment.getExternalStorageDirectory() + "/mp3cutter/Merged/");
        	}
        
		GlobelData.setmergerbuttonactive = false;
		GlobelData.mergebutton_clickable=true;
		   
		// popup
		QuickActionItem shareItem = new QuickActionItem(4,
		getActivity().getString(R.string.ctx_menu_play),
		getResources().getDrawable(R.drawable.ic_media_play));

        QuickActionItem playItem = new QuickActionItem(2,getString(R.string.ctx_menu_ringtone), getResources().getDrawable(R.drawable.iconshare));
        QuickActionItem editItem = new QuickActionItem(1,getString(R.string.ctx_menu_edit), getResources().getDrawable(R.drawable.iconedit));
        QuickActionItem deleteItem = new QuickActionItem(0,getString(R.string.ctx_menu_delete),	getResources().getDrawable(R.drawable.icondelete));
        QuickActionItem rename = new QuickActionItem(3,getString(R.string.ctx_menu_rename),	getResources().getDrawable(R.drawable.rename_3));

        popup = new QuickActionPopup(getActivity(), 0);
        // Items are added in the order of their labels: rename, edit, ringtone, delete, play.
        popup.addActionItem(rename);
        popup.addActionItem(editItem);
        popup.addActionItem(playItem);
        popup.addActionItem(deleteItem);
        popup.addActionItem(shareItem);
        popup.setOnActionItemClickListener(new OutputFilesActionClickListener(this));

        fileList=new ArrayList<String>();
        searchBox = (EditText)rootView.findViewById(R.id.et_search);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        // The search box is disabled here, though the watcher is still attached.
        searchBox.setEnabled(false);
        
    	searchBox.addTextChangedListener(new OutputFilesSearchWatcher(this));
    
    	OutputFilesLoadTask loadTask = new OutputFilesLoadTask(this);
    	loadTask.execute();
    
    	return rootView;
    	}


	/**
	 * Row i shows the last path segment of MP3WrappingData entry i, and the click listener gets
	 * that same list. Unlike MusicList there is no try/catch, so a failure propagates to the
	 * caller.
	 */
	public void displaylist(ArrayList MP3WrappingData) {
    	ArrayList<raw> rowItems = new ArrayList<raw>();
	    	
	    	for (int i = 0; i < MP3WrappingData.size(); i++) {
				 raw item = new raw(R.drawable.s_music_notes, lastPathSegment(MP3WrappingData.get(i).toString()), "");
			     rowItems.add(item);
				 }
	    	
       listView = (ListView) rootView.findViewById(R.id.lv_mp3);
       listHolder adapter = new listHolder(getActivity(), R.layout.single_row, rowItems);
	   listView.setOnItemClickListener(new OutputFilesItemClickListener(this, MP3WrappingData));
       listView.setAdapter(adapter);
	   
	   }

    
    public static String fileNameOf(String completePath) {
        return lastPathSegment(completePath);
        }
    

    /**
     * Returns the text after the last '/', or the whole string when there is none; a null input
     * throws.
     */
    private static String lastPathSegment(String input) {
        String result = input.substring(input.lastIndexOf('/') + 1, input.length());
        return result;
        }

    
    public static String[] outputFilePaths(OutputFiles outputFiles) {
    	String[] data=outputFiles.listOutputFiles();
        return data;
        }
    
    /**
     * Lists every entry of outputDir, subfolders included, in the order listFiles gives, which is
     * not sorted. Returns null with a toast when external storage is not mounted, and null after
     * logging any exception.
     */
    private String[] listOutputFiles(){
    	
    			try {
					if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
							File[] fileArray = outputDir.listFiles();
				    	 	String data[] = new String[fileArray.length];
				    	 	for (int i = 0; i < fileArray.length; i++) {
				    	 			data[i] = fileArray[i].toString();
				    	 	}
						 	return data;
				    	 	}
    			
					else{
				        	Toast.makeText(getActivity(), R.string.toast_sd_card_notreadable, 1000).show();
				        	}
    			} 
    		
    			catch(Exception e){
				
    			e.printStackTrace();
				}
    	
    	
    	return null;
    	}
   
    
	@Override
	public void onPause() {
		super.onPause();
		
		if (taskRunning)
			loadTask.cancel(true);
	}

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
        	// Each refresh flag is cleared only by a page whose mode matches it. As in onResume,
        	// the two flags are checked independently.
        	if(GlobelData.is_merger_needrefresh){
    		
        		// A new task is started on each refresh. The flag is cleared right after execute
        		// is called, not when loading finishes.
        		if(mode==mergerMode){
	        	  	OutputFilesLoadTask loadTask = new OutputFilesLoadTask(this);
	    			loadTask.execute();
        			GlobelData.is_merger_needrefresh=false;    			}
        		}
    		
    		    if(GlobelData.is_trimer_needrefresh){
    			
    			    if(mode==trimmerMode){
    	        		
    	        		OutputFilesLoadTask loadTask = new OutputFilesLoadTask(this);
    	    			loadTask.execute();
    	    			GlobelData.is_trimer_needrefresh=false;
    	        	   	}
    			
    		    	}
        	 }
   		 }

    
    @Override
    public void onResume() {
    	// Same refresh rules as setMenuVisibility, run when the fragment resumes; the trimmer flag
    	// is checked first.
    	super.onResume();
    	
    	 if(GlobelData.is_trimer_needrefresh){
    		 
        	  
	   	  		if(mode==trimmerMode){
	 	
	   	  				OutputFilesLoadTask loadTask = new OutputFilesLoadTask(this);
	   	  				loadTask.execute(); 
	   	  				GlobelData.is_trimer_needrefresh=false;
	   	  			}
     	}
	   	    
	   	 if(GlobelData.is_merger_needrefresh){
				
				if(mode==mergerMode){
	        		OutputFilesLoadTask loadTask = new OutputFilesLoadTask(this);
	    			loadTask.execute();
	    			GlobelData.is_merger_needrefresh=false;
					}
				}
	    	
    	}


}
