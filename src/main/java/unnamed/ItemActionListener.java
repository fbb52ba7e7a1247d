/*
 * Turns a view click or a popup menu click into a reorder or removal of one PresetFragment row,
 * capturing the row position and an action byte at construction so one class serves every button
 * and menu entry. Both handlers always return true, so each event is consumed.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class ItemActionListener implements ViewClickListener, MenuItem.OnMenuItemClickListener {
    public final PresetFragment fragment;
    public final int position;
    public final byte action;

    public ItemActionListener(PresetFragment presetFragment, int position, byte action) {
        this.action = action;
        this.fragment = presetFragment;
        this.position = position;
    }

    // Action 0 moves the item up, 1 moves it down, anything else removes it.
    @Override
    public boolean onClick(View view) {
        byte action = this.action;
        int position = this.position;
        PresetFragment presetFragment = this.fragment;
        switch (action) {
            case 0:
                presetFragment.moveItem(position, position - 1);
                return true;
            case 1:
                presetFragment.moveItem(position, position + 1);
                return true;
            default:
                presetFragment.removeItem(position);
                return true;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        PresetFragment presetFragment = this.fragment;
        int position = this.position;
        // Menu items are matched by id, not by the action byte: 3 removes, 1 moves up, and every
        // other id moves down, so any unlisted id falls through to a move down.
        if (itemId == 3) {
            presetFragment.removeItem(position);
            return true;
        } else if (menuItem.getItemId() == 1) {
            presetFragment.moveItem(position, position - 1);
            return true;
        } else {
            presetFragment.moveItem(position, position + 1);
            return true;
        }
    }
}
