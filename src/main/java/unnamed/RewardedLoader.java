package unnamed;

import java.util.concurrent.Executor;

/** Loads rewarded ads; builderCache keeps the components of the load in progress. */
public final class RewardedLoader {
    /** Makes the components of one load. */
    public final class Builder {
        private final RewardedRequest request;

        Builder(RewardedRequest request) {
            this.request = request;
        }

        public RewardedComponents build() {
            return new RewardedComponents(new AdLoadConfig(request.requestTag), () -> listener);
        }
    }

    public final Executor executor;
    public final TraceSink traceSink;
    public final ComponentCache builderCache = new ComponentCache();
    public final RewardedListener listener;

    public RewardedLoader(Executor executor, TraceSink traceSink, RewardedListener listener) {
        this.executor = executor;
        this.traceSink = traceSink;
        this.listener = listener;
    }

    public Builder builderFor(RewardedRequest request) {
        return new Builder(request);
    }
}
