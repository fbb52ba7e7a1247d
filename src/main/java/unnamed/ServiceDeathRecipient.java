package unnamed;

import android.os.IBinder;

/** Told when a bound service's binder dies. */
public interface ServiceDeathRecipient extends IBinder.DeathRecipient {
}
