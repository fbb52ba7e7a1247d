/*
 * Holds a SharedPreferences instance in a final field, so callers read and write preferences
 * through this object.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences prefs;

    /**
     * Creates a new {@code PrefsHolder} wrapping the given {@link SharedPreferences} instance.
     *
     * @param prefs the {@link SharedPreferences} to be handled by new instance
     */
    public PrefsHolder(PrefsSource source, SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
