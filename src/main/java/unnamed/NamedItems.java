/*
 * Pairs a name with a list of items; the list reference is kept as given.
 */
package unnamed;

import java.util.List;

public final class NamedItems {
    public final String name;
    public final List items;

    public NamedItems(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
