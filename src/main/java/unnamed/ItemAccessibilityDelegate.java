/*
 * Routes accessibility callbacks for individual item views to a per-view delegate when one is
 * registered for that view, and otherwise to the base class or the default handler. Delegates live
 * in a WeakHashMap keyed by view, so a view that becomes unreachable does not keep its entry in
 * the map. Two callbacks, node-info setup (d) and action handling (g), first consult the
 * RecyclerView held by the shared helper. They use the per-view delegate only when R() returns
 * false and a layout manager is attached, so those conditions gate all item-level customisation of
 * nodes and actions.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class ItemAccessibilityDelegate extends a2 {
   /**
    * Keyed by view. Holds the per-view overrides, and every callback looks its view up here first.
    */
   public final WeakHashMap delegates = new WeakHashMap();
   public final RecyclerAccessibilityHelper helper;

   public ItemAccessibilityDelegate(RecyclerAccessibilityHelper helper) {
      this.helper = helper;
   }

   @Override
   public final boolean a(View view, AccessibilityEvent event) {
      a2 delegate = (a2)this.delegates.get(view);
      return delegate != null ? delegate.a(view, event) : this.a.dispatchPopulateAccessibilityEvent(view, event);
   }

   @Override
   public final EditorBridge b(View view) {
      a2 delegate = (a2)this.delegates.get(view);
      EditorBridge provider;
      if (delegate != null) {
         provider = delegate.b(view);
      } else {
         provider = super.b(view);
      }

      return provider;
   }

   @Override
   public final void c(View view, AccessibilityEvent event) {
      a2 delegate = (a2)this.delegates.get(view);
      if (delegate != null) {
         delegate.c(view, event);
      } else {
         super.c(view, event);
      }
   }

   @Override
   public final void d(View view, NodeInfo info) {
      AccessibilityNodeInfo node = info.node;
      RecyclerAccessibilityHelper helper = this.helper;
      RecyclerView recyclerView = helper.recyclerView;
      RecyclerView layoutView = helper.recyclerView;
      // When R() is true or no layout manager is set, the layout manager and any per-view delegate
      // are both skipped, and only the default node setup runs.
      if (!recyclerView.R() && layoutView.getLayoutManager() != null) {
         // The layout manager fills the node first, so a registered delegate runs after it and can
         // adjust what it wrote.
         layoutView.getLayoutManager().b0(view, info);
         a2 delegate = (a2)this.delegates.get(view);
         if (delegate != null) {
            delegate.d(view, info);
         } else {
            this.a.onInitializeAccessibilityNodeInfo(view, node);
         }
      } else {
         this.a.onInitializeAccessibilityNodeInfo(view, node);
      }

   }

   @Override
   public final void e(View view, AccessibilityEvent event) {
      a2 delegate = (a2)this.delegates.get(view);
      if (delegate != null) {
         delegate.e(view, event);
      } else {
         super.e(view, event);
      }
   }

   @Override
   public final boolean f(ViewGroup group, View child, AccessibilityEvent event) {
      // The lookup uses the parent group, not the child that raised the event.
      a2 delegate = (a2)this.delegates.get(group);
      boolean result;
      if (delegate != null) {
         result = delegate.f(group, child, event);
      } else {
         result = this.a.onRequestSendAccessibilityEvent(group, child, event);
      }

      return result;
   }

   @Override
   public final boolean g(View view, int action, Bundle arguments) {
      RecyclerAccessibilityHelper helper = this.helper;
      RecyclerView recyclerView = helper.recyclerView;
      RecyclerView layoutView = helper.recyclerView;
      // This is the same gate as in d: per-view delegates handle actions only while R() is false
      // and a layout manager exists.
      if (!recyclerView.R() && layoutView.getLayoutManager() != null) {
         a2 delegate = (a2)this.delegates.get(view);
         if (delegate != null ? delegate.g(view, action, arguments) : super.g(view, action, arguments)) {
            return true;
         }

         ViewRecycler recycler = layoutView.getLayoutManager().b.v;
         // Neither the delegate nor the base handled the action, so it is reported as not
         // consumed.
         return false;
      }

      // Outside the gated state the base class handles the action directly, and any per-view
      // delegate is ignored.
      return super.g(view, action, arguments);
   }

   @Override
   public final void h(View view, int eventType) {
      a2 delegate = (a2)this.delegates.get(view);
      if (delegate != null) {
         delegate.h(view, eventType);
      } else {
         super.h(view, eventType);
      }
   }

   @Override
   public final void i(View view, AccessibilityEvent event) {
      a2 delegate = (a2)this.delegates.get(view);
      if (delegate != null) {
         delegate.i(view, event);
      } else {
         super.i(view, event);
      }
   }
}
