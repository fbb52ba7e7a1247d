package unnamed;

import android.content.Context;

/** Loads the emoji font in the background for the given context. */
public final class FontLoaderTask {
    public final Context context;

    public FontLoaderTask(Context context) {
        this.context = context.getApplicationContext();
    }
}
