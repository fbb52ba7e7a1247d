/*
 * Adapts a MenuBuilder's item list to a list widget while leaving out the one item referenced by
 * the menu's expanded item. syncCheckedPosition finds that item's index, and both getCount and getItem then skip it.
 * getCount drops one row, and getItem shifts every position at or past the index by one. getView
 * reuses or inflates a ListMenuItemView and enables a group divider when the row's group differs
 * from the previous row's. It then binds the item. notifyDataSetChanged resyncs the skipped index
 * first, so counts and positions agree whenever the widget requeries.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

public final class MenuListAdapter extends BaseAdapter {
    /**
     * Index of the skipped item in the backing list, or -1 when nothing is skipped.
     */
    public int checkedPosition = -1;
    public boolean forceShowIcon;
    public final boolean includeHiddenItems;
    public final LayoutInflater inflater;
    public final MenuBuilder menu;
    public final int itemLayoutRes;

    public MenuListAdapter(MenuBuilder menuBuilder, LayoutInflater inflater, boolean includeHiddenItems, int itemLayoutRes) {
        this.includeHiddenItems = includeHiddenItems;
        this.inflater = inflater;
        this.menu = menuBuilder;
        this.itemLayoutRes = itemLayoutRes;
        syncCheckedPosition();
    }

    /**
     * Searches the non-action items after flagActionItems(), the same pair getItem and getCount use when
     * includeHiddenItems is set. It falls back to -1 when the expanded item is null or is not in the list.
     */
    public final void syncCheckedPosition() {
        MenuBuilder menu = this.menu;
        MenuItemImpl expandedItem = menu.getExpandedItem();
        if (expandedItem != null) {
            menu.flagActionItems();
            ArrayList items = menu.getNonActionItems();
            int count = items.size();
            for (int i = 0; i < count; i++) {
                if (((MenuItemImpl) items.get(i)) == expandedItem) {
                    this.checkedPosition = i;
                    return;
                }
            }
        }
        this.checkedPosition = -1;
    }

    @Override
    public final MenuItemImpl getItem(int position) {
        MenuBuilder menuBuilder = this.menu;
        ArrayList items;
        if (this.includeHiddenItems) {
            menuBuilder.flagActionItems();
            items = menuBuilder.getNonActionItems();
        } else {
            items = menuBuilder.getVisibleItems();
        }
        int currentChecked = this.checkedPosition;
        // Example: with checkedPosition 2, positions 0 and 1 map to items 0 and 1 and position 2
        // maps to item 3, so item 2 never shows.
        if (currentChecked >= 0 && position >= currentChecked) {
            position = position+ 1;
        }
        return (MenuItemImpl) items.get(position);
    }

    @Override
    public final int getCount() {
        MenuBuilder menuBuilder = this.menu;
        ArrayList items;
        if (this.includeHiddenItems) {
            menuBuilder.flagActionItems();
            items = menuBuilder.getNonActionItems();
        } else {
            items = menuBuilder.getVisibleItems();
        }
        if (this.checkedPosition < 0) {
            return items.size();
        }
        // One row fewer because the item at checkedPosition is hidden.
        return items.size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean groupDivider;
        if (convertView == null) {
            LayoutInflater inflater = this.inflater;
            convertView = inflater.inflate(this.itemLayoutRes, parent, false);
        }
        MenuItemImpl current = getItem(position);
        int currentGroup = current.getGroupId();
        // The first row is compared with its own group, so it never gets a divider.
        int previousGroup = position - 1;
        if (previousGroup >= 0) {
            previousGroup = getItem(previousGroup).getGroupId();
        } else {
            previousGroup = currentGroup;
        }
        ListMenuItemView itemView = (ListMenuItemView) convertView;
        boolean groupDividerEnabled = menu.isGroupDividerEnabled();
        // A divider shows only when isGroupDividerEnabled() is true and the group id differs from the previous visible
        // row's.
        groupDivider = true;
        if (groupDividerEnabled) {
            boolean differentGroup = currentGroup != previousGroup;
            if (!differentGroup) {
                groupDivider = false;
            }
        } else {
            groupDivider = false;
        }
        itemView.setGroupDividerEnabled(groupDivider);
        if (this.forceShowIcon) {
            itemView.setForceShowIcon(true);
        }
        ((MenuView.ItemView) convertView).initialize(getItem(position), 0);
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Resync before notifying so the widget's follow-up getCount and getItem calls see the new
        // skipped index.
        syncCheckedPosition();
        super.notifyDataSetChanged();
    }
}
