/*
 * Declares two preference-backed ad settings by key: a boolean switch created with true and a long
 * created with 200.
 */
package unnamed;

public abstract class AdFlags {
    public static final SharedPreferenceValue SEPARATE_URL_GENERATION_FLAG =
            SharedPreferenceValue.ofBoolean("gads:separate_url_generation:enabled", true);

    public static final SharedPreferenceValue URL_CACHE_MAX_SIZE =
            SharedPreferenceValue.ofLong( 200L, "gads:url_cache:max_size");
}
