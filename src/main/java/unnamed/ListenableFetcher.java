/*
 * Builds a future over a set of items chosen once by interaction type. fetch reads lock.d while
 * holding lock's monitor and, when it is false, returns StringUtil.z with the string "7"; it then
 * reads state.j while holding state's monitor and, when that is false, gives a p65 tagged 1 to
 * StringUtil.I with the repository. Otherwise each pending item becomes a repository.e future, and
 * the futures are joined through yd5.n into an nh5 whose mh5 runs a p65 tagged 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class ListenableFetcher {
    public final a75 state;
    public final EventLogger policy;
    public final ParamSetter source;
    public final String key;
    public final Set pending;
    public final TaskExecutor repository;
    public final r65 lock;

    public ListenableFetcher(TaskExecutor repository, r65 lock, a75 state, InteractionType interactionType, String eventType, ParamSetter source, Provider22 firstSetProvider, Provider22 secondSetProvider, Provider22 thirdSetProvider, EventLogger policy) {
        this.repository = repository;
        this.lock = lock;
        this.key = eventType;
        this.state = state;
        this.source = source;
        this.policy = policy;
        
        // the pending set depends on the interaction type
        switch (interactionType.ordinal()) {
            case 0:
                pending = firstSetProvider.d();
                break;
            case 1:
                pending = secondSetProvider.d();
                break;
            case 2:
                pending = thirdSetProvider.d();
                break;
            default:
                // Any other ordinal ends in Logger4.n and a thrown NullPointerException, so
                // construction fails.
                Logger4.n();
                throw null;
        }
    }

    public final ExecutableFuture fetch() {
        boolean enabled;
        synchronized (lock) {
            enabled = lock.d;
        }
        if (!enabled) {
            return StringUtil.z(Integer.toString(7));
        }

        boolean ready;
        synchronized (state) {
            ready = state.j;
        }
        if (!ready) {
            return StringUtil.I(new p65(this, (byte) 1), repository);
        }

        final Set pendingItems = pending;
        ArrayList inputFutures = new ArrayList(pendingItems.size());
        // Makes one input future per item, in the set's iteration order; an empty set gives an
        // empty list.
        for (p75 item : (Set<p75>) pendingItems) {
            inputFutures.add(repository.e(item));
        }
        yd5 aggregate = yd5.n(inputFutures);
        
        final p65 callback = new p65(this, (byte) 0);
        NoOpHandler handler = NoOpHandler.INSTANCE;
        
        nh5 future = new nh5(aggregate, false, false);
        future.I = new mh5(future, callback, handler);
        future.w();
        
        return future;
    }
}
