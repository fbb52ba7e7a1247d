package unnamed;

import android.app.Application;

/** Holds the Application that repositories and view-model factories are built from. */
public class RepositoryHolder {
    public final Application application;

    public RepositoryHolder(Application application) {
        this.application = application;
    }
}
