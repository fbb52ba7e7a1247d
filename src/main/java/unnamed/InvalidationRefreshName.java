/*
 * A coroutine context element whose text form names Room's invalidation tracker refresh coroutine;
 * the key passed to the constructor goes straight to the superclass.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class InvalidationRefreshName
extends AbstractCoroutineContextElement {
    public static final CoroutineKey KEY = new CoroutineKey((byte) 4);

    @Override
    public final boolean equals(Object object) {
        // Every instance equals every other, which matches the single constant hash code below.
        return this == object || object instanceof InvalidationRefreshName;
    }

    @Override
    public final int hashCode() {
        return 1115242006;
    }

    @Override
    public final String toString() {
        return "CoroutineName(Room Invalidation Tracker Refresh)";
    }

    public InvalidationRefreshName(CoroutineContext.Key object) {
        super((CoroutineContext.Key) object);
    }
}
