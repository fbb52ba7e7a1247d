/*
 * Options-menu callback in which creation and item selection must be implemented, while prepare
 * and close default to doing nothing.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuItem menuItem);

    void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater);

    default void onPrepareOptionsMenu(Menu menu) {}

    default void onOptionsMenuClosed(Menu menu) {}
}
