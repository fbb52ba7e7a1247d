/*
 * Adds nothing of its own; it passes the context and route target to AnimatorBase.
 */
package unnamed;

import android.content.Context;

public final class AudioRouteListener extends AnimatorBase {

    public AudioRouteListener(Context context, RouteTarget target) {
        super(context, target);
    }
}
