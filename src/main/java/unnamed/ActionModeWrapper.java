/*
 * Runs a contextual action mode on top of the DecorActionBar's context view. Title, subtitle and
 * custom view are pushed straight into that view, while menu selection and menu preparation go to
 * the PurchaseCallback. The wrapper is live only while owner.actionMode points at it. finish()
 * ends it, passes destruction to the callback now or leaves it stored on the owner, and drops the
 * callback so later menu events are ignored. The MenuBuilder is created once here and reports back
 * through onMenuItemSelected and onMenuModeChange, because this object is set as its callback.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionSession implements Observer2 {
   public final Context context;
   public PurchaseCallback callback;
   public final MenuBuilder menu;
   public final DecorActionBar owner;
   /**
    * Weak so the session does not keep a custom view alive; getCustomView returns null once the
    * view has been collected.
    */
   public WeakReference customViewRef;

   public ActionModeWrapper(DecorActionBar owner, Context context, PurchaseCallback callback) {
      this.owner = owner;
      this.context = context;
      this.callback = callback;
      MenuBuilder menuBuilder = new MenuBuilder(context);
      menuBuilder.showAsActionIfRoom = true;
      this.menu = menuBuilder;
      this.menu.callback = this;
   }

   @Override
   public final void finish() {
      DecorActionBar actionBar = this.owner;
      // A mode that is no longer the owner's current one does nothing, so a second finish() call
      // has no effect.
      if(actionBar.actionMode == this) {
         // destruction may be deferred until the action bar has been shown again
         if(actionBar.deferDestroy) {
            // Stored on the owner instead of calling onDestroyActionMode now; the callback is
            // captured here before it is nulled below.
            actionBar.deferredDestroyMode = this;
            actionBar.deferredDestroyCallback = this.callback;
         } else {
            this.callback.onDestroyActionMode(this);
         }

         // From here on onMenuItemSelected returns false and onMenuModeChange does nothing.
         this.callback = null;
         actionBar.animateToMode(false);
         ActionBarContextView contextView = actionBar.contextView;
         if(contextView.D == null) {
            contextView.e();
         }

         actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
         // With actionMode cleared, invalidate() becomes a no-op for this mode.
         actionBar.actionMode = null;
      }
   }

   @Override
   public final View getCustomView() {
      Reference reference = this.customViewRef;
      return reference != null?(View)reference.get():null;
   }

   @Override
   public final MenuBuilder getMenu() {
      return this.menu;
   }

   @Override
   public final MenuInflater getMenuInflater() {
      // A fresh inflater bound to the mode's context is built on every call.
      return new ActionMenuInflater(this.context);
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.owner.contextView.getSubtitle();
   }

   @Override
   public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
      PurchaseCallback modeCallback = this.callback;
      // The click goes to the callback's delegate, cast to Clearable; a delegate of any other type
      // throws ClassCastException.
      return modeCallback != null?((Clearable)modeCallback.delegate).onActionItemClicked(this, item):false;
   }

   @Override
   public final CharSequence getTitle() {
      return this.owner.contextView.getTitle();
   }

   @Override
   public final void invalidate() {
      if(this.owner.actionMode == this) {
         MenuBuilder menuBuilder = this.menu;
         // Item-change notifications are held back while the callback rebuilds the menu, and the
         // finally block restarts them even if onPrepareActionMode throws.
         menuBuilder.stopDispatchingItemsChanged();

         try {
            this.callback.onPrepareActionMode(this, menuBuilder);
         } finally {
            menuBuilder.startDispatchingItemsChanged();
         }

      }
   }

   @Override
   public final boolean isTitleOptional() {
      return this.owner.contextView.L;
   }

   @Override
   public final void setCustomView(View view) {
      this.owner.contextView.setCustomView(view);
      this.customViewRef = new WeakReference(view);
   }

   @Override
   public final void setSubtitle(int resId) {
      // Resolved through the owner's context resources, then handled like a plain subtitle.
      this.setSubtitle(this.owner.context.getResources().getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence subtitle) {
      this.owner.contextView.setSubtitle(subtitle);
   }

   @Override
   public final void setTitle(int resId) {
      this.setTitle(this.owner.context.getResources().getString(resId));
   }

   @Override
   public final void setTitle(CharSequence title) {
      this.owner.contextView.setTitle(title);
   }

   @Override
   public final void setTitleOptionalHint(boolean titleOptional) {
      // Kept on the session as well as forwarded to the context view.
      this.titleOptionalHint = titleOptional;
      this.owner.contextView.setTitleOptional(titleOptional);
   }

   @Override
   public final void onMenuModeChange(MenuBuilder menuBuilder) {
      if(this.callback != null) {
         // Re-runs menu preparation so the menu matches the new mode, then opens the overflow menu
         // if the context view has a presenter.
         this.invalidate();
         OverflowPresenter presenter = this.owner.contextView.w;
         if(presenter != null) {
            presenter.showOverflowMenu();
         }

      }
   }
}
