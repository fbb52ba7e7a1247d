package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A consent form: its dialog and page, the callbacks waiting for it to load and to be dismissed,
 * and the store of the consent status it records.
 */
public class ConsentForm {
    public final AtomicReference loadCallbackRef = new AtomicReference();
    public final AtomicReference lifecycleWatcherRef = new AtomicReference();
    public final AtomicReference completionListenerRef = new AtomicReference();
    public final ViewHolder viewHolder = new ViewHolder();
    public final LogStore logStore;
    public final PreferenceStore consentStore;
    public boolean completed;
    public boolean failed;
    public Dialog dialog;
    public FormError lastError;

    public ConsentForm(LogStore logStore, SharedPreferences preferences) {
        this.logStore = logStore;
        this.consentStore = new PreferenceStore(preferences);
    }

    public void reportError(FormError error) {
        this.failed = true;
        this.lastError = error;
    }

    public static final class ViewHolder {
        public View view;
    }

    public static final class PreferenceStore {
        public final SharedPreferences preferences;

        public PreferenceStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
