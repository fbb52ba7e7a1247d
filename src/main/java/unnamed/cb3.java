package unnamed;

import android.os.IBinder;

/** Turns a binder into its interface. */
public interface cb3 {
    Object b(IBinder binder);
}
