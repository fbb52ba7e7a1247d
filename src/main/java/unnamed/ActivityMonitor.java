package unnamed;

import android.app.Application;

/** Watches activities through their lifecycle callbacks; a LifecycleForwarder relays to it. */
public interface ActivityMonitor extends Application.ActivityLifecycleCallbacks {
}
