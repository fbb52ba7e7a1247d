/*
 * Watches the lifecycle of one activity so it can post a single cleanup task after that activity
 * is destroyed. Start and destroy callbacks for the tracked instance set flags. After destruction,
 * the first pause of an activity that was never started, still maps to the same token and has the
 * same hash posts the cleanup to the front of the main handler's queue.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLeakCleaner implements Application.ActivityLifecycleCallbacks {

    /**
     * Kept because the activity reference is dropped on destroy; the stored hash lets a later
     * paused activity be matched to the tracked one without holding it.
     */
    public final int activityHash;
    public Activity activity;
    public Object token;

    public boolean started = false;
    public boolean destroyed = false;
    public boolean cleaned = false;

    public ActivityLeakCleaner(Activity activity) {
        this.activity = activity;
        activityHash = activity.hashCode();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Uses an identity comparison, so only the exact tracked instance counts and other
        // activities passing through the same callbacks are ignored.
        if (this.activity == activity) {
            started = true;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Once the tracked activity is destroyed, posts a cleanup for the paused activity
        // if it still holds the same token and has the same identity hash.
        if (!destroyed) {
            return;
        }
        if (cleaned) {
            return;
        }
        // The token is read once, before the reflective checks, so the same value is both compared
        // and handed to the cleanup task.
        Object currentToken = token;
        if (started) {
            return;
        }

        // Any reflective failure is swallowed before cleaned is set, so a later pause can try
        // again.
        try {
            if (LeakReflection.tokenMap.get(activity) != currentToken) {
                return;
            }
            if (activity.hashCode() != activityHash) {
                return;
            }
            Object binderOrNull = LeakReflection.targetMap.get(activity);
            LeakReflection.mainHandler.postAtFrontOfQueue(
                    new DispatchTask3(
                            binderOrNull, currentToken, (byte) 3
                    )
            );
            // Set only after posting, so the cleanup runs at most once per tracker; clearing token
            // also drops this object's reference to it.
            cleaned = true;
            token = null;
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            // Dropping the reference here lets the destroyed activity be collected while these
            // callbacks stay registered.
            this.activity = null;
            destroyed = true;
        }
    }
}
