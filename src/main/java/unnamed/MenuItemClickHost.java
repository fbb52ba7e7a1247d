package unnamed;

import androidx.appcompat.widget.Toolbar;

/** A menu's owner that hands item clicks to the click listener set on it. */
public final class MenuItemClickHost {
    public Toolbar.OnMenuItemClickListener menuItemClickListener;
}
