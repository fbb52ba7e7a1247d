package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that pages opened from consent and ad actions are started from.
 */
public class ActivityContext extends ContextWrapper {
    public ActivityContext(Context base) {
        super(base);
    }
}
