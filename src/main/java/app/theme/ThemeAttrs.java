/*
 * Groups four fixed arrays of int attribute ids as public static fields of an abstract class.
 */
package app.theme;

/**
 * Attribute resource id arrays.
 */
public abstract class ThemeAttrs {

    /**
     * Holds 18 ids in ascending order.
     */
    public static final int[] primaryAttrs = new int[]{
            2130968829, 2130968852, 2130969044, 2130969045, 2130969046, 2130969047, 2130969063,
            2130969171, 2130969172, 2130969173, 2130969559, 2130969756, 2130969757, 2130969758,
            2130969839, 2130969844, 2130970121, 2130970167
    };

    /**
     * Holds 7 consecutive ids in ascending order.
     */
    public static final int[] secondaryAttrs = new int[]{
            2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745
    };

    /**
     * Holds 3 consecutive ids in ascending order.
     */
    public static final int[] tertiaryAttrs = new int[]{
            2130969888, 2130969889, 2130969890
    };

    /**
     * Holds 26 consecutive ids in ascending order.
     */
    public static final int[] extraAttrs = new int[]{
            2130970202, 2130970203, 2130970204, 2130970205, 2130970206, 2130970207, 2130970208,
            2130970209, 2130970210, 2130970211, 2130970212, 2130970213, 2130970214, 2130970215,
            2130970216, 2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222,
            2130970223, 2130970224, 2130970225, 2130970226, 2130970227
    };
}
