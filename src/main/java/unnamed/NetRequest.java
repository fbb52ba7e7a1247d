package unnamed;

import android.util.Log;

/** A network request: x guards it, B tells that its response was delivered, a adds a marker to its log. */
public class NetRequest {
    public final Object x = new Object();
    public boolean B;
    public boolean cancelled;

    public void a(String marker) {
        Log.d("NetRequest", marker);
    }
}
