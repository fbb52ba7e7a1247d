package loading;

import android.content.Context;

/**
 * What a transport backend is created with: the application context and the runtime's two clocks
 * (primaryStatus the wall clock, secondaryStatus the monotonic one).
 */
public final class ImageLoader {
    public final Context context;
    public final Object primaryStatus;
    public final Object secondaryStatus;

    public ImageLoader(Context context, Object primaryStatus, Object secondaryStatus) {
        this.context = context;
        this.primaryStatus = primaryStatus;
        this.secondaryStatus = secondaryStatus;
    }
}
