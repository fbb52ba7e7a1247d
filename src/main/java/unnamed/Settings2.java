/*
 * Immutable holder of a width, a count and an enabled flag. The two-argument constructor sets the
 * width to 2.
 */
package unnamed;

public final class Settings2 {
    public final byte width;
    public final int count;
    public final boolean enabled;

    public Settings2(int count, boolean enabled) {
        this.width = (byte) 2;
        this.count = count;
        this.enabled = enabled;
    }

    public Settings2(int width, int count, boolean enabled) {
        // width is narrowed to a byte, so values outside -128..127 wrap around; 300, for example,
        // becomes 44.
        this.width = (byte) width;
        this.count = count;
        this.enabled = enabled;
    }
}
