/*
 * Runnable that hands a CacheState's entry map to its owner's listener, either as a fresh load or
 * as a change, chosen by kind.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheTask implements Runnable {
    public final byte kind;
    public final CacheState state;

    public CacheTask(CacheState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        CacheState state = this.state;
        // Kind 0 reports a load; every other value, not only 1, reports a change.
        switch (kind) {
            case 0:
                ((CacheOwner) state.owner).listener.onEntriesLoaded((ConcurrentHashMap) state.entries);
                return;
            default:
                ((CacheOwner) state.owner).listener.onEntriesChanged((ConcurrentHashMap) state.entries);
                return;
        }
    }
}
