/*
 * Shows a menu's items in a BaseAdapter while leaving out the menu's current item, so every choice
 * except the active one is listed. updateSelection finds the index of currentItem in the menu's
 * items. getCount and getItem use that index to drop one from the count and to skip positions past
 * the gap. notifyDataSetChanged recomputes the index before notifying, so callers should notify
 * after the menu or its current item changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ExcludeSelectedAdapter extends BaseAdapter {

    public final MenuAdapterHolder owner;
    // Index of the current item, which is left out of the list; -1 when there is none
    public int selectedPosition = -1;

    public ExcludeSelectedAdapter(MenuAdapterHolder menuAdapterHolder) {
        this.owner = menuAdapterHolder;
        updateSelection();
    }

    public final void updateSelection() {
        MenuItemImpl menuItemImpl = this.owner.menu.currentItem;
        if (menuItemImpl != null) {
            MenuBuilder menuBuilder = this.owner.menu;
            menuBuilder.ensureItems();
            int size = menuBuilder.items.size();
            for (int i = 0; i < size; i++) {
                MenuItemImpl menuItemImpl2 = (MenuItemImpl) menuBuilder.items.get(i);
                if (menuItemImpl2 == menuItemImpl) {
                    this.selectedPosition = i;
                    return;
                }
            }
        }
        // Reached when there is no current item, or when it is not found in items; the full list
        // is then shown.
        this.selectedPosition = -1;
    }

    @Override
    public final MenuItemImpl getItem(int i) {
        MenuBuilder menuBuilder = this.owner.menu;
        menuBuilder.ensureItems();
        ArrayList<MenuItemImpl> arrayList = menuBuilder.items;
        int i2 = this.selectedPosition;
        // Positions at or after the hidden index shift up by one. With items A, B, C and B current
        // (index 1), position 0 gives A and position 1 gives C.
        if (i2 >= 0 && i >= i2) {
            i++;
        }
        return (MenuItemImpl) arrayList.get(i);
    }

    @Override
    public final int getCount() {
        MenuBuilder menuBuilder = this.owner.menu;
        menuBuilder.ensureItems();
        int size = menuBuilder.items.size();
        if (this.selectedPosition < 0) {
            return size;
        }
        return size - 1;
    }

    @Override
    public final long getItemId(int i) {
        // Ids are just list positions, so the same item's id changes when the hidden item moves.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.owner.inflater.inflate(2131492880, viewGroup, false);
        }
        ((MenuItemView) view).bind(getItem(i));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        updateSelection();
        super.notifyDataSetChanged();
    }
}
