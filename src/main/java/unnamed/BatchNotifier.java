/*
 * Holds a list of futures and, on dispatch, attaches a TaskConstants callback of kind 1 and the
 * shared NoOpHandler to each one. The Source constructor wraps its argument in
 * StringUtil.immediateFuture.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class BatchNotifier implements Notifier2 {
    public final List items;

    public BatchNotifier(Source source) {
        // singletonList is immutable, so this one-element list cannot grow later.
        this.items = Collections.singletonList(StringUtil.immediateFuture(source));
    }

    @Override // unnamed.Notifier2
    public final void dispatch() {
        for (ExecutableFuture future : (List<ExecutableFuture>) this.items) {
            StringUtil.addCallback(future, new TaskConstants((byte) 1), NoOpHandler.INSTANCE);
        }
    }

    public BatchNotifier(List list) {
        this.items = list;
    }
}
