/*
 * Holds a scroll offset, a length and a scale factor; the empty constructor leaves all three at
 * zero.
 */
package unnamed;

public final class ScrollConfig {
    public float factor;
    public int offset;
    public int length;

    public ScrollConfig() {
    }

    public ScrollConfig(int offset, float factor, int length) {
        this.factor = factor;
        this.offset = offset;
        this.length = length;
    }
}
