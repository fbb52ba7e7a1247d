/*
 * Drives a dialog that presents an OptionsMenu through a list adapter. Item clicks perform the
 * chosen menu item, and dismissing the dialog closes the menu through the adapter holder.
 * Releasing the menu or back key closes both, and other keys are offered to the menu as shortcuts.
 * onCloseMenu dismisses the dialog when the menu closes, so menu, adapterHolder and dialog must
 * all be set before callbacks arrive.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogController implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, PopupAdapter {
    public OptionsMenu menu;
    public MenuAdapterHolder adapterHolder;
    public MenuAlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OptionsMenu menu = this.menu;
        MenuAdapterHolder holder = this.adapterHolder;
        // The adapter is created on the first click and kept in the holder for later clicks.
        MenuItemsAdapter adapter = holder.adapter;
        if (adapter == null) {
            adapter = new MenuItemsAdapter(holder);
            holder.adapter = adapter;
        }

        menu.performItem(adapter.getItem(which), null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.adapterHolder.closeMenu(this.menu, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        OptionsMenu menu = this.menu;
        // Menu and back keys close the dialog once a tracked press is released
        if (keyCode == 82 || keyCode == 4) {
            // A first key down (action 0, no repeat) starts tracking and is consumed, so the
            // matching release can be recognised.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null) {
                            keyDispatcherState.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                // The release (action 1) closes the menu only if it was not cancelled and its
                // press was tracked.
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null && keyDispatcherState.isTracking(event)) {
                            menu.close(true);
                            dialogInterface.dismiss();
                            return true;
                        }
                    }
                }
            }
        }

        // Keys not handled above, and presses arriving when the window, decor view or dispatcher
        // state is missing, go to the menu as shortcuts.
        return menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public final boolean onOpenSubMenu(OptionsMenu subMenu) {
        return false;
    }

    @Override
    public final void onCloseMenu(OptionsMenu closedMenu, boolean allMenusAreClosing) {
        // The dialog is dismissed when every menu is closing or when the closed menu is this one;
        // any other menu closing on its own leaves it open.
        if (allMenusAreClosing || closedMenu == this.menu) {
            BaseDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
