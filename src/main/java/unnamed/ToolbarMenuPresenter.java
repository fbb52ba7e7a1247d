/*
 * Lets a Toolbar expand one menu item's action view in place and collapse it again. h moves the
 * item's action view into the toolbar and moves every other eligible child into the toolbar's a0
 * list; e reverses this and re-adds those children. expandedItem links the two calls. i collapses
 * that item once it has left the current menu, and k passes it to the old menu's d before
 * switching menus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements ed1 {

   public oc1 menu;

   public tc1 expandedItem;

   public final Toolbar toolbar;

   public ToolbarMenuPresenter(Toolbar toolbar) {
      this.toolbar = toolbar;
   }

   @Override
   public final boolean d() {
      // Always false, as is b.
      return false;
   }

   @Override
   public final boolean b(x02 subMenu) {
      return false;
   }

   @Override
   public final void i() {
      tc1 item = this.expandedItem;
      if (item != null) {
         oc1 currentMenu = this.menu;
         boolean found = false;
         if (currentMenu != null) {
            // A linear scan that matches items by identity.
            int count = currentMenu.f.size();
            for (int index = 0; index < count; index++) {
               if (this.menu.getItem(index) == this.expandedItem) {
                  found = true;
                  break;
               }
            }
         }

         // The expanded item is gone from the menu, so collapse it.
         if (!found) {
            this.e(this.expandedItem);
         }
      }
   }

   @Override
   public final void k(Context context, oc1 newMenu) {
      oc1 currentMenu = this.menu;
      if (currentMenu != null) {
         tc1 item = this.expandedItem;
         if (item != null) {
            currentMenu.d(item);
         }
      }

      this.menu = newMenu;
   }

   @Override
   public final void c(oc1 closedMenu, boolean allMenusAreClosing) {
   }

   @Override
   public final boolean e(tc1 item) {
      Toolbar toolbar = this.toolbar;
      View expandedView = toolbar.B;
      if (expandedView instanceof vv) {
         ((vv) expandedView).onActionViewCollapsed();
      }

      toolbar.removeView(toolbar.B);
      toolbar.removeView(toolbar.A);
      toolbar.B = null;
      // h stored the children from last to first, so walking the list from its end restores their
      // original order: a hidden list of Z, Y, X is re-added as X, Y, Z.
      ArrayList hiddenViews = toolbar.a0;
      // Restore the views hidden while the action view was expanded.
      for (int index = hiddenViews.size() - 1; index >= 0; index--) {
         toolbar.addView((View) hiddenViews.get(index));
      }

      hiddenViews.clear();
      this.expandedItem = null;
      toolbar.requestLayout();
      item.C = false;
      item.n.p(false);
      toolbar.w();
      return true;
   }

   @Override
   public final boolean h(tc1 item) {
      Toolbar toolbar = this.toolbar;
      toolbar.c();
      // A must be a child of the toolbar before the action view is added, so it is first detached
      // from any other parent, because a view can have only one parent.
      ViewParent collapseParent = toolbar.A.getParent();
      if (collapseParent != toolbar) {
         if (collapseParent instanceof ViewGroup) {
            ((ViewGroup) collapseParent).removeView(toolbar.A);
         }

         toolbar.addView(toolbar.A);
      }

      View actionView = item.getActionView();
      toolbar.B = actionView;
      this.expandedItem = item;
      ViewParent actionParent = actionView.getParent();
      if (actionParent != toolbar) {
         if (actionParent instanceof ViewGroup) {
            ((ViewGroup) actionParent).removeView(toolbar.B);
         }

         o62 layoutParams = Toolbar.h();
         // & binds before |, so only the bits of G within 112 are kept; a G of 48 gives 8388611 |
         // 48.
         layoutParams.a = 8388611 | toolbar.G & 112;
         // A b of 2 marks the views that the hiding loop below keeps.
         layoutParams.b = 2;
         toolbar.B.setLayoutParams(layoutParams);
         toolbar.addView(toolbar.B);
      }

      // Hide every child except the menu view and the expanded views.
      for (int index = toolbar.getChildCount() - 1; index >= 0; --index) {
         View child = toolbar.getChildAt(index);
         if (((o62) child.getLayoutParams()).b != 2 && child != toolbar.t) {
            toolbar.removeViewAt(index);
            toolbar.a0.add(child);
         }
      }

      toolbar.requestLayout();
      item.C = true;
      item.n.p(false);
      View expandedView = toolbar.B;
      if (expandedView instanceof vv) {
         ((vv) expandedView).onActionViewExpanded();
      }

      toolbar.w();
      return true;
   }
}
