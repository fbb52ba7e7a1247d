/*
 * Plain holder for the current and final mask bounds and their corner radii.
 */
package unnamed;

import android.graphics.RectF;

public final class BoundsState {
    public float currentCornerRadius;
    public RectF currentMasksBounds;
    public float finalCornerRadius;
    public RectF finalMasksBounds;

    public BoundsState() {
    }
}
