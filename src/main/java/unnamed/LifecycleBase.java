package unnamed;

import android.content.Context;

/** An id lifecycle bound to its preference keys: the id key, its creation-time key and the implementation's name. */
public class LifecycleBase {
    public final Context context;
    public final String prefKey;
    public final String creationTimeKey;
    public final String implName;

    public LifecycleBase(Context context, String prefKey, String creationTimeKey, String implName) {
        this.context = context;
        this.prefKey = prefKey;
        this.creationTimeKey = creationTimeKey;
        this.implName = implName;
    }
}
