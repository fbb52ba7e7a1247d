/*
 * Raises the shared started count and reports resumes to the LifecycleEventHolder whose counts
 * ForegroundTracker lowers.
 */
package unnamed;

import android.app.Activity;

/**
 * Tracks when an Activity has gone through onResume and onStart.
 */
public final class ResumeTracker extends ActivityLifecycleCallbacksBase {

    final LifecycleEventHolder owner;

    public ResumeTracker(LifecycleEventHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        activity.getClass(); // Throws NPE
        owner.dispatchResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        LifecycleEventHolder owner = this.owner;
        // The first start after a sent stop dispatches ON_START and clears stopSent.
        if (++owner.startedCount == 1 && owner.stopSent) {
            owner.registry.handleEvent(LifecycleEvent.ON_START);
            owner.stopSent = false;
        }
    }
}
