package unnamed;

import android.view.Window;

/** Base of the window insets helpers: the window they act on. */
public class WindowInsetsBase {
    public final Window window;

    public WindowInsetsBase(Window window) {
        this.window = window;
    }
}
