/*
 * Handles clicks for the folder-path widget, with the action chosen by mode: 0 jumps to the
 * filesystem root; 1 navigates to the path typed in the edit box and, on success, hides the
 * keyboard and flips back to the breadcrumb page; any other mode navigates to the File stored as
 * the clicked view's tag.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public final class FolderClickListener implements View.OnClickListener {
	public final int mode;
	public final folderPath pathView;
	
	public FolderClickListener(folderPath pathVw, int mode) {
		this.mode = mode;
		this.pathView = pathVw;
	}

    @Override
    public final void onClick(View v) {
    	switch(mode) {
	    	case 0:
	    		File root = new File("/");
	    		
	    		pathView.navigateTo(root);
				break;
			case 1:
				folderPath owner = pathView;
				
				String fileName = owner.pathInput.getText().toString();
				
				// If the typed text is not an existing directory, nothing changes and the text
				// page stays visible.
				if(owner.navigateTo(new File(fileName))){
					 ((InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					 	.hideSoftInputFromWindow(owner.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
					 owner.setDisplayedChild(0);
				}
				break;
			default:
				// Breadcrumb crumbs get their folder as a tag in folderPath.navigateTo; a tag that
				// is not a File throws ClassCastException.
				File child = (File)v.getTag();
				
				pathView.navigateTo(child);
				break;
    	}
    }
}
