/*
 * Holds two growable lists, items and extras, on top of CloseableHolder.
 */
package unnamed;

import java.util.ArrayList;

public class ItemLists extends CloseableHolder {
    public final ArrayList items = new ArrayList();

    public final ArrayList extras = new ArrayList();
}
