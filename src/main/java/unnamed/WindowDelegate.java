package unnamed;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/** The window whose panel menus open and close through it. */
public final class WindowDelegate {
    public final Window window;

    public WindowDelegate(Window window) {
        this.window = window;
    }

    /** Closes the menu and tells the window callback that the panel closed. */
    public void closeMenu(MenuBuilder menu) {
        menu.close();
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
