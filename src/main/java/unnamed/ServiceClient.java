package unnamed;

import android.content.Context;
import android.os.IInterface;

/** A client of a bound remote service: its context, connection and the callback answers go to. */
public class ServiceClient {
    /** The connection; service is null while unbound. */
    public static final class Connection {
        public volatile IInterface service;
    }

    public final Context context;
    public final Connection connection = new Connection();
    public final ResponseCallback callback;

    public ServiceClient(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
