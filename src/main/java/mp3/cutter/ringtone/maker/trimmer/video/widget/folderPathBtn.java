/*
 * A horizontal LinearLayout holding the breadcrumb crumbs. It measures each child against the full
 * parent width, ignoring the width already used by earlier crumbs. At layout it drops crumbs from
 * the start until the rest fit, then places the remainder left to right, centred vertically. A
 * long press flips the owning folderPath to its text-entry page. iconsByPath is a static map from
 * absolute path to drawable id, shared by every instance.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import mp3.cutter.ringtone.maker.trimmer.R;

class folderPathBtn extends LinearLayout implements View.OnLongClickListener {
	public static final HashMap iconsByPath = new HashMap();
    
    /**
     * Set by folderPath; onLongClick dereferences it, and the one-argument constructor leaves it
     * null.
     */
    public folderPath owner;
    
    public folderPathBtn(Context context, AttributeSet attrs) {
    	super(context, attrs);

    	this.owner = null;
        this.setOrientation(HORIZONTAL);
        this.setOnLongClickListener(this); 
        iconsByPath.put("/", R.drawable.ic_home);
    }

    /**
     * Does none of the setup of the attribute constructor, so the caller must set the orientation,
     * the long-click listener and owner.
     */
    public folderPathBtn(Context context) {
        super(context);
    }

    @Override
    public final void measureChildWithMargins(
    		View child, 
    		int parentWidthMeasureSpec, 
    		int widthUsed,
            int parentHeightMeasureSpec, 
            int heightUsed) {

        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        // widthUsed and heightUsed are ignored, so each crumb may claim the whole width and
        // onLayout does the trimming.
        final int childWidthMeasureSpec = LinearLayout.getChildMeasureSpec(
        		parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, 
                lp.width);
        final int childHeightMeasureSpec = LinearLayout.getChildMeasureSpec(
        		parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, 
                lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int cTop = getPaddingTop();

        // remove the leading children that do not fit
        if (getChildCount() > 0) {
            int allViewWidth = 0;
            int numVisibleChild = 0;

            // Sums widths from the last, deepest crumb backwards and stops at the first that
            // overflows. With a width of 300 and crumbs of 100, 120, 90 and 80, the sums are 80,
            // 170, 290 and 410, so the count is 4 before the correction below.
            for (int i=getChildCount()-1; i>=0 ;i--) {
                allViewWidth += getChildAt(i).getMeasuredWidth();
                numVisibleChild++;
                if (allViewWidth > getMeasuredWidth())
                    break;
            }

            // the child that overflowed is not visible
            if (allViewWidth > getMeasuredWidth()) {
                numVisibleChild--;
            }

            // remove
            int childRemove = getChildCount() - numVisibleChild;
            for(int i=0; i<childRemove;++i){
                // Removing index 0 each time strips from the left; the removed crumbs stay gone
                // until navigateTo rebuilds the strip.
                removeViewAt(0);
            }
        }

        int height = getBottom() - getTop()
                - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        final int childLeft = getPaddingLeft();
        int cLeft = childLeft;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // Centres the child in the inner height: with a height of 48, a child of 20 and no
            // margins, top = paddingTop + 14.
            cTop = getPaddingTop() + lp.topMargin  +
                    (height-childHeight)/2
                    - lp.bottomMargin;
            cLeft += lp.leftMargin;
            child.layout(cLeft, cTop, cLeft + childWidth, cTop + childHeight);
            cLeft += childWidth + lp.rightMargin;
        }
    }

    @Override
	public final boolean onLongClick(View v) {
    	// Page 1 is the typed-path editor.
    	owner.setDisplayedChild(1);
        return true;
    }
}
