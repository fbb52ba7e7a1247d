/*
 * Mutable x and y scale pair. IDENTITY holds (0, 1), and the no-argument and int constructors
 * leave both at 0.
 */
package unnamed;

public final class ScaleFactor {
    public static final ScaleFactor IDENTITY = new ScaleFactor(0.0f, 1.0f);

    public float scaleX;
    public float scaleY;

    public ScaleFactor(float scaleX, float scaleY) {

        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public ScaleFactor() {
    }

    public ScaleFactor(int unused) {
    }
}
