/*
 * Drawable constant state holding a RectF; newDrawable creates a RectDrawableImpl bound to this
 * state and invalidates it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectDrawable extends DrawableState {
   public final RectF bounds;

   public RectDrawable(RectDrawable state) {
      super(state);
      // The new state shares the same RectF object with the source, so changing one's bounds
      // affects both.
      this.bounds = state.bounds;
   }

   @Override
   public final Drawable newDrawable() {
      RectDrawableImpl drawable = new RectDrawableImpl(this);
      drawable.rectState = this;
      drawable.invalidateSelf();
      return drawable;
   }

   public RectDrawable(ShapeModel shapeModel, RectF bounds) {
      super(shapeModel);
      this.bounds = bounds;
   }
}
