package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Contract for views that show a {@link MenuItemImpl}.
 */
public interface MenuItemView {

	/**
	 * Binds the view to the given menu item.
	 *
	 * @param item the menu item this view mirrors.
	 */
	void initialize(MenuItemImpl item);

	/**
	 * Returns the item this view currently mirrors.
	 */
	MenuItemImpl getItemData();
}
