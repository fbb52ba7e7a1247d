/*
 * Feeds activity callbacks into a shared LifecycleEventHolder: the last pause and the last stop
 * lower its counts to zero and drive the process-wide pause and stop. Each new activity is linked
 * to the holder, either through a ResumeTracker registered in onActivityPreCreated or, below API
 * 29, through the report fragment's processListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

/**
 * Counts started and resumed activities for the owning process lifecycle.
 */
public final class ForegroundTracker extends ActivityLifecycleCallbacksBase {

    final LifecycleEventHolder owner;

    public ForegroundTracker(LifecycleEventHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass(); // Throws NPE
        if (Build.VERSION.SDK_INT < 29) {
            Fragment fragment = activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            fragment.getClass();
            ((ConfigHolder2) fragment).processListener = owner.fragmentListener;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        LifecycleEventHolder owner = this.owner;
        // ON_STOP is dispatched only once the pause has been sent; otherwise only the count drops.
        if (--owner.startedCount == 0 && owner.pauseSent) {
            owner.registry.handleEvent(LifecycleEvent.ON_STOP);
            owner.stopSent = true;
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        ActivityCallbackRegistrar.register(activity, new ResumeTracker(owner));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        LifecycleEventHolder owner = this.owner;
        // The pause is reported with a delay once no activity is resumed
        if (--owner.resumedCount == 0) {
            Handler handler = owner.handler;
            // The pause runs later on owner.handler rather than inside this callback.
            handler.postDelayed(owner.delayedPause, 700L);
        }
    }
}
