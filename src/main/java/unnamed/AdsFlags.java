/*
 * Named ads settings, each a key and a default: dynamite-load failure sampling at 10000,
 * background crash reporting off, a traffic multiplier of "1.0" as text, crash class prefix
 * "com.google.", full stack traces off, trapped-exception sampling at 0.01.
 */
package unnamed;

public abstract class AdsFlags {
    /**
     * ofLong takes the default before the key, the reverse of ofBoolean.
     */
    public static final SharedPreferenceValue DYNAMITE_LOAD_FAIL_SAMPLE_RATE = SharedPreferenceValue.ofLong(10000L, "gads:dynamite_load:fail:sample_rate");
    public static final SharedPreferenceValue REPORT_DYNAMITE_CRASH_IN_BACKGROUND_THREAD = SharedPreferenceValue.ofBoolean("gads:report_dynamite_crash_in_background_thread", false);
    public static final SharedPreferenceValue PUBLIC_BETA_TRAFFIC_MULTIPLIER = new SharedPreferenceValue("gads:public_beta:traffic_multiplier", "1.0", 4);
    public static final SharedPreferenceValue SDK_CRASH_REPORT_CLASS_PREFIX = new SharedPreferenceValue("gads:sdk_crash_report_class_prefix", "com.google.", 4);
    public static final SharedPreferenceValue SDK_CRASH_REPORT_FULL_STACKTRACE = SharedPreferenceValue.ofBoolean("gads:sdk_crash_report_full_stacktrace", false);
    public static final SharedPreferenceValue TRAPPED_EXCEPTION_SAMPLE_RATE = new SharedPreferenceValue("gads:trapped_exception_sample_rate", Double.valueOf(0.01d), 3);
}
