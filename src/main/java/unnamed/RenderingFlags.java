/*
 * Holds one long shared-preference value under the given key, defaulting to 0.
 */
package unnamed;

public abstract class RenderingFlags {
    public static final SharedPreferenceValue MAX_RENDERERS =
            SharedPreferenceValue.ofLong(0L, "gads:parallel_rendering:max_renderers");
}
