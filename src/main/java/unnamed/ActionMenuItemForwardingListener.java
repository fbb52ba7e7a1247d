/*
 * Wraps a popup-forwarding listener around one of two views, with the constructor fixing kind 0
 * for an action menu item view or kind 1 for an overflow host view. Each override switches on
 * kind: getPopup locates the popup through the view's presenter, and the tap and overflow hooks
 * then act on that popup or on the presenter.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemForwardingListener extends ForwardingListener {
   /**
    * Set only by the constructors: 0 for an item view, 1 for an overflow host; every switch below
    * sends any value other than 0 (or other than 1 in showOverflowMenu) down the other branch.
    */
   public final byte kind;
   public final View view;

   public ActionMenuItemForwardingListener(ActionMenuItemView actionMenuItemView) {
      super(actionMenuItemView);
      this.kind = 0;
      this.view = actionMenuItemView;
   }

   /**
    * The superclass listens on anchorView, while the popup and presenter are looked up through
    * hostView, so the two views may differ.
    */
   public ActionMenuItemForwardingListener(OverflowHostView hostView, OverflowHostView anchorView) {
      super(anchorView);
      this.kind = 1;
      this.view = hostView;
   }

   @Override
   public final ActionMenuPopupHelper getPopup() {
      switch(this.kind) {
      case 0: {
         // Kind 0 reaches the popup through the item's callback, then its presenter's
         // overflowMenuPopup; a null callback or a null popup both give null.
         ItemCallback itemCallback = ((ActionMenuItemView)this.view).G;
         ActionMenuItemCallback actionMenuItemCallback = (ActionMenuItemCallback)itemCallback;
         if(actionMenuItemCallback != null) {
            AnchoredPopup anchoredPopup = actionMenuItemCallback.presenter.overflowMenuPopup;
            ActionMenuPopupHelper actionMenuPopupHelper = null;
            if(anchoredPopup != null) {
               // ensurePopup is called only when an anchored popup exists, so a presenter with no
               // overflow popup yields null rather than throwing.
               actionMenuPopupHelper = anchoredPopup.ensurePopup();
            }

            return actionMenuPopupHelper;
         }

         return null;
      }
      default: {
         OverflowHostView overflowHostView = (OverflowHostView)this.view;
         AnchoredPopup anchoredPopup = overflowHostView.presenter.overflowPopup;
         ActionMenuPopupHelper actionMenuPopupHelper = null;
         if(anchoredPopup != null) {
            actionMenuPopupHelper = anchoredPopup.ensurePopup();
         }

         return actionMenuPopupHelper;
      }
      }
   }

   @Override
   public final boolean onForwardingTap() {
      switch(this.kind) {
      case 0: {
         ActionMenuItemView actionMenuItemView = (ActionMenuItemView)this.view;
         ForwardingCondition clickCondition = actionMenuItemView.E;
         // Returns true only when the item's condition accepts B and the popup is already showing;
         // otherwise the tap is not taken.
         if(clickCondition != null && clickCondition.check(actionMenuItemView.B)) {
            ActionMenuPopupHelper popup = this.getPopup();
            return popup != null && popup.isShowing();
         }

         return false;
      }
      default:
         ((OverflowHostView)this.view).presenter.hideOverflow();
         return true;
      }
   }

   @Override
   public boolean showOverflowMenu() {
      switch(this.kind) {
      case 1:
         OverflowHostView overflowHostView = (OverflowHostView)this.view;
         ActionMenuPresenter presenter = overflowHostView.presenter;
         boolean tapped = false;
         // Submenus are hidden only when no submenu popup is open, and the return value tells
         // whether that happened.
         if(presenter.submenuPopup == null) {
            presenter.hideSubMenus();
            tapped = true;
         }

         return tapped;
      default:
         return super.showOverflowMenu();
      }
   }
}
