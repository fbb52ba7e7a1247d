/*
 * Builds CONSTANTS once at class load by passing three f73 values, with a count of 3, to oa3.K and
 * then to yd5.p.
 */
package unnamed;

public abstract class ConstantSet {
    public static final df5 CONSTANTS;

    static {
        Object[] values = {f73.K, f73.G, f73.I};
        oa3.K(values, 3);
        CONSTANTS = yd5.p(values, 3);
    }
}
