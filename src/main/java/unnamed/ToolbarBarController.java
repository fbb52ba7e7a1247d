package unnamed;

import android.view.Menu;
import android.view.Window;

/** A toolbar's menu and the window callback that fills it (RunnableTask2 kind 27 rebuilds it). */
public final class ToolbarBarController {
    public final Window.Callback windowCallback;
    private final Menu menu;

    public ToolbarBarController(Window.Callback windowCallback, Menu menu) {
        this.windowCallback = windowCallback;
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }
}
