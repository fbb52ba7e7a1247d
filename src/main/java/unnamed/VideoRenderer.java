package unnamed;

import android.content.Context;
import android.os.Handler;

/** The player's video renderer. */
public final class VideoRenderer extends Renderer {
    public final Context context;
    public final Cache cache;
    public final Handler handler;
    public final Listener2 listener;
    public final Pipeline pipeline;

    public VideoRenderer(Context context, Cache cache, Handler handler, Listener2 listener, Pipeline pipeline) {
        this.context = context;
        this.cache = cache;
        this.handler = handler;
        this.listener = listener;
        this.pipeline = pipeline;
    }
}
