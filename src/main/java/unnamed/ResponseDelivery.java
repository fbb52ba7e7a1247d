package unnamed;

/** Delivers a request's response to its callback on the main thread, unless the request was cancelled. */
public final class ResponseDelivery implements Runnable {
    public final NetRequest request;
    public final PathUtils response;
    public final DispatchTask3 callback;
    public final byte kind;

    public ResponseDelivery(NetRequest request, PathUtils response, DispatchTask3 callback, byte kind) {
        this.request = request;
        this.response = response;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (request.cancelled) {
            request.addMarker("canceled-at-delivery");
            return;
        }
        request.addMarker("done");
        if (callback != null) {
            callback.run();
        }
    }
}
