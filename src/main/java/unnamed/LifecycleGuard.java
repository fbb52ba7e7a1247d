/*
 * Tracks two atomic flags for an owner that has a coroutine scope, and launches
 * ExportSuspendLambda jobs with a different mode byte at each lifecycle step. register records the
 * guard in the host's lazily created holder and launches mode 3. onStart and onStop launch modes 5
 * and 0 only while started is true. onPause clears started and launches mode 4 only if started was
 * set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LifecycleGuard {
    public final ScopeOwner owner;
    public final AtomicBoolean started;
    public final AtomicBoolean registered;

    public LifecycleGuard(ScopeOwner owner) {
        this.owner = owner;
        this.started = new AtomicBoolean(false);
        this.registered = new AtomicBoolean(false);
    }

    public final void register(LifecycleHost host) {
        // Set before any locking, so registered reads true even while the holder is still being
        // updated.
        registered.set(true);
        // The host lock makes creating the holder atomic, so two threads cannot each install their
        // own. The holder's own lock then guards its guard list.
        synchronized (host.lock) {
            GuardHolder existingHolder = (GuardHolder)host.guardHolder;

            GuardHolder newHolder;
            if (existingHolder == null) {
                newHolder = new GuardHolder();
                host.guardHolder = newHolder;
                existingHolder = newHolder;
            }
            synchronized (existingHolder.lock) {
                existingHolder.guards.add(this);
            }
        }

        ScopeOwner localScopeOwner = this.owner;
        byte launchMode = 3;
        ExportSuspendLambda exportSuspend = new ExportSuspendLambda(localScopeOwner, null, launchMode);
        ViewAccessibility.launch(this.owner.scope, null, null, exportSuspend, 3);
    }

    public final void onStart() {
        if (this.started.get()) {
            ScopeOwner localScopeOwner = this.owner;
            byte launchMode = 5;
            ExportSuspendLambda exportSuspend = new ExportSuspendLambda(localScopeOwner, null, launchMode);
            QueryHelper.launchWith(this.owner.scope, this.owner.context, exportSuspend);
        }
    }

    public final void onStop() {
        if (this.started.get()) {
            ScopeOwner localScopeOwner = this.owner;
            byte launchMode = 0;
            ExportSuspendLambda exportSuspend = new ExportSuspendLambda(localScopeOwner, null, launchMode);
            QueryHelper.launchWith(this.owner.scope, this.owner.context, exportSuspend);
        }
    }

    public final void onPause() {
        // getAndSet means only the first pause after started becomes true launches work. Later
        // calls return at once. onStop and onStart do not clear the flag.
        if (!this.started.getAndSet(false)) {
            return;
        }
        ScopeOwner localScopeOwner = this.owner;
        byte launchMode = 4;
        ExportSuspendLambda exportSuspend = new ExportSuspendLambda(localScopeOwner, null, launchMode);
        QueryHelper.launchWith(this.owner.scope, this.owner.context, exportSuspend);
    }
}
