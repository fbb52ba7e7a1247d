package unnamed;

import android.content.Context;

/** Hosts the player: the context its renderers are built with. */
public final class Host2 {
    public final Context context;

    public Host2(Context context) {
        this.context = context;
    }
}
