/*
 * Fans a background-state change out to every AppInstance registered in AppRegistry, iterating the
 * registry's instances while holding the AppRegistry class lock.
 */
package unnamed;

import java.util.Collection;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigBroadcaster implements BackgroundStateListener {
    public static final AtomicReference listenerRef = new AtomicReference<>();

    @Override
    public final void onBroadcast(boolean z) {
        Random random = AppRegistry.random;
        synchronized (AppRegistry.class) {
            for (AppInstance instance : (Collection<AppInstance>) AppRegistry.instances.values()) {
                instance.onBackgroundChanged(z);
            }
        }
    }
}
