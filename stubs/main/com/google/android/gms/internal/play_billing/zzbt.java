/* Stand-in for Play Billing's internals (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The library's immutable list. */
public final class zzbt extends AbstractList<Object> {
    private final List<Object> items;

    private zzbt(List<Object> items) {
        this.items = items;
    }

    /** An immutable copy of the collection. */
    public static zzbt p(Collection<?> items) {
        return new zzbt(Collections.unmodifiableList(new ArrayList<Object>(items)));
    }

    /** The empty list. */
    public static zzbt q() {
        return new zzbt(Collections.emptyList());
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
