package unnamed;

import android.view.Window;

/** Holds the window callback that a toolbar's menu item clicks are handed to. */
public class WindowHolder {
    public Window.Callback windowCallback;

    public WindowHolder(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }
}
