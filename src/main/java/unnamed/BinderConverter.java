package unnamed;

import android.os.IBinder;

/** Turns a binder into its interface. */
public interface BinderConverter {
    Object b(IBinder binder);
}
