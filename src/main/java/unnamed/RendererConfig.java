package unnamed;

import android.content.Context;

/** Settings of the video renderer; built once (see DelegatingListener.buildRenderers). */
public final class RendererConfig {
    public final Context context;
    public boolean built;
    public Object request;
    public Object source;
    public Object pool;
    public Object carrier;
    public Object clock;

    public RendererConfig(Context context) {
        this.context = context;
    }
}
