package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** A toolbar whose menu panel is opened and closed through the window's callback. */
public final class ToolbarMenuHost {
    public final Toolbar toolbar;
    public final Window.Callback windowCallback;

    public ToolbarMenuHost(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.windowCallback = windowCallback;
    }
}
