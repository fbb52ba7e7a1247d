/*
 * Each time onActivityCreated fires for an activity, ActivityHelper.applyTo is applied to that
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class LifecycleCallbackHandler extends ActivityLifecycleCallbacksBase {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        int i = ConfigHolder2.DEFAULT_FLAG;
        ActivityHelper.applyTo(activity);
    }
}
