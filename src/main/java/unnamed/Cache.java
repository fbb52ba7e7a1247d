package unnamed;

import android.content.Context;

/** The renderers' codec cache, bound to the application context. */
public final class Cache {
    public final Context context;

    public Cache(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }
}
