/*
 * Adapts an action-expand listener so that, on each collapse or expand event, the delegate
 * receives the menu item as wrapped by menuItemMapper rather than the raw framework item. The
 * delegate's boolean result is returned unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItemMapper menuItemMapper;
    public final MenuItem.OnActionExpandListener delegate;

    public MenuItemExpandWrapper(MenuItemMapper menuItemMapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.menuItemMapper = menuItemMapper;
        this.delegate = onActionExpandListener;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.delegate.onMenuItemActionCollapse(this.menuItemMapper.wrapMenuItem(menuItem));
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(this.menuItemMapper.wrapMenuItem(menuItem));
    }
}
