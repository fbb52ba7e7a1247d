package unnamed;

import android.app.Application;

/** Activity lifecycle callbacks that a LifecycleForwarder relays to while they are alive. */
public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {
}
