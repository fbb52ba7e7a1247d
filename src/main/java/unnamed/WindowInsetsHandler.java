/*
 * Applies window insets to up to three views: the top inset becomes the toolbar's top padding, the
 * bottom inset becomes the bottom view's bottom margin, and the left and right insets pad the
 * content view. Kinds 0 and 1 do just this; any other kind also reads the ime insets so the bottom
 * view clears whichever is taller. Each view keeps its other padding values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoSearch;

public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
   public final byte kind;
   public final Toolbar toolbar;
   public final View bottomView;
   public final View contentView;

   public WindowInsetsHandler(Toolbar toolbar, View bottomView, View contentView, byte kind) {
      this.kind = kind;
      this.toolbar = toolbar;
      this.bottomView = bottomView;
      this.contentView = contentView;
   }

   /**
    * toolbar and bottomView may be null and are then skipped, but contentView is used unchecked,
    * and bottomView's layout params must be MarginLayoutParams for the cast to work.
    */
   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      byte kind = this.kind;
      View contentView = this.contentView;
      View bottomView = this.bottomView;
      View toolbar = this.toolbar;
      int activityFlag;
      switch(kind) {
         case 0:
            activityFlag = ActivityConvert.initialZero;
            Insets convertBars = insets.getInsets(647);
            if (toolbar != null) {
               toolbar.setPadding(toolbar.getPaddingLeft(), convertBars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }

            if (bottomView != null) {
               // Setting the layout params again after changing the margin is what makes the new
               // margin take effect.
               ViewGroup.MarginLayoutParams convertParams = (ViewGroup.MarginLayoutParams)bottomView.getLayoutParams();
               convertParams.bottomMargin = convertBars.bottom;
               bottomView.setLayoutParams(convertParams);
            }

            contentView.setPadding(convertBars.left, contentView.getPaddingTop(), convertBars.right, contentView.getPaddingBottom());
            break;
         case 1:
            activityFlag = ActivityVideoSearch.defaultFlags;
            Insets searchBars = insets.getInsets(647);
            if (toolbar != null) {
               toolbar.setPadding(toolbar.getPaddingLeft(), searchBars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }

            if (bottomView != null) {
               ViewGroup.MarginLayoutParams searchParams = (ViewGroup.MarginLayoutParams)bottomView.getLayoutParams();
               searchParams.bottomMargin = searchBars.bottom;
               bottomView.setLayoutParams(searchParams);
            }

            contentView.setPadding(searchBars.left, contentView.getPaddingTop(), searchBars.right, contentView.getPaddingBottom());
            break;
         default:
            activityFlag = Activity_EditTag.DEFAULT_FLAG;
            Insets bars = insets.getInsets(647);
            Insets ime = insets.getInsets(8);
            if (toolbar != null) {
               toolbar.setPadding(toolbar.getPaddingLeft(), bars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }

            if (bottomView != null) {
               ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)bottomView.getLayoutParams();
               // The larger bottom keeps the view above the keyboard: bars 48 and ime 900 give a
               // margin of 900, while a closed keyboard with ime 0 leaves 48.
               params.bottomMargin = Math.max(bars.bottom, ime.bottom);
               bottomView.setLayoutParams(params);
            }

            contentView.setPadding(bars.left, contentView.getPaddingTop(), bars.right, contentView.getPaddingBottom());
      }

      // The insets are returned unchanged rather than consumed.
      return insets;
   }
}
