/*
 * Typed preference entry that reads its key from the SharedPreferences of the currently registered
 * PrefsHolder. valueType picks the read: 1 for boolean, 2 for long, 3 for double, and a string for
 * any other value. With no holder, the default is returned if no initializer is registered either;
 * otherwise ContextChecker.check runs and null is returned.
 */
package unnamed;

import android.content.SharedPreferences;

public class SharedPreferenceValue {
    public String key;
    public Object defaultValue;
    public byte valueType;

    public SharedPreferenceValue(String key, Object defaultValue, int valueType) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.valueType = (byte) valueType;
    }

    public static SharedPreferenceValue ofBoolean(String key, boolean defaultValue) {
        return new SharedPreferenceValue(key, Boolean.valueOf(defaultValue), 1);
    }

    public static SharedPreferenceValue ofLong(long defaultValue, String key) {
        return new SharedPreferenceValue(key, Long.valueOf(defaultValue), 2);
    }

    public Object getValue() {
        Object value;
        String key = this.key;
        Object defaultValue = this.defaultValue;
        PrefsHolder prefsHolder = (PrefsHolder) PrefsRegistry.holderRef.get();
        if (prefsHolder != null) {
            SharedPreferences prefs = prefsHolder.prefs;
            switch (this.valueType) {
                case 1:
                    // Each typed branch casts defaultValue, so the default's type must match
                    // valueType or a ClassCastException is thrown before any read.
                    boolean booleanValue = (Boolean) defaultValue;
                    try {
                        value = prefs.getBoolean(key, booleanValue);
                    } catch (ClassCastException e) {
                        // A value not stored as a boolean is read as a string and parsed with
                        // Boolean.valueOf, so any text other than true, ignoring case, gives
                        // false.
                        value = Boolean.valueOf(prefs.getString(key, String.valueOf(booleanValue)));
                    }
                    return value;
                case 2:
                    long longValue = (Long) defaultValue;
                    try {
                        value = prefs.getLong(key, longValue);
                    } catch (ClassCastException e) {
                        // A value stored as an int is widened to long, and for that read the
                        // default is narrowed to int, so a default above Integer.MAX_VALUE wraps.
                        value = (long) prefs.getInt(key, (int) longValue);
                    }
                    return value;
                case 3:
                    double doubleValue = (Double) defaultValue;
                    try {
                        // The value is stored as a float, so the double read keeps only float
                        // precision. The string fallback uses Double.valueOf, which throws
                        // NumberFormatException on text that is not a number.
                        value = (double) prefs.getFloat(key, (float) doubleValue);
                    } catch (ClassCastException e) {
                        value = Double.valueOf(prefs.getString(key, String.valueOf(doubleValue)));
                    }
                    return value;
                default:
                    // Needs a String default, or the cast throws.
                    return prefs.getString(key, (String) defaultValue);
            }
        }
        if (PrefsRegistry.initializerRef.get() == null) {
            return defaultValue;
        }
        ContextChecker.check();
        return null;
    }

    public SharedPreferenceValue() {
    }
}
