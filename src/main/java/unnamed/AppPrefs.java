package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

/**
 * The app's default shared preferences.
 */
public final class AppPrefs {
    private AppPrefs() {
    }

    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefault(Context context) {
        return get(context);
    }
}
