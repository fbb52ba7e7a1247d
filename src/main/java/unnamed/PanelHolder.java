package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** An open panel of a cascading menu and the menu it shows. */
public final class PanelHolder {
    public final MenuBuilder presenter;

    public PanelHolder(MenuBuilder presenter) {
        this.presenter = presenter;
    }
}
