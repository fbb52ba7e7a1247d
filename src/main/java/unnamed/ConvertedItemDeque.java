package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/** A deque of items, in a, guarded by this object's monitor. */
public final class ConvertedItemDeque {
    public final Deque<ConvertedQueueItem> a = new ArrayDeque<>();
}
