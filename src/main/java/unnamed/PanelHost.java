package unnamed;

import android.view.Menu;
import android.view.Window;

/**
 * The window's panels: c0 holds them, E is the window, W tells whether panels are shown through
 * the window callback, and h0 whether the host is destroyed.
 */
public final class PanelHost {
    public PanelState[] c0;
    public Window E;
    public boolean W = true;
    public boolean h0;

    public PanelHost(Window window) {
        this.E = window;
    }

    /** Tells the window callback that the panel closed. */
    public void p(int featureId, PanelState panel, Menu menu) {
        Window.Callback callback = E.getCallback();
        if (callback != null && !h0) {
            callback.onPanelClosed(featureId, menu != null ? menu : panel.h);
        }
    }

    /** Closes the panel; closing all also closes its menu. */
    public void s(PanelState panel, boolean closeAll) {
        if (closeAll && panel.h != null) {
            panel.h.close();
        }
    }
}
