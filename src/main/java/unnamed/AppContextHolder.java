/*
 * Keeps a listener together with the context taken from getApplicationContext(), not the
 * Application object itself.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class AppContextHolder {
    public final AppContextListener listener;
    public final Context appContext;

    public AppContextHolder(Application application, AppContextListener listener) {
        this.listener = listener;
        this.appContext = application.getApplicationContext();
    }
}
