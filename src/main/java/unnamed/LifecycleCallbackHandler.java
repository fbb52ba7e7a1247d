/*
 * Each time onActivityCreated fires for an activity, ReportFragment.injectIfNeededIn is applied to that
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ReportFragment;

public final class LifecycleCallbackHandler extends ActivityLifecycleCallbacksBase {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        ReportFragment.Companion i = ReportFragment.Companion;
        ReportFragment.injectIfNeededIn(activity);
    }
}
