/*
 * Runnable that either hides or shows a PopupHolder, depending on the kind byte given at
 * construction.
 */
package unnamed;

import android.view.View;

public final class PopupTask implements Runnable {
   public final byte kind;
   public final PopupHolder popup;

   public PopupTask(PopupHolder popupHolder, byte b) {
      this.kind = b;
      this.popup = popupHolder;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      // Hide path: clears each state whose flag bit is set (bit 1 for state 0, bit 4096 for state
      // 108). It then resets shown and all flags, so a second hide clears nothing.
      case 0:
         if((this.popup.flags & 1) != 0) {
            this.popup.clearState(0);
         }

         if((this.popup.flags & 4096) != 0) {
            this.popup.clearState(108);
         }

         this.popup.shown = false;
         this.popup.flags = 0;
         break;
      default:
         // Show path: a still-running animator is cancelled before a new one starts, so two fades
         // never act on the same view.
         this.popup.popupWindow.showAtLocation(this.popup.anchorView, 55, 0, 0);
         AnimatorCompat running = this.popup.animator;
         if(running != null) {
            running.cancel();
         }

         // Fades in from alpha 0 only when animation is on and the target view has been laid out.
         // The early return skips the immediate full alpha and visibility below, which every other
         // path applies.
         if(this.popup.animate) {
            View target = this.popup.animTarget;
            if(target != null && target.isLaidOut()) {
               this.popup.anchorView.setAlpha(0.0F);
               AnimatorCompat animator = ViewCompat.animate(this.popup.anchorView);
               animator.setAlpha(1.0F);
               this.popup.animator = animator;
               animator.setListener(new PopupAnimatorListener(this, (byte)0));
               return;
            }
         }

         this.popup.anchorView.setAlpha(1.0F);
         this.popup.anchorView.setVisibility(0);
      }

   }
}
