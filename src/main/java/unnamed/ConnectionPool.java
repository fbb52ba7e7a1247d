package unnamed;

import android.content.Context;

/** The loaders' shared pool, bound to the application context. */
public final class ConnectionPool {
    public final Context context;
    public final byte kind;

    public ConnectionPool(Context context, byte kind) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.kind = kind;
    }
}
