/*
 * Lets the path edit box commit from the keyboard, either on the Go action or on a key-down of
 * Enter or D-pad center. It navigates the owning folderPath to the typed text and, when that
 * folder exists, hides the soft keyboard and switches back to the breadcrumb page.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.File;

public final class FolderEditorActionListener implements TextView.OnEditorActionListener {
	public final folderPath pathView;
	
	public FolderEditorActionListener(folderPath pathVw) {
        pathView = pathVw;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    	boolean result = false;
    	// event is null for plain IME actions, so it is checked before use; key-up events are
    	// ignored, so one press navigates only once.
    	if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && 
                (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER))) {
        	String fileName = v.getText().toString();
			File file = new File(fileName);
			
			folderPath owner = pathView;

        	if(owner.navigateTo(file)){
				((InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(owner.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
				owner.setDisplayedChild(0);
        		result = true;
        	}
        }

    	// Returning false, for a rejected path or an unrelated action, leaves the event to the
    	// default handling.
    	return result;
    }
}
