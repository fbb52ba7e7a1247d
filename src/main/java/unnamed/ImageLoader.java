package unnamed;

import android.content.Context;

/** Loads the renderers' media; holds its context, pool and (without context) a clock. */
public final class ImageLoader {
    public final Object context;
    public final byte kind;
    public Object pool;
    public Object clock;

    public ImageLoader(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }
}
