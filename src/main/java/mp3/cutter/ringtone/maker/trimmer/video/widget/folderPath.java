/*
 * A two-page ViewFlipper for choosing a folder. Page 0 shows a horizontally scrolling breadcrumb
 * of the current path beside root and edit buttons, and page 1 holds a text field and a go button
 * for typing a path. navigateTo checks a folder, rebuilds one crumb per path segment, posts work
 * to the scroller and copies the path into the text field; the click, editor-action and long-click
 * listeners either call it or flip pages. setEnabled picks the page: enabled shows the breadcrumb,
 * and disabled shows the text page with input turned off.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import android.content.Context;
import android.os.Environment;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.billingclient.api.p_2;

import java.io.File;
import java.util.HashMap;

import mp3.cutter.ringtone.maker.trimmer.R;

public class folderPath extends ViewFlipper{
    public final HashMap visited;
    public ImageButton editButton;
    public folderPathBtn breadcrumb;
    public HorizontalScrollView scroller;
    public EditText pathInput;
    public ImageButton goButton;
    
    public final ComponentFactory guard;

    public folderPath(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        visited = new HashMap();
        
        editButton = null;
    	breadcrumb = null;
    	scroller   = null;
    	pathInput  = null;
    	goButton   = null;
    	
    	guard = new ComponentFactory(0);
        
    	// Custom view members init
        Environment.getExternalStorageDirectory();

       Environment.getExternalStorageDirectory();
        
        // These fades play whenever setDisplayedChild switches between the two pages.
        this.setInAnimation(getContext(), R.anim.fade_in);
        this.setOutAnimation(getContext(), R.anim.fade_out);
        
        // First child, so page 0; the order of the addView calls fixes the page indices used by
        // setDisplayedChild.
        RelativeLayout wrapper1 = new RelativeLayout(getContext());
        wrapper1.setLayoutParams(new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.MATCH_PARENT, 
        		FrameLayout.LayoutParams.MATCH_PARENT));
        
        this.addView(wrapper1);
        
        editButton = new ImageButton(getContext());
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editButton.setLayoutParams(lp1);
        // The ids must be set before the scroller's LEFT_OF and RIGHT_OF rules read them through
        // getId().
        editButton.setId(R.id.folder_edit_btn);
        editButton.setVisibility(View.GONE);
        wrapper1.addView(editButton);
        
        ImageButton rootButton = new ImageButton(getContext());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootButton.setLayoutParams(lp2);
        rootButton.setId(R.id.folder_root_btn);
        rootButton.setImageResource(R.drawable.ic_home);
        rootButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Mode 0 jumps to "/".
        rootButton.setOnClickListener(new FolderClickListener(this, 0));
        rootButton.setVisibility(View.GONE);
        wrapper1.addView(rootButton);
        
        scroller = new HorizontalScrollView(getContext());
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.LEFT_OF, editButton.getId());
        lp3.addRule(RelativeLayout.RIGHT_OF, rootButton.getId());
        // Both anchor buttons start GONE, so alignWithParent makes the scroller fall back to the
        // parent's edges and take the full row.
        lp3.alignWithParent = true;
        scroller.setLayoutParams(lp3);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setHorizontalFadingEdgeEnabled(true);
        wrapper1.addView(scroller);
        
        // Built with the one-argument constructor, which does none of the setup, so the
        // orientation, the long-click listener and the "/" icon are set here.
        breadcrumb = new folderPathBtn(getContext());
        breadcrumb.owner = null;
        breadcrumb.setOrientation(LinearLayout.HORIZONTAL);
        breadcrumb.setOnLongClickListener(breadcrumb);
        // iconsByPath is static, so this entry is shared by every breadcrumb; it makes the root
        // crumb a home icon instead of a text label.
        folderPathBtn.iconsByPath.put("/", R.drawable.ic_home);
        breadcrumb.setLayoutParams(
        		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        				ViewGroup.LayoutParams.MATCH_PARENT));
        // navigateTo reads owner for the context and the click listeners, and onLongClick uses it
        // to flip pages, so it must be set before either runs.
        breadcrumb.owner = this;
        scroller.addView(breadcrumb);
        
        // Second child, so page 1: the typed-path editor.
        RelativeLayout wrapper2 = new RelativeLayout(getContext());
        wrapper2.setLayoutParams(new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.MATCH_PARENT, 
        		FrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(wrapper2);
        
        goButton = new ImageButton(getContext());
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goButton.setLayoutParams(lp4);
        goButton.setId(R.id.folder_go_btn);
        goButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Mode 1 reads the path from pathInput, which is created just below.
        goButton.setOnClickListener(new FolderClickListener(this, 1));
        wrapper2.addView(goButton);
        
        pathInput = new EditText(getContext());
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp5.alignWithParent = true;
        // The text field stretches from the left edge up to the go button.
        lp5.addRule(RelativeLayout.LEFT_OF, goButton.getId());
        pathInput.setLayoutParams(lp5);
        pathInput.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        // IME_ACTION_GO matches the action checked by FolderEditorActionListener.
        pathInput.setImeOptions(EditorInfo.IME_ACTION_GO);
        pathInput.setId(R.id.folder_editext);
        pathInput.setOnEditorActionListener(new FolderEditorActionListener(this));
        wrapper2.addView(pathInput);
    }
    
    /**
     * Change breadcrumb folder to the folder specified by the File given in parameter.
     * @return true is the breadcrumb a sucessfuly been updated to the new path specified
     */
    public final boolean navigateTo(File newFolder) {
    	// newFolder must be non-null. The & does not short-circuit, so isDirectory also runs on a
    	// missing path; a result of false leaves the breadcrumb and text untouched.
    	boolean result = (newFolder.exists() & newFolder.isDirectory());
    	
    	if (result) {
    		// Old crumbs are cleared so the strip shows only the new path.
    		breadcrumb.removeAllViews();
    		StringBuilder current = new StringBuilder();
    		String data = newFolder.getAbsolutePath();
    	
    		// A crumb is emitted at each '/' and at the last character. For /sdcard/Music the
    		// prefixes are "/", "/sdcard/" and "/sdcard/Music": the first becomes the home icon,
    		// the others become labels "sdcard / " and "Music / ". A path of "/" yields a single
    		// crumb.
    		for (int i = 0; i < data.length(); i++) {
    			char chr = data.charAt(i);
    			current.append(chr);
    			
    			if (chr == '/' || i == data.length() - 1) {
    				// one button per path segment, with an icon for known paths
    				folderPath owner = breadcrumb.owner;
    				File folder = new File(current.toString());
    				View crumb;
    				// getAbsolutePath drops the trailing slash, so "/sdcard/" is looked up as
    				// "/sdcard", while "/" still matches the root key.
    				if (folderPathBtn.iconsByPath.containsKey(folder.getAbsolutePath())) {
    					ImageButton button = new ImageButton(owner.getContext());
    					crumb = button;
    					button.setImageResource((Integer) folderPathBtn.iconsByPath.get(folder.getAbsolutePath()));
    				} else {
    					TextView label = new TextView(owner.getContext());
    					crumb = label;
    					label.setText(folder.getName() + " / ");
    					label.setMaxLines(1);
    					label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
    					label.setGravity(Gravity.CENTER_VERTICAL);
    				}
    				crumb.setBackground(null);
    				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    						LinearLayout.LayoutParams.WRAP_CONTENT,
    						LinearLayout.LayoutParams.MATCH_PARENT);
    				// Zero dp converts to a zero margin; folderPathBtn.onLayout adds this margin
    				// after each crumb.
    				params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F,
    						owner.getResources().getDisplayMetrics());
    				crumb.setLayoutParams(params);
    				// The folder tag is what FolderClickListener's default mode navigates to when
    				// the crumb is clicked.
    				crumb.setTag(folder);
    				crumb.setOnClickListener(new FolderClickListener(owner, 2));
    				breadcrumb.addView(crumb);
    			}
    		}
    		breadcrumb.invalidate();
            scroller.post(new  p_2(this, 5));
            // Keeps the edit field in step, so switching to page 1 shows the current path.
            pathInput.setText(newFolder.getAbsolutePath());
    	}
    	
    	// a value registered for this path is not of the expected type
    	if (visited.get(newFolder.getAbsolutePath()) != null) {
    		throw new ClassCastException();
    	}
    	
        return (result);
    }

    @Override
    public final void setEnabled(boolean state) {
    	// Page 0 is the breadcrumb and page 1 is the text editor.
    	if (state) {
    		this.setDisplayedChild(0);
    	} else {
    		this.setDisplayedChild(1);
    	}
    	pathInput.setEnabled(state);
    	// The go button is hidden while disabled, since the disabled field cannot be submitted.
    	goButton.setVisibility(state ? View.VISIBLE : View.GONE);
    	
    	super.setEnabled(state);
    }
}
