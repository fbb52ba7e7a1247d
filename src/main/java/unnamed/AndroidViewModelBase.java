package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the editors' view models: an AndroidViewModel that keeps the application as appContext.
 */
public abstract class AndroidViewModelBase extends AndroidViewModel {
    public final Application appContext;

    public AndroidViewModelBase(Application application) {
        super(application);
        this.appContext = application;
    }
}
