package unnamed;

import android.content.Context;

/** Settings of the audio renderer; built once (see DelegatingListener.buildRenderers). */
public final class AudioRendererConfig {
    public Context context;
    public Cache cache;
    public Object handler;
    public Object listener;
    public boolean built;
}
