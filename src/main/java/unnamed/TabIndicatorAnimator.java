/*
 * Positions a TabLayout indicator drawable as the offset between two tab titles runs from 0 to 1,
 * and the mode byte picks the style. Mode 0 slides the left and right edges between the two
 * titles' indicator bounds at different rates. Every other mode places the indicator on one title
 * and sets its alpha from a remapped offset. In both styles the drawable keeps its current top and
 * bottom bounds.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends CoroutineKey {
   public final byte mode;

   public TabIndicatorAnimator(byte mode) {
      super((byte)18);
      this.mode = mode;
   }

   @Override
   public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
      switch(this.mode) {
      case 0:
         RectF startBounds = tabIndicatorBounds(tabLayout, startTitle);
         RectF endBounds = tabIndicatorBounds(tabLayout, endTitle);
         float leftFraction;
         float rightFraction;
         // The edge leading the move follows sin and the trailing edge follows 1 − cos of
         // offset·π/2, so the leading edge moves first. At offset 0.5 the two fractions are about
         // 0.707 and 0.293, and both reach 1 at offset 1.
         if (startBounds.left < endBounds.left) {
            double angle = (double)offset * Math.PI / 2.0D;
            leftFraction = (float)(1.0D - Math.cos(angle));
            rightFraction = (float)Math.sin(angle);
         } else {
            double angle = (double)offset * Math.PI / 2.0D;
            leftFraction = (float)Math.sin(angle);
            rightFraction = (float)(1.0D - Math.cos(angle));
         }

         indicator.setBounds(Interpolation.lerpInt((int)startBounds.left, leftFraction, (int)endBounds.left), indicator.getBounds().top, Interpolation.lerpInt((int)startBounds.right, rightFraction, (int)endBounds.right), indicator.getBounds().bottom);
         break;
      default:
         // Below 0.5 the start title's bounds are used; at exactly 0.5 and above, the end title's
         // bounds are used.
         if (offset < 0.5F) {
            endTitle = startTitle;
         }

         RectF bounds = tabIndicatorBounds(tabLayout, endTitle);
         // Each half of the offset range is remapped with lerpRange, then scaled by 255 and
         // truncated to an int alpha.
         if (offset < 0.5F) {
            offset = Interpolation.lerpRange(1.0F, 0.0F, 0.0F, 0.5F, offset);
         } else {
            offset = Interpolation.lerpRange(0.0F, 1.0F, 0.5F, 1.0F, offset);
         }

         indicator.setBounds((int)bounds.left, indicator.getBounds().top, (int)bounds.right, indicator.getBounds().bottom);
         indicator.setAlpha((int)(offset * 255.0F));
      }

   }
}
