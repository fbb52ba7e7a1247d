package unnamed;

import java.util.concurrent.Executor;

/** Loads app-open ads; pendingLoad is the load in progress and builderCache its components. */
public final class AppOpenLoader {
    /** Makes the components of one load. */
    public final class Builder {
        private final AppOpenRequest request;

        Builder(AppOpenRequest request) {
            this.request = request;
        }

        public AppOpenComponents build() {
            return new AppOpenComponents(new AdLoadConfig(request.requestTag), () -> listener);
        }
    }

    public final Executor executor;
    public final TraceSink traceSink;
    public final ComponentCache builderCache = new ComponentCache();
    public final AppOpenListener listener;
    public Object pendingLoad;

    public AppOpenLoader(Executor executor, TraceSink traceSink, AppOpenListener listener) {
        this.executor = executor;
        this.traceSink = traceSink;
        this.listener = listener;
    }

    public Builder builderFor(AppOpenRequest request) {
        return new Builder(request);
    }
}
