package unnamed;

import android.app.Application;

/**
 * Holds the application that app-wide components are built for.
 */
public final class AppRepository {
    public final Application application;

    public AppRepository(Application application) {
        this.application = application;
    }
}
