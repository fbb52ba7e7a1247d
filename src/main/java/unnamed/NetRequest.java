package unnamed;

import android.util.Log;

/** A network request: x guards it, B tells that its response was delivered, addMarker adds a marker to its log. */
public class NetRequest {
    public final Object x = new Object();
    public boolean B;
    public boolean cancelled;
    public String url;
    public Timing retryTiming = new Timing(2500);
    public CachedEntry cacheEntry;

    public void addMarker(String marker) {
        Log.d("NetRequest", marker);
    }
}
