/*
 * Builds a new display handler on each get call, choosing between a map-based and a view-based
 * handler by the kind each constructor sets. The two constructors take the same kinds of arguments
 * in different orders, and that order is how a caller picks the handler. The ParamSetter and the
 * map or view are read from the holders' value fields, while the config, metrics and event logger
 * come from the providers' get calls, so each handler receives their values at the moment it is
 * built.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import java.util.Map;

/** Provider of display handlers, chosen by {@link #kind}. */
public final class DisplayAwareFactory implements Provider4 {
    public final byte kind;
    public final ImmutableMapHelper configHolder;
    public final Provider5 stateProvider;
    public final Provider3 metricsProvider;
    public final ImmutableMapHelper viewHolder;
    public final Provider5 paramsProvider;

    /**
     * Kind 1: viewHolder must hold a View, and get returns a ViewDisplayHandler.
     */
    public DisplayAwareFactory(ImmutableMapHelper immutableMapHelper, Provider3 provider3, Provider3 provider32, ImmutableMapHelper immutableMapHelper2, Provider3 provider33) {
        this.kind = 1;
        this.configHolder = immutableMapHelper;
        this.stateProvider = provider3;
        this.metricsProvider = provider32;
        this.viewHolder = immutableMapHelper2;
        this.paramsProvider = provider33;
    }

    /**
     * Kind 0: viewHolder must hold a Map, and get returns a MappedDisplayHandler.
     */
    public DisplayAwareFactory(ImmutableMapHelper immutableMapHelper, Provider3 provider3, ImmutableMapHelper immutableMapHelper2, Provider3 provider32, Provider3 provider33) {
        this.kind = 0;
        this.configHolder = immutableMapHelper;
        this.stateProvider = provider3;
        this.viewHolder = immutableMapHelper2;
        this.metricsProvider = provider32;
        this.paramsProvider = provider33;
    }

    @Override
    public final Object get() {
        // Any kind other than 0 takes the view branch.
        switch (this.kind) {
            case 0: {
                ParamSetter paramSetter = (ParamSetter) this.configHolder.value;
                DisplayConfig displayConfig = (DisplayConfig) this.stateProvider.get();
                Map map = (Map) this.viewHolder.value;
                DisplayMetrics displayMetrics = (DisplayMetrics) this.metricsProvider.get();
                return new MappedDisplayHandler(paramSetter, displayConfig, map, displayMetrics, (EventLogger) this.paramsProvider.get());
            }
            default: {
                ParamSetter paramSetter2 = (ParamSetter) this.configHolder.value;
                DisplayConfig displayConfig2 = (DisplayConfig) this.stateProvider.get();
                DisplayMetrics displayMetrics2 = (DisplayMetrics) this.metricsProvider.get();
                View view = (View) this.viewHolder.value;
                return new ViewDisplayHandler(paramSetter2, displayConfig2, displayMetrics2, view, (EventLogger) this.paramsProvider.get());
            }
        }
    }
}
