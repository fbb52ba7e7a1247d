package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one value for the component it is handed to.
 */
public final class PlayerSettings {
    public final Object value;

    public Context context;
    public SharedPreferences preferences;

    public PlayerSettings(Object value) {
        this.value = value;
    }

    /** The player and list settings, read from the app's preferences. */
    public static PlayerSettings getInstance(Context context) {
        PlayerSettings settings = new PlayerSettings(null);
        settings.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        settings.preferences = ExecutorHub.get(settings.context);
        return settings;
    }

    /** Whether hidden files and folders are listed. */
    public boolean showHidden() {
        return preferences != null && preferences.getBoolean("pref_show_hidenvid", false);
    }
}
