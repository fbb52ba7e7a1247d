package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** One panel of a window: a is its feature id, h the menu it shows. */
public final class PanelState {
    public final int a;
    public MenuBuilder h;

    public PanelState(int featureId) {
        this.a = featureId;
    }
}
