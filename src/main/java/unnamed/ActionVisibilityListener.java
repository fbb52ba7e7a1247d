/*
 * Reacts to an ActionProvider visibility change by marking the host's menu dirty and refreshing
 * it.
 */
package unnamed;

import android.view.ActionProvider;

/**
 * Marks the owning menu's visible items as stale and refreshes it when
 * the action provider's visibility changes.
 */
public final class ActionVisibilityListener
        implements ActionProvider.VisibilityListener {
    /** Notified of visibility changes; may be null. */
    public EditorController menuHost;
    /** The wrapped action provider. */
    public final ActionProvider provider;

    public ActionVisibilityListener(
            MenuItemMapper binding, ActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onActionProviderVisibilityChanged(boolean visible) {
        // Copying the field to a local makes the null check and the use below read the same value.
        EditorController menuHost = this.menuHost;
        // Nothing to notify without a host.
        if (menuHost == null) return;
        MenuProxy host = ((MenuEntry) menuHost.target).menu;
        // dirty is set before refresh(true), whether the provider became visible or hidden.
        host.dirty = true;
        host.refresh(true);
    }
}
