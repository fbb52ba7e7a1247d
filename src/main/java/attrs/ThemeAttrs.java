/*
 * Holds a fixed array of thirteen integer attribute ids in the order listed.
 */
package attrs;

public abstract class ThemeAttrs {

    public static final int[] themeAttrIds = {
            2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970141, 2130970142,
            2130970143, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148
    };
}
