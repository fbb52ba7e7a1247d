/*
 * Creates transport backends by name and caches each one, so later requests for the same name
 * return the same instance. The MultiHandler supplies a factory for each name. The ImageLoader
 * supplies the context and the two clocks used to build the creation context.
 */
package backend;

import app.core.MultiHandler;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.HashMap;

import loading.ImageLoader;

public final class BackendRegistry {
    public final HashMap backends = new HashMap();
    public final MultiHandler storeFactory;
    public final ImageLoader imageLoader;

    public BackendRegistry(Context context, ImageLoader imageLoader) {
        this.storeFactory = new MultiHandler(context);
        this.imageLoader = imageLoader;
    }

    /**
     * Synchronized so two callers cannot build and store a backend for the same name twice. When
     * no factory exists it returns null and caches nothing, so that name is looked up again on the
     * next call.
     */
    public final synchronized TransportBackend getBackend(String nativeTarget){
        if (backends.containsKey(nativeTarget)) {
            return (TransportBackend) backends.get(nativeTarget);
        }

        CctBackendFactory builder = this.storeFactory.createBackendFactory(nativeTarget);
        if (builder == null) {
            return null;
        }

        ImageLoader config = this.imageLoader;
        TransportBackend build = builder.create(CreationContext.create((Context)config.context, (Clock)config.primaryStatus, (Clock)config.secondaryStatus, nativeTarget));
        backends.put(nativeTarget, build);
        return build;
    }
}
