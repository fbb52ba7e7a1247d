/*
 * Converts an input into an asynchronous signals future, choosing the branch by the kind byte
 * fixed at construction. Kind 0 treats the input as a list and chains impression-signal work after
 * loading the impression-signals function. Any other kind treats the input as a Uri and does the
 * same for click signals. Both branches run on the client's executor.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class NativeSignalsFunction implements ResponseConverter {
    public final byte kind;
    public final SignalClient client;

    public NativeSignalsFunction(SignalClient client, byte kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final ExecutableFuture convert(Object c) {
        byte kind = this.kind;
        SignalClient client = this.client;
        switch (kind) {
            case 0:
                ArrayList arrayList = (ArrayList) c;
                return StringUtil.transformAsync(client.loadFunction("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"), new ImpressionSignalsFunction(client, arrayList, (byte) 0), client.executor);
            default:
                Uri uri = (Uri) c;
                return StringUtil.transformAsync(client.loadFunction("google.afma.nativeAds.getPublisherCustomRenderedClickSignals"), new ClickSignalsFunction(uri, (byte) 0), client.executor);
        }
    }
}
