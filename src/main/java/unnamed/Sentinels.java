/*
 * Holds a two-element array of long masks that is set when the class loads.
 */
package unnamed;

public abstract class Sentinels {
    public static final long[] MASKS;

    static {
        MASKS = new long[]{-9187201950435737345L, -1L};
        new ObjectHashMap(0);
    }
}
