package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The measurement service's stored settings, in its own preferences file. */
public final class StoragePrefs {
    /** One stored boolean. */
    public final class BooleanPref {
        private final String key;

        BooleanPref(String key) {
            this.key = key;
        }

        public void set(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public final SharedPreferences prefs;
    /** Whether the deferred deep link has been fetched (it is asked for once). */
    public final BooleanPref deepLinkRetrieved = new BooleanPref("deep_link_retrieval_complete");

    public StoragePrefs(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }
}
