package unnamed;

import android.os.Handler;

/** A service whose handler takes the messages its callbacks post. */
public class HandlerHost {
    public Handler handler;
}
