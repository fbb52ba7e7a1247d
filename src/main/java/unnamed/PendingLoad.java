package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * One ad load a request queue has started. source completes with the loaded ad or fails; ads are
 * not served here (no ad network is reachable), so every load ends with a no-fill failure.
 */
public final class PendingLoad {
    public final ByteHolder pools;
    public final RequestContext context;
    public final QueuedRequest request;
    public final ListenableFuture<Object> source;

    public PendingLoad(ByteHolder pools, RequestContext context, QueuedRequest request) {
        this.pools = pools;
        this.context = context;
        this.request = request;
        this.source = CallbackToFutureAdapter.getFuture(completer -> {
            completer.setException(new IllegalStateException("No fill"));
            return "ad load";
        });
    }
}
