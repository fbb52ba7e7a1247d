package unnamed;

/** Placement of a visual clip on the canvas: offset, scale, rotation and flips. */
public final class AssetTransform {
    public double translateX;
    public double translateY;
    public double scaleX = 1.0;
    public double scaleY = 1.0;
    public double rotate;
    public boolean flipX;
    public boolean flipY;

    public final AssetTransform copy() {
        AssetTransform t = new AssetTransform();
        t.translateX = translateX;
        t.translateY = translateY;
        t.scaleX = scaleX;
        t.scaleY = scaleY;
        t.rotate = rotate;
        t.flipX = flipX;
        t.flipY = flipY;
        return t;
    }
}
