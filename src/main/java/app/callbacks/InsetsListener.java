/*
 * Applies system bar insets to up to three views. The top inset becomes the toolbar's top padding,
 * the bottom inset becomes the bottom view's bottom margin, and the left and right insets become
 * the content view's side padding. Kinds 0, 1 and 2 run the same inset logic. The default kind
 * sets the bottom margin through LinearLayout.LayoutParams and setMargins. The insets object is
 * returned unchanged, so nothing is consumed here.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_EditTag;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoSearch;

public final class InsetsListener implements OnApplyWindowInsetsListener {
   /**
    * Selects the branch in onApplyWindowInsets; any value other than 0, 1 or 2 takes the default
    * branch.
    */
   public final int kind;
   /**
    * Each of the three views may be null, and then its adjustment is skipped.
    */
   public final Toolbar toolbar;
   public final View bottomView;
   public final View contentView;

   public InsetsListener(Toolbar toolbar, View bottomView, View contentView, int kind) {
      this.kind = kind;
      this.toolbar = toolbar;
      this.bottomView = bottomView;
      this.contentView = contentView;
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
      View contentView = this.contentView;
      View bottomView = this.bottomView;
      View toolbar = this.toolbar;
      switch (this.kind) {
      case 0: {
         int defaultValue = ActivityConvert.DEFAULT_INT;
         Insets insets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
         if (toolbar != null) {
            // Only the top padding is replaced; the other three sides are read back from the
            // toolbar. Because the inset overwrites the padding rather than adding to it, repeated
            // inset passes don't stack up.
            toolbar.setPadding(toolbar.getPaddingLeft(), insets.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
         }
         if (bottomView != null) {
            // The cast needs the bottom view's parent to supply margin-capable layout params;
            // otherwise a ClassCastException is thrown here. Setting the params back requests a
            // new layout that uses the margin.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
            layoutParams.bottomMargin = insets.bottom;
            bottomView.setLayoutParams(layoutParams);
         }
         if (contentView != null) {
            // Top and bottom padding are kept, and only the side insets are applied, such as a
            // navigation bar placed at one side.
            contentView.setPadding(insets.left, contentView.getPaddingTop(), insets.right, contentView.getPaddingBottom());
         }
         return insetsCompat;
      }
      case 1: {
         int mode = ActivityVideoSearch.MODE_DEFAULT;
         Insets insets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
         if (toolbar != null) {
            toolbar.setPadding(toolbar.getPaddingLeft(), insets.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
         }
         if (bottomView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
            layoutParams.bottomMargin = insets.bottom;
            bottomView.setLayoutParams(layoutParams);
         }
         if (contentView != null) {
            contentView.setPadding(insets.left, contentView.getPaddingTop(), insets.right, contentView.getPaddingBottom());
         }
         return insetsCompat;
      }
      case 2: {
         int zero = Activity_EditTag.ZERO_CONST;
         Insets insets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
         if (toolbar != null) {
            toolbar.setPadding(toolbar.getPaddingLeft(), insets.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
         }
         if (bottomView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
            layoutParams.bottomMargin = insets.bottom;
            bottomView.setLayoutParams(layoutParams);
         }
         if (contentView != null) {
            contentView.setPadding(insets.left, contentView.getPaddingTop(), insets.right, contentView.getPaddingBottom());
         }
         return insetsCompat;
      }
      default: {
         File outputDir = ActivityAudioEditor.outputDir;
         Insets insets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
         if (toolbar != null) {
            toolbar.setPadding(toolbar.getPaddingLeft(), insets.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
         }
         if (bottomView != null) {
            // In this branch the parent must be a LinearLayout. setMargins rewrites all four
            // margins, so the current left, top and right values are passed back and only the
            // bottom changes.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, insets.bottom);
            bottomView.setLayoutParams(layoutParams);
         }
         if (contentView != null) {
            contentView.setPadding(insets.left, contentView.getPaddingTop(), insets.right, contentView.getPaddingBottom());
         }
         return insetsCompat;
      }
      }
   }
}
