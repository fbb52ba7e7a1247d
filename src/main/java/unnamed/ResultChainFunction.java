/*
 * Async step that runs after a previous result. It sets "ls" to true in the request's extras, then
 * chains a new call on the lazily provided RequestService and maps its result with
 * RequestResultFunction on the loader's executor. Mode 0 treats source as a RequestLoader and
 * calls load. Any other mode treats source as a FallbackLoader, receives a Throwable and calls
 * loadFallback.
 */
package unnamed;

import android.os.BaseBundle;

public final class ResultChainFunction implements AsyncTransform {
    public final byte mode;
    public final Object source;
    public final ServiceRequest first;
    public final int second;

    public ResultChainFunction(final Object source, final ServiceRequest first, final int second, final byte mode) {
        this.mode = mode;
        this.source = source;
        this.first = first;
        this.second = second;
    }

    @Override
    public final PendingResult apply(final Object result) {
        final byte mode = this.mode;
        final int second = this.second;
        final ServiceRequest request = this.first;
        final Object source = this.source;
        switch (mode) {
            case 0: {
                final RequestLoader loader = (RequestLoader) source;
                final ResponseData data = (ResponseData) result;
                // Mode 0 accepts a null request and skips the flag; the default branch reads
                // request.extras directly and throws NullPointerException on null.
                if (request != null) {
                    final BaseBundle bundle = request.extras;
                    if (bundle != null) {
                        bundle.putBoolean("ls", true);
                    }
                }
                // The incoming data is not passed on; only request and second reach load.
                // RequestResultFunction gets byte 1 here and byte 2 on the fallback path.
                return FutureChains.transform(((RequestService) ((LazyProvider) loader.serviceProvider).get()).load(request, second), new RequestResultFunction(request, (byte) 1), (TaskExecutor) loader.executor);
            }
            default: {
                final FallbackLoader loader = (FallbackLoader) source;
                final Throwable error = (Throwable) result;
                final BaseBundle bundle = request.extras;
                if (bundle != null) {
                    bundle.putBoolean("ls", true);
                }
                return FutureChains.transform(((RequestService) ((LazyProvider) loader.serviceProvider).get()).loadFallback(request, second), new RequestResultFunction(request, (byte) 2), (TaskExecutor) loader.executor);
            }
        }
    }
}
