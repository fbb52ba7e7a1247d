/*
 * A menu list view that reports hover enter and exit for each item and maps the horizontal arrow
 * keys to opening a submenu or closing the menu. The adapter may be wrapped in a
 * HeaderViewListAdapter; both handlers unwrap it to the MenuListAdapter. The hover handler also
 * subtracts the header count from list positions.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class SubmenuListView extends ScrollListView {
    public final byte expandKeyCode;
    public final byte collapseKeyCode;
    public MenuHoverListener hoverListener;
    public MenuItemImpl hoveredItem;

    public SubmenuListView(Context context, boolean flag) {
        super(context, flag);
        // Layout direction 1 is right-to-left, where DPAD_LEFT (21) expands and DPAD_RIGHT (22)
        // collapses; left-to-right swaps them.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            this.expandKeyCode = 21;
            this.collapseKeyCode = 22;
        } else {
            this.expandKeyCode = 22;
            this.collapseKeyCode = 21;
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        // Hover tracking runs only when a listener is set; otherwise the event goes straight to
        // the superclass.
        if (this.hoverListener != null) {
            ListAdapter adapter = this.getAdapter();
            MenuListAdapter wrappedAdapter;
            int pos;
            int headersCount;
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerAdapter.getHeadersCount();
                wrappedAdapter = (MenuListAdapter) headerAdapter.getWrappedAdapter();
            } else {
                wrappedAdapter = (MenuListAdapter) adapter;
                headersCount = 0;
            }

            MenuItemImpl hoverItem;
            findItem:
            {
                // Action 10 is hover exit, which clears the hovered item. Otherwise the pointer
                // row minus header rows gives the item, so with 2 headers row 5 is item 3. Header
                // rows and rows past the end give null.
                if (event.getAction() != 10) {
                    pos = this.pointToPosition((int) event.getX(), (int) event.getY());
                    if (pos != -1) {
                        pos -= headersCount;
                        if (pos >= 0 && pos < wrappedAdapter.getCount()) {
                            hoverItem = wrappedAdapter.getItem(pos);
                            break findItem;
                        }
                    }
                }

                hoverItem = null;
            }

            MenuItemImpl item = this.hoveredItem;
            // The listener hears only changes: exit for the old item first, then enter for the new
            // one, so moving within one row sends nothing.
            if (item != hoverItem) {
                MenuBuilder menu = wrappedAdapter.menu;
                if (item != null) {
                    this.hoverListener.onHoverExit(menu, item);
                }

                this.hoveredItem = hoverItem;
                if (hoverItem != null) {
                    this.hoverListener.onHoverEnter(menu, hoverItem);
                }
            }
        }

        // The superclass always gets the event, so default hover handling still runs.
        return super.onHoverEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ListMenuItemView itemView = (ListMenuItemView) getSelectedView();
        // The expand key is consumed whenever a row is selected, but it clicks the row only if the
        // row is enabled and has a submenu.
        if (itemView != null && keyCode == this.expandKeyCode) {
            if (itemView.isEnabled() && itemView.getItemData().hasSubMenu()) {
                this.performItemClick(itemView, this.getSelectedItemPosition(), this.getSelectedItemId());
            }

            return true;
        } else if (itemView != null && keyCode == this.collapseKeyCode) {
            // Collapsing clears the selection, then closes the menu held by the unwrapped adapter.
            this.setSelection(-1);
            ListAdapter adapter = getAdapter();
            MenuListAdapter menuAdapter = adapter instanceof HeaderViewListAdapter ? (MenuListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuListAdapter) adapter;
            menuAdapter.menu.close(false);
            return true;
        } else {
            // With no selected row, both arrow keys get normal list handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Passing null turns hover tracking off.
     */
    public void setHoverListener(MenuHoverListener listener) {
        this.hoverListener = listener;
    }
}
