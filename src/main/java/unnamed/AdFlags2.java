/*
 * Holds two boolean flags stored in shared preferences: the ad key flag defaults to true and the
 * AdShield instrumentation flag defaults to false.
 */
package unnamed;

public abstract class AdFlags2 {

    public static final SharedPreferenceValue adKeyEnabled =
            SharedPreferenceValue.ofBoolean("gads:ad_key_enabled", true);

    public static final SharedPreferenceValue adShieldInstrumentation =
            SharedPreferenceValue.ofBoolean("gads:adshield:enable_adshield_instrumentation", false);
}
