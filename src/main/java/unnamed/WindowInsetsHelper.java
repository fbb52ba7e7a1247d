/*
 * Adds nothing to WindowInsetsBase; it only passes the Window to the base constructor.
 */
package unnamed;

import android.view.Window;

public final class WindowInsetsHelper extends WindowInsetsBase {

    public WindowInsetsHelper(Window window) {
        super(window);
    }
}
